/*
 * Handles a BaseBean<FindsBean> reply. On a success flag it unwraps the data; otherwise it
 * notifies the listener of an error through the ApiHelper instance.
 */
package app.api;

import lorritia.bean.BaseBean;
import lorritia.bean.FindsBean;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import app.network.ApiHelper;
import app.network.ResultCallback;

public final class FindsDataCallbackAlt implements Callback<BaseBean<FindsBean>> {
    public final ResultCallback listener;

    public FindsDataCallbackAlt(ResultCallback callback) {
        this.listener = callback;
    }

    @Override
    public final void onResponse(Call<BaseBean<FindsBean>> call, Response<BaseBean<FindsBean>> response) {
        try {
            // Whatever getData() returns, including null, is passed on to postSuccess unchanged.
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
        // Network and response-conversion failures arrive here, carrying the throwable plus its
        // toString() text.
        ApiHelper.holder.getInstance().postError(this.listener, t, t.toString());
    }
}
