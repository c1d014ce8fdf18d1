/*
 * Turns a feedback report's outcome into a short toast: the backend's reply text on success, a
 * fixed message on failure.
 */
package feedback;

import android.widget.Toast;

import app.network.ResultCallback;
import lorritia.base.App;

/**
 * Shows the backend's reply to a feedback report.
 */
public final class ResponseListener implements ResultCallback<String> {
    @Override
    public void onSuccess(String reply) {
        Toast.makeText(App.appContext, reply, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onError() {
        // Uses the application context, so the toast does not depend on any screen still being
        // open.
        Toast.makeText(App.appContext, "反馈提交失败，请稍后再试", Toast.LENGTH_SHORT).show();
    }
}
