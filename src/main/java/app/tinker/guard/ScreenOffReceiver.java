/*
 * Listens for the screen-off broadcast. When it arrives and a host object is set, it rolls back
 * the Tinker hot-fix patch. It then unregisters itself either way, so later screen-off events no
 * longer reach it.
 */
package app.tinker.guard;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.tencent.tinker.lib.util.TinkerLog;

public final class ScreenOffReceiver extends BroadcastReceiver {
    /**
     * 监听屏幕关闭事件并触发回滚
     * @param tinkerHost - 热更新宿主对象
     */
    public ScreenOffReceiver(final TinkerHost tinkerHost) {
        this.holder = tinkerHost;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
            // A null intent maps to an empty action, which matches no branch, so only the log line
            // runs.
            String action = intent == null ? "" : intent.getAction();
            TinkerLog.i("Tinker.TinkerUtils", "ScreenReceiver action [%s] ", new Object[]{action});
            if ("android.intent.action.SCREEN_OFF".equals(action)) {
                // 屏幕关闭时执行回滚操作
                if (holder != null) { TinkerRollback.rollback(); }
                // 注销广播接收器
                context.unregisterReceiver(this);
            }
    }

    /**
     * 热修复引用对象
     */
    public final TinkerHost holder;
}
