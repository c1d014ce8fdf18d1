/*
 * Delivers a FindsBean from a BaseBean-wrapped Retrofit reply to a ResultCallback via the
 * ApiHelper instance, and reports every non-success path as an error.
 */
package app.api;

import lorritia.bean.BaseBean;
import lorritia.bean.FindsBean;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import app.network.ApiHelper;
import app.network.ResultCallback;

public final class FindsDataCallback implements Callback<BaseBean<FindsBean>> {
    public final ResultCallback listener;

    public FindsDataCallback(ResultCallback callback) {
        this.listener = callback;
    }

    @Override
    public final void onResponse(Call<BaseBean<FindsBean>> call, Response<BaseBean<FindsBean>> response) {
        try {
            // There is no isSuccessful() check here. A missing body throws a NullPointerException
            // and lands in the catch, so HTTP errors and replies flagged unsuccessful both give
            // the listener an empty error.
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
    public final void onFailure(Call<BaseBean<FindsBean>> call, Throwable t) {
        ApiHelper.holder.getInstance().postError(this.listener, t, t.toString());
    }
}
