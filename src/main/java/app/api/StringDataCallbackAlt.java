/*
 * Routes a BaseBean<String> reply to a ResultCallback through the ApiHelper instance, sending the
 * data on a success flag and an error in every other case.
 */
package app.api;

import lorritia.bean.BaseBean;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import app.network.ApiHelper;
import app.network.ResultCallback;

public final class StringDataCallbackAlt implements Callback<BaseBean<String>> {
    public final ResultCallback listener;

    public StringDataCallbackAlt(ResultCallback callback) {
        this.listener = callback;
    }

    @Override
    public final void onResponse(Call<BaseBean<String>> call, Response<BaseBean<String>> response) {
        try {
            // Any exception thrown in this branch, including one from postSuccess, is caught and
            // reported as an empty error.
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
        // Both the throwable and its toString() form are handed to the listener.
        ApiHelper.holder.getInstance().postError(this.listener, t, t.toString());
    }
}
