package dispatch;

import app.network.ResultCallback;

/**
 * Reports a failed call to its callback; ApiHelper posts it to the main looper.
 */
public final class ErrorRunnable implements Runnable {
    public final ResultCallback callback;
    public final String message;

    /** The int is the lambda index of the decompiled code and is not used. */
    public ErrorRunnable(ResultCallback callback, String message, int kind) {
        this.callback = callback;
        this.message = message;
    }

    @Override
    public void run() {
        callback.onError();
    }
}
