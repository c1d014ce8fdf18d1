/*
 * Adapts a Retrofit callback for any BaseBean<T> reply to a ResultCallback. Every outcome goes
 * through the ApiHelper instance: a body flagged as successful is unwrapped to its data, and
 * anything else becomes an error.
 */
package app.api;

import lorritia.bean.BaseBean;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import app.network.ApiHelper;
import app.network.ResultCallback;

/**
 * Posts the data of a successful BaseBean reply to the listener, and an error otherwise.
 */
public final class BaseCallback<T> implements Callback<BaseBean<T>> {
    public final ResultCallback listener;

    public BaseCallback(ResultCallback callback) {
        this.listener = callback;
    }

    @Override
    public final void onResponse(Call<BaseBean<T>> call, Response<BaseBean<T>> response) {
        try {
            // A non-2xx reply leaves body() null, so this line throws. The catch then reports an
            // empty error, as it does for any other exception in this block.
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
    public final void onFailure(Call<BaseBean<T>> call, Throwable t) {
        // Transport or conversion failures keep the throwable and pass its toString() text as the
        // message.
        ApiHelper.holder.getInstance().postError(this.listener, t, t.toString());
    }
}
