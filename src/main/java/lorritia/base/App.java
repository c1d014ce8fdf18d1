package lorritia.base;

import android.app.Application;
import android.content.Context;

import config.ApiConfig;

/**
 * The application. Holds the process-wide context under the three names the code reads; the ad
 * and analytics SDKs are started only after the privacy consent (app.splash.PrivacyAgreeListener).
 */
public class App extends Application {
    public static Context appContext;
    public static Context context;
    public static App instance;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        appContext = this;
        context = this;
        ApiConfig.application = this;
    }
}
