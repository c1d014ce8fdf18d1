/*
 * Holds the shared state for the interstitial full-screen ad, which its load and interaction
 * listeners reach through the singleton INSTANCE. The singleton is created the first time
 * SingletonHolder is accessed.
 */
package app.ads;

import android.app.Activity;

import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;

public final class InterstitialAdHolder {
    public AdCallback callback;
    public InterstitialInteractionListener interactionListener;
    public InterstitialLoadListener loadListener;
    public TTFullScreenVideoAd ad;
    /**
     * When true, the load listener shows the ad as soon as it loads.
     */
    public boolean pendingShow = false;
    public Activity activity;

    public static final class SingletonHolder {
        public static final InterstitialAdHolder INSTANCE = new InterstitialAdHolder();
    }
}
