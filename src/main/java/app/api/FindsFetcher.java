/*
 * Starts an asynchronous Finds request and routes its reply to a ResultCallback. loadFinds builds
 * a FindsApi from the ApiHelper's Retrofit instance and enqueues fetchFinds with the caller's
 * parameters. The nested FindsCallback then unwraps a successful BaseBean to its data and reports
 * everything else as an error.
 */
package app.api;

import lorritia.bean.BaseBean;
import lorritia.bean.FindsBean;

import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import app.network.ApiHelper;
import app.network.ResultCallback;
import service.FindsApi;

public final class FindsFetcher {

    /**
     * The single FindsFetcher is created when this nested holder class is first loaded.
     */
    public static final class FindsFetcherHolder {
        public static FindsFetcher instance = new FindsFetcher();
    }

    public final <T> void loadFinds(ResultCallback<T> listener, Map params) {
        // A fresh service proxy is created on every call. enqueue returns at once, and
        // FindsCallback runs later, when the reply or failure arrives.
        FindsApi findsApi = ApiHelper.holder.getInstance().retrofit.create(FindsApi.class);
        findsApi.fetchFinds(params).enqueue(new FindsCallback(listener));
    }

    public static final class FindsCallback implements Callback<BaseBean<FindsBean>> {
        public final ResultCallback listener;

        public FindsCallback(ResultCallback callback) {
            this.listener = callback;
        }

        @Override
        public final void onResponse(Call<BaseBean<FindsBean>> call, Response<BaseBean<FindsBean>> response) {
            try {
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
}
