/*
 * Keeps the remembered screen weakly and shows a rewarded ad only when SpSettings.isAdDue allows
 * it. showInterstitialAd stores the screen, asks the shared RewardAdManager to load the ad with
 * this object as callback, and shows a short Snackbar. If the rewarded ad fails to load or show,
 * the callbacks fall back to the full-screen ad loader on the same screen. When the ad closes,
 * today's date is saved to preferences.
 */
package ads;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import app.ads.AdCallback;
import app.ads.RewardAdManager;

import com.google.android.material.snackbar.Snackbar;

import lorritia.base.App;
import lorritia.persist.SpSettings;

import java.lang.ref.WeakReference;
import java.util.Calendar;

public final class AiSession implements AdCallback {

    /**
     * Ad unit code passed to RewardAdManager.loadAd; it is set once in the constructor.
     */
    public String adCodeId;
    /** Held weakly, so a closed screen is not kept alive by this singleton. */
    public WeakReference<Activity> activity;

    public static final class Holder {
        public static final AiSession INSTANCE = new AiSession();
    }

    public AiSession() {
        adCodeId = "REWARD_AD_CODE_ID";
    }

    @Override public void onLoaded() { }
    /**
     * Falls back to a full-screen ad only while the screen is still reachable; a null or cleared
     * reference does nothing.
     */
    @Override public void onFailed() {
        Activity a = activity == null ? null : activity.get();
        if (a != null) FullScreenAdLoader.Holder.INSTANCE.showFullScreenAd(a);
    }
    @Override public void onShowFailed() {
        Activity a = activity == null ? null : activity.get();
        if (a != null) FullScreenAdLoader.Holder.INSTANCE.showFullScreenAd(a);
    }

    /**
     * Saves the close date as three ints under adDay, adMonth and adYear in sp_settings; e.g. 5
     * March 2024 stores 5, 3 and 2024.
     */
    @Override public void onClosed() {
        Calendar calendar = Calendar.getInstance();
        // 获取年份
        int year = calendar.get(Calendar.YEAR);
        // 获取月份，月份从0开始，所以实际月份+1
        int month = calendar.get(Calendar.MONTH) + 1;
        // 获取日期
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        SharedPreferences SP = App.context.getSharedPreferences("sp_settings", Context.MODE_PRIVATE);
        SP.edit().putInt("adDay", day).commit();
        SP.edit().putInt("adMonth", month).commit();
        SP.edit().putInt("adYear", year).commit();
    }

    public void showInterstitialAd(Activity activity) {
        if (!SpSettings.isAdDue()) return;
        // Stored before loadAd so that the failure callbacks, which may arrive later, can still
        // reach the screen.
        this.activity = new WeakReference<>(activity);
        RewardAdManager.SingletonHolder.INSTANCE.loadAd(activity, adCodeId, this);
        Snackbar.make(activity.getWindow().getDecorView(),
                "每天最多展示一次广告,\uD83D\uDE4F感谢支持",
                Snackbar.LENGTH_SHORT)
                .show();

    }
}
