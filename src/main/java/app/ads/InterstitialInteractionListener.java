package app.ads;

import android.util.Log;

import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;

/**
 * Relays the close event to the holder callback; every other event is only logged.
 */
public final class InterstitialInteractionListener implements TTFullScreenVideoAd.FullScreenVideoAdInteractionListener {
    public final InterstitialAdHolder holder = InterstitialAdHolder.SingletonHolder.INSTANCE;

    @Override // com.bytedance.sdk.openadsdk.TTFullScreenVideoAd.FullScreenVideoAdInteractionListener
    public final void onAdClose() {
        // The eCPM is read and parsed only as a check; if reading or parsing throws, for example
        // with a null ad or text that is not a number, the catch still calls onClosed, unless the
        // callback itself already heard of the close and threw.
        boolean notified = false;
        try {
            String ecpm = this.holder.ad.getMediationManager().getShowEcpm().getEcpm();
            AdCallback adCallback = this.holder.callback;
            if (adCallback != null) {
                Double.parseDouble(ecpm);
                notified = true;
                adCallback.onClosed();
            }
        } catch (Exception unused) {
            AdCallback adCallback2 = this.holder.callback;
            if (adCallback2 != null && !notified) {
                adCallback2.onClosed();
            }
        } finally {
            // Runs in finally, so the ad is cleared even when the callback throws, and the next
            // show needs a fresh load.
            this.holder.ad = null;
        }
    }

    @Override // com.bytedance.sdk.openadsdk.TTFullScreenVideoAd.FullScreenVideoAdInteractionListener
    public final void onAdShow() {
        Log.d("cc", "InterstitialFull onAdShow");
    }

    @Override // com.bytedance.sdk.openadsdk.TTFullScreenVideoAd.FullScreenVideoAdInteractionListener
    public final void onAdVideoBarClick() {
        Log.d("cc", "InterstitialFull onAdVideoBarClick");
    }

    @Override // com.bytedance.sdk.openadsdk.TTFullScreenVideoAd.FullScreenVideoAdInteractionListener
    public final void onSkippedVideo() {
        Log.d("cc", "InterstitialFull onSkippedVideo");
    }

    @Override // com.bytedance.sdk.openadsdk.TTFullScreenVideoAd.FullScreenVideoAdInteractionListener
    public final void onVideoComplete() {
        Log.d("cc", "InterstitialFull onVideoComplete");
    }
}
