package app.api;

import lorritia.bean.BaseBean;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import app.network.ApiHelper;
import app.network.ResultCallback;

/**
 * Uses the raw BaseBean type, so getData arrives untyped and the listener must cast it.
 */
public final class BaseCallback implements Callback<BaseBean> {
    public final ResultCallback listener;

    public BaseCallback(ResultCallback callback) {
        this.listener = callback;
    }

    @Override
    public final void onResponse(Call<BaseBean> call, Response<BaseBean> response) {
        try {
            // If the body is null, the resulting exception ends in postEmptyError.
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
    public final void onFailure(Call<BaseBean> call, Throwable t) {
        // Forwards the failure with its text.
        ApiHelper.holder.getInstance().postError(this.listener, t, t.toString());
    }
}
