/*
 * Receives load and render results for a splash ad request. A load or render failure is logged
 * with the SDK's error code and message and sends the activity straight to its main screen. A
 * successful render stores the ad on the activity, attaches the activity's display listener, and
 * places the ad view in the splash container.
 */
package app.splash;

import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import com.bytedance.sdk.openadsdk.CSJAdError;
import com.bytedance.sdk.openadsdk.CSJSplashAd;
import com.bytedance.sdk.openadsdk.TTAdNative;

import lorritia.ui.splash.SplashADActivity;

public final class SplashLoadListener implements TTAdNative.CSJSplashAdListener {

	@Override
	public final void onSplashLoadFail(CSJAdError error) {
		Log.e(activity.TAG, "splash load fail, errCode: " + error.getCode() + ", errMsg: " + error.getMsg());
		activity.goToMain();
	}

	@Override
	public final void onSplashRenderFail(CSJSplashAd ad, CSJAdError error) {
		Log.e(activity.TAG, "splash render fail, errCode: " + error.getCode() + ", errMsg: " + error.getMsg());
		activity.goToMain();
	}

	@Override
	public final void onSplashRenderSuccess(CSJSplashAd ad) {
		activity.splashAd = ad;
		ad.setSplashAdListener(activity.splashAdListener);
		final View splashView = ad.getSplashView();
		// Detach the ad view from any previous parent before adding it to the container
		if (null != splashView) {
			final ViewParent parent = splashView.getParent();
			if (parent instanceof ViewGroup) {
				((ViewGroup) parent).removeView(splashView);
			}
		}
		// Clearing the container first leaves the ad view as its only child, even if a render
		// success arrives more than once.
		activity.splashContainer.removeAllViews();
		activity.splashContainer.addView(splashView);
	}

	/**
	 * Load success alone does nothing here; the ad view is added only once rendering succeeds.
	 */
	@Override
	public final void onSplashLoadSuccess(CSJSplashAd ad) {}

	public final SplashADActivity activity;
	public SplashLoadListener(SplashADActivity activity) {
		this.activity = activity;
	}

}
