package ads;

import android.util.Log;

import com.bytedance.sdk.openadsdk.TTAdSdk;

/**
 * Logs the outcome of the ad SDK start.
 */
public final class AdSdkStartListener implements TTAdSdk.Callback {
    @Override
    public void success() {
        Log.i("AdSdk", "ad sdk started");
    }

    @Override
    public void fail(int code, String message) {
        Log.e("AdSdk", "ad sdk start failed: " + code + ", " + message);
    }
}
