package app.tinker.guard;

import com.tencent.tinker.lib.tinker.Tinker;

/**
 * Tinker 回滚管理类
 * 提供便捷的方法来回滚 Tinker 热修复补丁
 */
public final class TinkerRollback {

    /**
     * 回滚 Tinker 热修复补丁
     */
    public static void rollback() {
        // 获取 Tinker 实例并执行回滚操作
        Tinker.with(null).rollbackPatch();
    }
}
