/*
 * Loads a rewarded video ad and shows it as soon as it arrives. loadAd stores the activity and
 * callback, sets pendingShow, builds the slot and fresh load and interaction listeners bound to
 * this manager, then starts loading. RewardLoadListener completes the flow.
 */
package app.ads;

import android.app.Activity;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;

public final class RewardAdManager {
    public AdCallback callback;
    public RewardInteractionListener interactionListener;
    public RewardLoadListener loadListener;
    public TTRewardVideoAd ad;
    public boolean pendingShow = false;
    public Activity activity;

    public final void loadAd(Activity activity, String str, AdCallback adCallback) {
        this.activity = activity;
        this.callback = adCallback;
        // The flag is set before loading starts, so the load listener always finds it true when
        // the ad arrives.
        this.pendingShow = true;
        AdSlot build = new AdSlot.Builder()
            .setCodeId(str)
            .setOrientation(1)
            .build();
        TTAdNative createAdNative = TTAdSdk.getAdManager().createAdNative(activity);
        // Both listeners exist before loadRewardVideoAd runs, so the load listener can hand the
        // interaction listener to the ad when it shows it.
        this.loadListener = new RewardLoadListener(this);
        this.interactionListener = new RewardInteractionListener(this);
        createAdNative.loadRewardVideoAd(build, this.loadListener);
    }

    public static final class SingletonHolder {
        public static final RewardAdManager INSTANCE = new RewardAdManager();
    }
}
