/*
 * Receives load results for a rewarded video and drives the show step for RewardAdManager. onError
 * reports onFailed to the callback. A successful load stores the ad and, when pendingShow is set
 * and the activity is alive and not finishing, attaches the manager's interaction listener and
 * shows the ad. The cache callbacks only log or replace the stored ad.
 */
package app.ads;

import android.app.Activity;
import android.util.Log;

import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;

public final class RewardLoadListener implements TTAdNative.RewardVideoAdListener {
    public final RewardAdManager holder;

    @Override
    public final void onError(int code, String message) {
        // The failure is reported before the code and message are logged.
        AdCallback adCallback = this.holder.callback;
        if (adCallback != null) {
            adCallback.onFailed();
        }
        Log.i("cc", "reward load fail: errCode: " + code + ", errMsg: " + message);
    }

    @Override // com.bytedance.sdk.openadsdk.TTAdNative.RewardVideoAdListener
    public final void onRewardVideoAdLoad(TTRewardVideoAd tTRewardVideoAd) {
        Log.i("cc", "reward load success");
        RewardAdManager rewardAdManager = this.holder;
        rewardAdManager.ad = tTRewardVideoAd;
        if (rewardAdManager.pendingShow) {
            Activity activity = rewardAdManager.activity;
            // A missing, destroyed or finishing activity skips the show silently; unlike the
            // interstitial path, no onShowFailed is sent.
            if (activity == null || activity.isDestroyed() || this.holder.activity.isFinishing()) {
                return;
            }
            RewardAdManager rewardAdManager2 = this.holder;
            Activity activity2 = rewardAdManager2.activity;
            TTRewardVideoAd tTRewardVideoAd2 = rewardAdManager2.ad;
            // The ad is null only if the loader passed null; the code then only logs a message and
            // does not notify the callback.
            if (tTRewardVideoAd2 == null) {
                Log.i("cc", "请先加载广告或等待广告加载完毕后再调用show方法");
            } else {
                // Attached before showing so that the close event reaches the manager's callback
                // through RewardInteractionListener.
                tTRewardVideoAd2.setRewardAdInteractionListener(rewardAdManager2.interactionListener);
                rewardAdManager2.ad.showRewardVideoAd(activity2);
            }
        }
    }

    @Override // com.bytedance.sdk.openadsdk.TTAdNative.RewardVideoAdListener
    public final void onRewardVideoCached() {
        Log.i("cc", "reward cached success");
    }

    @Override // com.bytedance.sdk.openadsdk.TTAdNative.RewardVideoAdListener
    public final void onRewardVideoCached(TTRewardVideoAd tTRewardVideoAd) {
        Log.i("cc", "reward cached success 2");
        // Replaces the stored ad with the cached instance without showing it.
        this.holder.ad = tTRewardVideoAd;
    }

    public RewardLoadListener(RewardAdManager rewardAdManager) {
        this.holder = rewardAdManager;
    }
}
