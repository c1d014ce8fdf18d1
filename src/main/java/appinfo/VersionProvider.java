/*
 * Returns the installed version name from the package manager, or an empty string when the lookup
 * of its own package fails.
 */
package appinfo;

import android.content.pm.PackageManager;

import lorritia.base.App;

/**
 * The app's version name, from its package info.
 */
public final class VersionProvider {
    public static String getVersionName() {
        try {
            return App.appContext.getPackageManager().getPackageInfo(App.appContext.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }
}
