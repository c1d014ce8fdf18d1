package common;

import android.app.Activity;

import java.util.ArrayList;

/**
 * The stack of open picker screens.
 */
public final class ActivityManager {
    public static final ActivityManager instance = new ActivityManager();

    private final ArrayList<Activity> activities = new ArrayList<>();

    public void addActivity(Activity activity) {
        activities.add(activity);
    }

    /** Drops the screen added last. */
    public void popActivity() {
        if (!activities.isEmpty()) {
            activities.remove(activities.size() - 1);
        }
    }

    /** Closes every screen on the stack. */
    public void finishAll() {
        for (Activity activity : activities) {
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
        activities.clear();
    }
}
