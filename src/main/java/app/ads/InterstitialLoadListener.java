/*
 * Receives load results for the interstitial full-screen ad and writes them into the shared
 * InterstitialAdHolder singleton. A load error reports onFailed. A successful load stores the ad,
 * reports onLoaded and, if pendingShow is set, shows the ad on the stored activity with the
 * holder's interaction listener. The cache callback also replaces the stored ad, so the holder
 * keeps whichever ad object arrived last.
 */
package app.ads;

import android.app.Activity;
import android.util.Log;

import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;

public final class InterstitialLoadListener implements TTAdNative.FullScreenVideoAdListener {
    public final InterstitialAdHolder holder = InterstitialAdHolder.SingletonHolder.INSTANCE;

    @Override
    public final void onError(int code, String message) {
        // The callback hears of the failure first, then the code and message go to the log.
        AdCallback adCallback = this.holder.callback;
        if (adCallback != null) {
            adCallback.onFailed();
        }
        Log.d("cc", "InterstitialFull onError code = " + code + " msg = " + message);
    }

    @Override // com.bytedance.sdk.openadsdk.TTAdNative.FullScreenVideoAdListener
    public final void onFullScreenVideoAdLoad(TTFullScreenVideoAd tTFullScreenVideoAd) {
        Log.d("cc", "InterstitialFull onFullScreenVideoLoaded");
        InterstitialAdHolder interstitialAdHolder = this.holder;
        interstitialAdHolder.ad = tTFullScreenVideoAd;
        AdCallback adCallback = interstitialAdHolder.callback;
        if (adCallback != null) {
            adCallback.onLoaded();
        }
        InterstitialAdHolder interstitialAdHolder2 = this.holder;
        // Showing needs a live activity and a non-null ad. A missing or destroyed activity, or a
        // null ad, produces onShowFailed instead.
        if (interstitialAdHolder2.pendingShow) {
            Activity activity = interstitialAdHolder2.activity;
            if (activity != null && !activity.isDestroyed()) {
                TTFullScreenVideoAd ad = interstitialAdHolder2.ad;
                // The ad was just assigned from the load argument, so this branch runs only when
                // the loader delivered null.
                if (ad == null) {
                    AdCallback showCallback = interstitialAdHolder2.callback;
                    if (showCallback != null) {
                        showCallback.onShowFailed();
                    }
                } else {
                    // The listener is attached before the show call so that events from this
                    // showing, including the close, reach it.
                    ad.setFullScreenVideoAdInteractionListener(interstitialAdHolder2.interactionListener);
                    interstitialAdHolder2.ad.showFullScreenVideoAd(interstitialAdHolder2.activity);
                }
            } else {
                AdCallback showCallback = interstitialAdHolder2.callback;
                if (showCallback != null) {
                    showCallback.onShowFailed();
                }
            }
        }
    }

    @Override // com.bytedance.sdk.openadsdk.TTAdNative.FullScreenVideoAdListener
    public final void onFullScreenVideoCached() {
        Log.d("cc", "InterstitialFull onFullScreenVideoCached");
    }

    @Override // com.bytedance.sdk.openadsdk.TTAdNative.FullScreenVideoAdListener
    public final void onFullScreenVideoCached(TTFullScreenVideoAd tTFullScreenVideoAd) {
        Log.d("cc", "InterstitialFull onFullScreenVideoCached");
        // Overwrites the stored ad with the cached instance without showing it.
        this.holder.ad = tTFullScreenVideoAd;
    }
}
