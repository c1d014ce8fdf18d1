package api;

import java.util.HashMap;

import lorritia.bean.BaseBean;
import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * The backend's WeChat Pay order (ApiHelper's client): body {unionid, channel}, data a WxPayBean.
 */
public interface PayService {
    @POST("pay/wxPayInfo")
    Call<BaseBean> getWxPayInfo(@Body HashMap map);
}
