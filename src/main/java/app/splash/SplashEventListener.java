/*
 * Receives display events for a splash ad that is already shown. Only the close event does
 * anything: it logs which close type occurred and then sends the activity to its main screen.
 */
package app.splash;

import android.util.Log;

import com.bytedance.sdk.openadsdk.CSJSplashAd;

import lorritia.ui.splash.SplashADActivity;

public final class SplashEventListener implements CSJSplashAd.SplashAdListener {

	@Override
	public final void onSplashAdShow(CSJSplashAd ad) {}

	@Override
	public final void onSplashAdClick(CSJSplashAd ad) {}

	@Override
	public final void onSplashAdClose(CSJSplashAd ad, int type) {
		if (type == 1) {
			Log.e(activity.TAG, "开屏广告点击跳过");
		} else if (type == 2) {
			Log.e(activity.TAG, "开屏广告点击倒计时结束");
		} else if (type == 3) {
			Log.e(activity.TAG, "点击跳转");
		}
		// This runs for every close type, including values other than 1, 2 or 3.
		activity.goToMain();
	}

	public final SplashADActivity activity;
	public SplashEventListener(SplashADActivity activity) {
		this.activity = activity;
	}

}
