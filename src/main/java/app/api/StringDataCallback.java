/*
 * Unwraps the String data of a successful BaseBean reply for a ResultCallback. Rejected, bodiless
 * or throwing replies become empty errors, and transport failures carry their throwable, all
 * through the ApiHelper instance.
 */
package app.api;

import lorritia.bean.BaseBean;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import app.network.ApiHelper;
import app.network.ResultCallback;

public final class StringDataCallback implements Callback<BaseBean<String>> {
    public final ResultCallback listener;

    public StringDataCallback(ResultCallback callback) {
        this.listener = callback;
    }

    @Override
    public final void onResponse(Call<BaseBean<String>> call, Response<BaseBean<String>> response) {
        try {
            // body() is null for non-2xx replies, so the resulting NullPointerException is what
            // routes HTTP errors into the catch.
            if (response.body().isSuccess()) {
                ApiHelper.holder.getInstance().postSuccess(this.listener, response.body().getData());
            } else {
                ApiHelper.holder.getInstance().postEmptyError(this.listener);
            }
        } catch (Exception e) {
            ApiHelper.holder.getInstance().postEmptyError(this.listener);
        }

    }

    @Override
    public final void onFailure(Call<BaseBean<String>> call, Throwable t) {
        ApiHelper.holder.getInstance().postError(this.listener, t, t.toString());
    }
}
