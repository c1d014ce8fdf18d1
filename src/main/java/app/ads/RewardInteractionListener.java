/*
 * Handles the events of a showing rewarded video for a RewardAdManager. Only onAdClose reaches the
 * app's callback; the other events are only logged under the tag "cc".
 */
package app.ads;

import android.os.Bundle;
import android.util.Log;

import com.bytedance.sdk.openadsdk.TTRewardVideoAd;

public final class RewardInteractionListener implements TTRewardVideoAd.RewardAdInteractionListener {
    public final RewardAdManager holder;

    @Override // com.bytedance.sdk.openadsdk.TTRewardVideoAd.RewardAdInteractionListener
    public final void onAdClose() {
        AdCallback adCallback;
        // The eCPM lookup and parse serve only as a check; the outcome of the lookup never changes
        // whether the callback hears of the close, and it hears of it once.
        try {
            // A null ad, or a null at any step of this chain, throws NullPointerException, which
            // the Exception handler catches.
            String ecpm = this.holder.ad.getMediationManager().getShowEcpm().getEcpm();
            AdCallback adCallback2 = this.holder.callback;
            if (adCallback2 != null) {
                // A non-numeric eCPM string throws NumberFormatException and a null one throws
                // NullPointerException; both go to the handler below.
                Double.parseDouble(ecpm);
            }
        } catch (Exception unused) {
            // This handler notifies and then returns, so the notification after the try block does
            // not run again.
            adCallback = this.holder.callback;
            if (adCallback == null) {
                return;
            }
            adCallback.onClosed();
            return;
        } catch (Throwable th) {
            // Throwables that are not Exceptions still notify the callback, but they are then
            // rethrown to the caller.
            AdCallback adCallback3 = this.holder.callback;
            if (adCallback3 != null) {
                adCallback3.onClosed();
            }
            throw th;
        }
        // Reached only when the lookup and parse completed without throwing.
        adCallback = this.holder.callback;
        if (adCallback == null) {
            return;
        }
        adCallback.onClosed();
    }

    @Override // com.bytedance.sdk.openadsdk.TTRewardVideoAd.RewardAdInteractionListener
    public final void onAdShow() {
        Log.i("cc", "reward show");
    }

    @Override // com.bytedance.sdk.openadsdk.TTRewardVideoAd.RewardAdInteractionListener
    public final void onAdVideoBarClick() {
        Log.i("cc", "reward click");
    }

    @Override // com.bytedance.sdk.openadsdk.TTRewardVideoAd.RewardAdInteractionListener
    public final void onRewardArrived(boolean isRewardValid, int rewardType, Bundle extraInfo) {
        // The reward flag, type and extras are logged only and are not passed to the callback.
        Log.i("cc", "reward onRewardArrived");
    }

    @Override // com.bytedance.sdk.openadsdk.TTRewardVideoAd.RewardAdInteractionListener
    public final void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName, int errorCode, String errorMsg) {
        // Verification details, including the error code and message, are not forwarded anywhere.
        Log.i("cc", "reward onRewardVerify");
    }

    @Override // com.bytedance.sdk.openadsdk.TTRewardVideoAd.RewardAdInteractionListener
    public final void onSkippedVideo() {
        Log.i("cc", "reward onSkippedVideo");
    }

    @Override // com.bytedance.sdk.openadsdk.TTRewardVideoAd.RewardAdInteractionListener
    public final void onVideoComplete() {
        Log.i("cc", "reward onVideoComplete");
    }

    @Override // com.bytedance.sdk.openadsdk.TTRewardVideoAd.RewardAdInteractionListener
    public final void onVideoError() {
        Log.i("cc", "reward onVideoError");
    }

    public RewardInteractionListener(RewardAdManager rewardAdManager) {
        this.holder = rewardAdManager;
    }
}
