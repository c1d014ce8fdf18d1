/*
 * Reads and writes app settings in one private SharedPreferences file, reaching it through the
 * static App.appContext, so that context must be set before any call. Getters return a fixed
 * default when a key was never stored: -1 for height, age and sport level, true for the sex flag,
 * and an empty string for the device id. The two setters use commit(), which writes synchronously
 * and blocks the calling thread until the file is saved. isAdDue compares today's date with a
 * stored year, month and day triple.
 */
package lorritia.persist;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;

import lorritia.base.App;

import java.util.Calendar;

public final class SpSettings {
    private static final String SP_NAME = "sp_settings";
    /**
     * Each key below names one entry inside the SP_NAME file; the stored value types must match
     * the getters, such as int for height and boolean for sex.
     */
    private static final String KEY_BOOLEAN_F_TIME = "KEY_BOOLEAN_F_TIME";
    private static final String KEY_AD_DUE = "adDay";
    private static final String KEY_AD_MONTH = "adMonth";
    private static final String KEY_AD_YEAR = "adYear";
    private static final String KEY_DEVICE_ID = "DEVICE_ID";
    private static final String KEY_AGE = "AGE";
    private static final String KEY_HEIGHT = "HEIGHT";
    private static final String KEY_GENDER = "SEX";
    private static final String KEY_SPORT_LEVEL = "SportLevel";

    public static int getHeight() {
        SharedPreferences sharedPreferences = App.appContext.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
        return sharedPreferences.getInt(KEY_HEIGHT, -1);
    }

    public static int getAge() {
        SharedPreferences sharedPreferences = App.appContext.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
        return sharedPreferences.getInt(KEY_AGE, -1);
    }

    /**
     * Returns true when no value has been stored, so the absent case reads the same as a stored
     * true.
     */
    public static boolean getSex() {
        SharedPreferences sharedPreferences = App.appContext.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
        return sharedPreferences.getBoolean(KEY_GENDER, true);
    }

    public static int getSportLevel() {
        SharedPreferences sharedPreferences = App.appContext.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
        return sharedPreferences.getInt(KEY_SPORT_LEVEL, -1);
    }

    /**
     * Returns false only when all three stored parts equal today; a missing key stays -1 and can
     * never match, so a fresh install reports true.
     */
    public static boolean isAdDue() {
        Calendar calendar = Calendar.getInstance();
        int year = calendar.get(Calendar.YEAR);
        // Calendar.MONTH is zero-based, so adding 1 makes the comparison expect a stored month of
        // 1 to 12, e.g. a stored adMonth of 3 matches March.
        int month = calendar.get(Calendar.MONTH) + 1;
        int day = calendar.get(Calendar.DATE);

        SharedPreferences sharedPreferences = App.appContext.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
        int adDue = sharedPreferences.getInt(KEY_AD_DUE, -1);
        int adMonth = sharedPreferences.getInt(KEY_AD_MONTH, -1);
        int adYear = sharedPreferences.getInt(KEY_AD_YEAR, -1);

        if (year == adYear && month == adMonth && day == adDue) {
            return false;
        }
        return true;
    }

    /**
     * The SuppressLint only silences the lint hint that prefers apply(); commit() is kept so the
     * flag is on disk before the method returns.
     */
    @SuppressLint("ApplySharedPref")
    public static void setFirstTimeFlag(boolean isFirstTime) {
        App.appContext.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE).edit()
                .putBoolean(KEY_BOOLEAN_F_TIME, isFirstTime).commit();
    }

    @SuppressLint("ApplySharedPref")
    public static void setDeviceId(String deviceId) {
        App.appContext.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE).edit()
                .putString(KEY_DEVICE_ID, deviceId).commit();
    }

    public static String getDeviceId() {
        SharedPreferences sharedPreferences = App.appContext.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
        return sharedPreferences.getString(KEY_DEVICE_ID, "");
    }
}
