// Stand-in for the Pangle ad SDK (com.bytedance.sdk.openadsdk); it loads no ad.
package com.bytedance.sdk.openadsdk;

/** Every load reports an error on the main thread; no ad is ever delivered. */
public final class TTAdNative {

    TTAdNative() {
    }

    public interface RewardVideoAdListener {
        void onError(int code, String message);

        void onRewardVideoAdLoad(TTRewardVideoAd ad);

        void onRewardVideoCached();

        void onRewardVideoCached(TTRewardVideoAd ad);
    }

    public interface FullScreenVideoAdListener {
        void onError(int code, String message);

        void onFullScreenVideoAdLoad(TTFullScreenVideoAd ad);

        void onFullScreenVideoCached();

        void onFullScreenVideoCached(TTFullScreenVideoAd ad);
    }

    public interface CSJSplashAdListener {
        void onSplashLoadSuccess(CSJSplashAd ad);

        void onSplashLoadFail(CSJAdError error);

        void onSplashRenderSuccess(CSJSplashAd ad);

        void onSplashRenderFail(CSJSplashAd ad, CSJAdError error);
    }

    public void loadRewardVideoAd(AdSlot adSlot, RewardVideoAdListener listener) {
        TTAdSdk.postToMain(() -> listener.onError(TTAdSdk.NO_AD_CODE, TTAdSdk.NO_AD_MESSAGE));
    }

    public void loadFullScreenVideoAd(AdSlot adSlot, FullScreenVideoAdListener listener) {
        TTAdSdk.postToMain(() -> listener.onError(TTAdSdk.NO_AD_CODE, TTAdSdk.NO_AD_MESSAGE));
    }

    /**
     * timeoutMs is ignored: the failure is posted at once, whereas the Pangle SDK waits up to that
     * many milliseconds for an ad.
     */
    public void loadSplashAd(AdSlot adSlot, CSJSplashAdListener listener, int timeoutMs) {
        TTAdSdk.postToMain(() -> listener.onSplashLoadFail(
                new CSJAdError(TTAdSdk.NO_AD_CODE, TTAdSdk.NO_AD_MESSAGE)));
    }
}
