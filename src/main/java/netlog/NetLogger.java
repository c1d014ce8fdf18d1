package netlog;

import android.util.Log;

/**
 * Writes the HTTP log lines of netconfig.NetConfig to the Android log.
 */
public class NetLogger {
    public void log(String tag, String message) {
        Log.i(tag, message);
    }
}
