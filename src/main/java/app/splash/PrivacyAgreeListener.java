/*
 * Click handler for the privacy dialog's agree button. It dismisses the dialog, clears the
 * first-time flag, has the splash activity prepare its splash, and initialises ads. After a 500 ms
 * delay on the main thread it loads the splash ad and initialises and starts analytics.
 */
package app.splash;

import android.app.Dialog;
import android.os.Handler;
import android.view.View;

import com.umeng.commonsdk.UMConfigure;

import app.analytics.AnalyticsStarter;
import app.analytics.ChannelProvider;
import app.net.LogUtil;
import lorritia.base.App;
import lorritia.persist.SpSettings;
import lorritia.ui.splash.SplashADActivity;

public final class PrivacyAgreeListener implements View.OnClickListener {

	@Override
	public final void onClick(View view) {
		if (null != dialog) {
			dialog.dismiss();
		}
		SpSettings.setFirstTimeFlag(false);
		activity.prepareSplash();
		LogUtil.initAds(App.appContext);
		// Load the splash ad and start analytics shortly after the dialog closes
		new Handler().postDelayed(new Runnable() {
			@Override
			public final void run() {
				activity.loadSplashAd();
				UMConfigure.init(App.appContext, "YOUR_UMENG_APP_KEY", ChannelProvider.getChannel(), 1, "");
				AnalyticsStarter.start();
			}
		}, 500);
	}

	public final SplashADActivity activity;
	public final Dialog dialog;
	/**
	 * The dialog may be null; onClick then skips the dismissal and still runs the rest of the
	 * agree path.
	 */
	public PrivacyAgreeListener(SplashADActivity activity, Dialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

}
