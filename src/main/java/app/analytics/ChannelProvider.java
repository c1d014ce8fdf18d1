/*
 * Reads the distribution channel from the app's manifest meta-data, and falls back to "official"
 * when the key is absent or the package lookup fails.
 */
package app.analytics;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

import lorritia.base.App;

/**
 * The distribution channel, from the manifest's UMENG_CHANNEL meta-data; never null.
 */
public final class ChannelProvider {
    public static String getChannel() {
        try {
            ApplicationInfo info = App.appContext.getPackageManager()
                    .getApplicationInfo(App.appContext.getPackageName(), PackageManager.GET_META_DATA);
            Bundle metaData = info.metaData;
            // A manifest with no meta-data at all leaves info.metaData null, so it is checked
            // before the key lookup.
            String channel = metaData == null ? null : metaData.getString("UMENG_CHANNEL");
            return channel == null ? "official" : channel;
        } catch (PackageManager.NameNotFoundException e) {
            return "official";
        }
    }
}
