/*
 * Invoker subtype that redeclares call with the same varargs signature and adds nothing else.
 */
package func;

/**
 * 类型化调用器接口
 */
public interface TypedInvoker<R> extends Invoker<R> {
    @Override
    R call(Object... args);

}
