/*
 * Declares the feedback submit call for Retrofit; the caller's string map is sent as the request
 * body.
 */
package api;

import java.util.Map;

import lorritia.bean.BaseBean;
import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * The backend's feedback report.
 */
public interface FeedbackApi {
    @POST("feedback/submit")
    Call<BaseBean<String>> submitFeedback(@Body Map<String, String> params);
}
