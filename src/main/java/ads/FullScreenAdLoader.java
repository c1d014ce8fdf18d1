/*
 * Loads a full-screen video ad for a screen through the ad SDK. Before the load starts, it places
 * the screen, this callback and fresh load and interaction listeners in the shared
 * InterstitialAdHolder and sets its pendingShow flag. Its own callback methods do nothing, so a
 * failure here ends the ad chain.
 */
package ads;

import android.app.Activity;

import app.ads.AdCallback;
import app.ads.InterstitialAdHolder;
import app.ads.InterstitialInteractionListener;
import app.ads.InterstitialLoadListener;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;


public final class FullScreenAdLoader implements AdCallback {

    public String adCodeId;

    // Singleton holder
    public static final class Holder {
        public static final FullScreenAdLoader INSTANCE = new FullScreenAdLoader();
    }

    public FullScreenAdLoader() {
        adCodeId = "FULLSCREEN_AD_CODE_ID";
    }

    @Override public void onLoaded() { }
    @Override public void onFailed() { }
    @Override public void onShowFailed() { }
    @Override public void onClosed() { }

    /**
     * Each call overwrites the holder's screen, callback and listeners, so only the latest request
     * remains reachable through it.
     */
    public void showFullScreenAd(Activity activity) {
        InterstitialAdHolder holder = InterstitialAdHolder.SingletonHolder.INSTANCE;
        String codeId = adCodeId;
        holder.activity = activity;
        holder.callback = this;
        holder.pendingShow = true;

        AdSlot slot = new AdSlot.Builder()
                .setCodeId(codeId)
                .setOrientation(1)
                .build();

        TTAdNative mTTAdNative = TTAdSdk.getAdManager()
                .createAdNative(activity);

        InterstitialLoadListener loadListener = new InterstitialLoadListener();
        holder.loadListener = loadListener;
        holder.interactionListener = new InterstitialInteractionListener();

        // The load starts only after the holder is filled in, so anything that reads the holder
        // when the load finishes sees this request.
        mTTAdNative.loadFullScreenVideoAd(slot, loadListener);
    }
}
