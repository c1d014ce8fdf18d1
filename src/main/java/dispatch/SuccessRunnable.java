package dispatch;

import app.network.ResultCallback;

/**
 * Hands a call's result to its callback; ApiHelper posts it to the main looper.
 */
public final class SuccessRunnable implements Runnable {
    public final ResultCallback callback;
    public final Object result;

    /** The int is the lambda index of the decompiled code and is not used. */
    public SuccessRunnable(ResultCallback callback, Object result, int kind) {
        this.callback = callback;
        this.result = result;
    }

    @Override
    public void run() {
        callback.onSuccess(result);
    }
}
