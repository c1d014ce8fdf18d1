package lorritia.persist;

import android.content.Context;

import lorritia.base.App;

/**
 * The signed-in user's record, prefs file sp_userRecord (the pay screen's exit clears it).
 */
public final class UserPersist {
    public static final String SP_NAME = "sp_userRecord";

    /** The user's WeChat unionid, or "" when no user is signed in. */
    public static String getUnionid() {
        return App.appContext.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE).getString("unionid", "");
    }
}
