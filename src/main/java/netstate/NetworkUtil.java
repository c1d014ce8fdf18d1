/*
 * Reports whether the application's connectivity service has an active network that is connected;
 * a missing service or no active network counts as unavailable.
 */
package netstate;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import lorritia.base.App;

/**
 * Network state of the device, read from the application's ConnectivityManager.
 */
public final class NetworkUtil {

    public static boolean isNetworkAvailable() {
        ConnectivityManager manager = (ConnectivityManager) App.appContext
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }
}
