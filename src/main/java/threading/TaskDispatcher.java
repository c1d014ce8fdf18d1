package threading;

import android.os.Handler;
import android.os.Looper;

/**
 * Runs a task on the main thread after the current message, where the player's events reach the
 * screen.
 */
public final class TaskDispatcher {
    public static void post(Runnable task) {
        new Handler(Looper.getMainLooper()).post(task);
    }
}
