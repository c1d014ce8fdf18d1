/*
 * Click handler for the privacy dialog's refuse button. It dismisses the dialog if one was given
 * and finishes the splash activity, skipping all of the agree path's setup.
 */
package app.splash;

import android.app.Dialog;
import android.view.View;

import lorritia.ui.splash.SplashADActivity;

public final class PrivacyRefuseListener implements View.OnClickListener {

	@Override
	public final void onClick(View view) {
		if (null != dialog) {
			dialog.dismiss();
		}
		activity.finish();
	}

	public final SplashADActivity activity;
	public final Dialog dialog;
	public PrivacyRefuseListener(SplashADActivity activity, Dialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

}
