package func;

/**
 * 调用器接口
 */
public interface Invoker<R> {
    /**
     * 调用
     * @param args 参数
     * @return 返回值
     */
    R call(Object... args);
}
