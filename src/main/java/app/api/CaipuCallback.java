/*
 * Bridges a Retrofit call that returns a CaipuBean to a ResultCallback through the ApiHelper
 * instance. Unlike the BaseBean callbacks, it forwards the whole body instead of unwrapping a data
 * field.
 */
package app.api;

import lorritia.bean.CaipuBean;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import app.network.ApiHelper;
import app.network.ResultCallback;

public final class CaipuCallback implements Callback<CaipuBean> {
    public final ResultCallback listener;

    public CaipuCallback(ResultCallback callback) {
        this.listener = callback;
    }

    @Override
    public final void onResponse(Call<CaipuBean> call, Response<CaipuBean> response) {
        try {
            // Success needs both an HTTP 2xx status and a parsed body. A 2xx reply with no body
            // still counts as an empty error.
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
        ApiHelper.holder.getInstance().postError(this.listener, t, t.toString());
    }
}
