/*
 * Holds a proxy cache's context, cache root, timeout in milliseconds, retry count and enabled
 * flag, plus a new LogUtil for statistics. The enabled flag is the only field that can change
 * after construction.
 */
package net.rentarex;

import android.content.Context;

import app.net.LogUtil;

public final class ProxyCacheConfig {

    public final Context context;
    public final String  cacheRoot;
    public final int     timeoutMs;
    public final int     retryCount;
    public       boolean enabled;
    public final LogUtil stats;

    public ProxyCacheConfig(Context context, long maxCacheSize, long maxCacheFiles, String cacheRoot, int timeoutMs, int retryCount, boolean enabled) {
        this.context = context;
        this.cacheRoot = cacheRoot;
        this.timeoutMs = timeoutMs;
        this.retryCount = retryCount;
        this.enabled = enabled;
        this.stats = new LogUtil();
    }

    public Context getContext() {
        return context;
    }

}
