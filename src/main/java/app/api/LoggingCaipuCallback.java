/*
 * Passes a whole CaipuBean reply to a ResultCallback through the ApiHelper instance. On a
 * transport failure it also writes the throwable to the Android log before reporting it.
 */
package app.api;

import android.util.Log;

import lorritia.bean.CaipuBean;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import app.network.ApiHelper;
import app.network.ResultCallback;

public final class LoggingCaipuCallback implements Callback<CaipuBean> {
    public final ResultCallback listener;

    public LoggingCaipuCallback(ResultCallback callback) {
        this.listener = callback;
    }

    @Override
    public final void onResponse(Call<CaipuBean> call, Response<CaipuBean> response) {
        try {
            // Both a 2xx status and a non-null body are required. Otherwise, or on any exception
            // in this block, the listener gets an empty error.
            if (response.isSuccessful() && response.body() != null) {
                ApiHelper.holder.getInstance().postSuccess(this.listener, response.body());
            } else {
                ApiHelper.holder.getInstance().postEmptyError(this.listener);
            }
        } catch (Exception e) {
            ApiHelper.holder.getInstance().postEmptyError(this.listener);
        }

    }

    @Override
    public final void onFailure(Call<CaipuBean> call, Throwable t) {
        // Logged at error level under the tag erro; the listener is still notified right after.
        Log.e("erro", "erro:" + t.toString());
        ApiHelper.holder.getInstance().postError(this.listener, t, t.toString());
    }
}
