/*
 * Delivers the List<TagBean> carried by a successful BaseBean reply to a ResultCallback through
 * the ApiHelper instance, and an error in all other cases.
 */
package app.api;

import lorritia.bean.BaseBean;
import lorritia.bean.TagBean;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import app.network.ApiHelper;
import app.network.ResultCallback;

public final class TagListCallback implements Callback<BaseBean<List<TagBean>>> {
    public final ResultCallback listener;

    public TagListCallback(ResultCallback callback) {
        this.listener = callback;
    }

    @Override
    public final void onResponse(Call<BaseBean<List<TagBean>>> call, Response<BaseBean<List<TagBean>>> response) {
        try {
            // The list is passed on exactly as getData() returns it, with no empty-list check. A
            // missing body and a false success flag both end in postEmptyError.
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
    public final void onFailure(Call<BaseBean<List<TagBean>>> call, Throwable t) {
        // Retrofit calls this for transport or conversion failures; the listener receives the
        // throwable and its text.
        ApiHelper.holder.getInstance().postError(this.listener, t, t.toString());
    }
}
