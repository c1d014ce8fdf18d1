/*
 * Turns a Retrofit BaseBean<FindsBean> reply into a ResultCallback notification through the
 * ApiHelper instance.
 */
package app.api;

import lorritia.bean.BaseBean;
import lorritia.bean.FindsBean;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import app.network.ApiHelper;
import app.network.ResultCallback;

public final class FindsResultCallback implements Callback<BaseBean<FindsBean>> {
    public final ResultCallback listener;

    public FindsResultCallback(ResultCallback callback) {
        this.listener = callback;
    }

    @Override
    public final void onResponse(Call<BaseBean<FindsBean>> call, Response<BaseBean<FindsBean>> response) {
        try {
            // The success flag is read from the body. A null body on an HTTP error throws here,
            // and the catch reports it as an empty error, just as it does for a flagged failure.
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
        // Transport failures keep the original throwable for the listener.
        ApiHelper.holder.getInstance().postError(this.listener, t, t.toString());
    }
}
