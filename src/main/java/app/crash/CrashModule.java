/*
 * Sets up crash capture once and keeps it in step with server strategy. init, given a non-null
 * context on a first call, creates the shared CrashHandlerManager and switches its Java, native
 * and extended handlers on. It then queues further setup and starts the crash cache and monitor.
 * onConfigChanged later enables or disables the Java and native handlers to match a
 * StrategyConfig, and acts only once a manager exists.
 */
package app.crash;

import android.content.Context;

import com.tencent.bugly.crashreport.crash.jni.NativeCrashHandler;

import app.common.ContextHolder;
import app.config.CrashCache;
import app.config.CrashHandlerManager;
import app.config.CrashInitTask;
import app.config.CrashMonitor;
import app.config.JavaCrashHandler;

import app.info.AppInfoUtil;
import app.info.ClientInfo;

import app.natives.NativeCrashHelper;
import app.natives.NativeInitTask;

import app.net.LogUtil;
import app.net.StatusReporter;
import app.net.TaskScheduler;

import app.strategy.StrategyConfig;
import app.strategy.StrategyManager;

public final class CrashModule extends DbModule {
    public static CrashModule instance = new CrashModule();
    // Nesting counter reported while the module initializes
    public static int initDepth = 0;
    /**
     * Set before any setup step, so later calls, even re-entrant ones through the reentrant lock,
     * return at once.
     */
    public boolean initialized = false;

    public CrashModule() {
        super();
    }

    public final synchronized void prepare(Context context) {
    }

    @Override
    public final synchronized void init(Context context) {
        if (context != null) {
            if (!this.initialized) {
                LogUtil.logInfo("Initializing crash module.");
                // Status 1004 is sent with the depth raised here and lowered at the end, e.g. 1
                // then 0 on a first call.
                StatusReporter.getInstance().report(1004, (++initDepth));
                this.initialized = true;
                ContextHolder.context = context;
                this.prepare(context);
                CrashHandlerManager manager;
                // Lazily create the shared crash handler manager
                synchronized (CrashHandlerManager.class) {
                    // Check and create share the class lock, so concurrent callers get one
                    // manager.
                    if (CrashHandlerManager.instance == null) {
                        CrashHandlerManager.instance = new CrashHandlerManager(context, TaskScheduler.getInstance());
                    }
                    manager = CrashHandlerManager.instance;
                }

                manager.javaCrashHandler.enable();
                // NativeCrashHelper.configure runs only in the process named by
                // ClientInfo.processName; other app processes skip it.
                if (ClientInfo.getInstance().processName.equals(AppInfoUtil.getProcessName(manager.context))) {
                    NativeCrashHelper.configure(manager.nativeCrashHandler.e);
                }

                manager.nativeCrashHandler.g(true);
                manager.extendedHandler.setEnabled(true);
                TaskScheduler.getInstance().schedule(new CrashInitTask(manager), 0L);
                NativeCrashHandler nativeHandler = manager.nativeCrashHandler;
                nativeHandler.c.a(new NativeInitTask(nativeHandler));
                // An existing cache from an earlier init is kept.
                if (CrashCache.instance == null) {
                    CrashCache.instance = new CrashCache(context);
                }
                CrashMonitor monitor = CrashMonitor.getInstance();
                monitor.prepare();
                monitor.attach(context);
                StatusReporter.getInstance().report(1004, (--initDepth));
            }
        }
    }

    @Override
    public final String[] getTableNames() {
        // Single table owned by this module, dropped by DbModule's drop methods.
        return new String[]{"t_cr"};
    }

    @Override
    public final void onConfigChanged(StrategyConfig config) {
        if (config != null) {
            CrashHandlerManager manager = CrashHandlerManager.getInstance();
            if (manager != null) {
                JavaCrashHandler javaHandler = manager.javaCrashHandler;
                synchronized(javaHandler) {
                    // Switched only when the flag differs from the current state, so repeating the
                    // same config makes no calls.
                    if (config.crashEnabled != javaHandler.enabled) {
                        LogUtil.logInfo("java changed to %b", config.crashEnabled);
                        if (config.crashEnabled) {
                            javaHandler.enable();
                        } else {
                            javaHandler.disable();
                        }
                    }
                }

                NativeCrashHandler nativeHandler = manager.nativeCrashHandler;
                synchronized(nativeHandler) {
                    // This mismatch is only logged; the switch below decides separately.
                    if (config.crashEnabled != nativeHandler.h) {
                        LogUtil.logWarning("server native changed to %b", config.crashEnabled);
                    }

                    // Needs both StrategyManager's current flag and the handler's i field; e.g.
                    // flag true and i false gives false, so a handler with h true gets e() called.
                    boolean nativeEnabled = StrategyManager.getInstance().getConfig().crashEnabled && nativeHandler.i;
                    if (nativeEnabled != nativeHandler.h) {
                        LogUtil.logInfo("native changed to %b", nativeEnabled);
                        if (nativeEnabled) {
                            nativeHandler.h();
                        } else {
                            nativeHandler.e();
                        }
                    }
                }

                // Config never changes the extended handler; only a warning is logged under its
                // lock.
                synchronized(manager.extendedHandler) {
                    LogUtil.logWarning("customer decides whether to open or close.");
                }
            }
        }
    }
}
