// Stand-in for the Pangle ad SDK (com.bytedance.sdk.openadsdk); it loads no ad.
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public final class TTAdSdk {
    static final int NO_AD_CODE = 4000;
    static final String NO_AD_MESSAGE = "ad SDK stand-in: no ad network";

    private static final TTAdManager AD_MANAGER = new TTAdManager();
    private static TTAdConfig config;

    private TTAdSdk() {
    }

    public interface Callback {
        void success();

        void fail(int code, String msg);
    }

    public static void init(Context context, TTAdConfig adConfig) {
        config = adConfig;
    }

    /** Always reports failure: there is no ad network behind this stand-in. */
    public static void start(Callback callback) {
        postToMain(() -> callback.fail(NO_AD_CODE, NO_AD_MESSAGE));
    }

    public static TTAdManager getAdManager() {
        return AD_MANAGER;
    }

    /** Delivers a result later on the main thread, as the network SDK would. */
    static void postToMain(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }
}
