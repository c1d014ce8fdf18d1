/*
 * Launch screen that gates startup on a privacy consent flag stored in sp_settings. On a first run
 * it shows a modal dialog whose agree and refuse buttons go to PrivacyAgreeListener and
 * PrivacyRefuseListener. On later runs it calls the agree listener directly, with no dialog. The
 * public container, ad fields and methods are what those listeners and SplashEventListener, which
 * each receive this activity, work through. goToMain opens the main screen once, however many
 * callers reach it.
 */
package lorritia.ui.splash;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.CSJSplashAd;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.welsalor.myhealthhelper.R;

import app.splash.PrivacyAgreeListener;
import app.splash.PrivacyRefuseListener;
import app.splash.SplashEventListener;
import app.splash.SplashLoadListener;
import lorritia.MainActivity;
import lorritia.base.BaseActivity;

/**
 * The launcher. On the first run it asks for the privacy consent; once it is given, the ad and
 * analytics SDKs start and the splash ad is loaded, and the main screen follows the ad.
 */
public class SplashADActivity extends BaseActivity {
    public final String TAG = "SplashADActivity";
    public CSJSplashAd splashAd;
    public final CSJSplashAd.SplashAdListener splashAdListener = new SplashEventListener(this);
    public ViewGroup splashContainer;
    private boolean mainOpened;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        // The flag defaults to true, so a fresh install or cleared app data counts as a first run;
        // nothing in this class sets it to false.
        boolean firstTime = getSharedPreferences("sp_settings", Context.MODE_PRIVATE)
                .getBoolean("KEY_BOOLEAN_F_TIME", true);
        if (firstTime) {
            Dialog dialog = new Dialog(this);
            dialog.setContentView(R.layout.dialog_privacy);
            // Not cancelable, so neither back nor a tap outside dismisses it, and the user has to
            // press one of the two buttons.
            dialog.setCancelable(false);
            dialog.findViewById(R.id.privacy_agree).setOnClickListener(new PrivacyAgreeListener(this, dialog));
            dialog.findViewById(R.id.privacy_refuse).setOnClickListener(new PrivacyRefuseListener(this, dialog));
            dialog.show();
        } else {
            // Consent was given on an earlier run: the agree path, without the dialog.
            new PrivacyAgreeListener(this, null).onClick(null);
        }
    }

    public void prepareSplash() {
        splashContainer = findViewById(R.id.splash_container);
    }

    public void loadSplashAd() {
        // The full display size is passed as the accepted image size, so the ad is requested at
        // screen size.
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        AdSlot slot = new AdSlot.Builder()
                .setCodeId("SPLASH_AD_CODE_ID")
                .setImageAcceptedSize(metrics.widthPixels, metrics.heightPixels)
                .build();
        // 3500 is the load timeout in milliseconds; both the result and any failure go to
        // SplashLoadListener.
        TTAdSdk.getAdManager().createAdNative(this).loadSplashAd(slot, new SplashLoadListener(this), 3500);
    }

    public void goToMain() {
        // Guards against opening the main screen twice when more than one callback reaches here.
        if (mainOpened) {
            return;
        }
        mainOpened = true;
        startActivity(new Intent(this, MainActivity.class));
        // Finishing after the start removes the splash from the back stack, so back from the main
        // screen does not return to it.
        finish();
    }
}
