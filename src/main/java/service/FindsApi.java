package service;

import java.util.Map;

import lorritia.bean.BaseBean;
import lorritia.bean.FindsBean;
import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * The backend's video feed (ApiHelper's client): pages, refresh, search and the extra pages after
 * the feed's end.
 */
public interface FindsApi {
    @POST("find/finds")
    Call<BaseBean<FindsBean>> fetchFinds(@Body Map<String, Object> params);

    @POST("find/finds")
    Call<BaseBean<FindsBean>> getFinds(@Body Map<String, Object> params);

    @POST("find/refresh")
    Call<BaseBean<FindsBean>> refresh(@Body Map<String, Object> params);

    @POST("find/search")
    Call<BaseBean<FindsBean>> search(@Body Map<String, Object> params);

    @POST("find/extra")
    Call<BaseBean<FindsBean>> getExtraFinds(@Body Map<String, Object> params);
}
