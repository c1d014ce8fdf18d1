package api;

import java.util.List;
import java.util.Map;

import lorritia.bean.BaseBean;
import lorritia.bean.FindsBean;
import lorritia.bean.TagBean;
import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * The backend's calls of the video screen: a video's tags, the related and recommended videos,
 * and the watch and favourite reports.
 */
public interface FindApi {
    @POST("find/findTag")
    Call<BaseBean<List<TagBean>>> getCallFindFindTag(@Body Map<String, Object> params);

    @POST("find/findList")
    Call<BaseBean<FindsBean>> getCallFindFindList(@Body Map<String, Object> params);

    @POST("find/findRecommend")
    Call<BaseBean<FindsBean>> getCallFindFindRecommend(@Body Map<String, Object> params);

    @POST("find/weightReport")
    Call<BaseBean<FindsBean>> getWeightReport(@Body Map<String, Object> params);
}
