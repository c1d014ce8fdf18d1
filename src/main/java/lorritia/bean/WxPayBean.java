package lorritia.bean;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

/**
 * The WeChat Pay order the backend prepares; the fields a PayReq needs, all as strings.
 */
public class WxPayBean {
    private String appid;
    private String partnerid;
    private String prepayid;
    @SerializedName("package")
    private String packageValue;
    private String noncestr;
    private String timestamp;
    private String sign;

    /** BaseCallback hands on the raw data (a map as Gson read it); this reads it as a bean. */
    public static WxPayBean from(Object data) {
        Gson gson = new Gson();
        return gson.fromJson(gson.toJsonTree(data), WxPayBean.class);
    }

    public String getAppid() {
        return appid;
    }

    public String getPartnerid() {
        return partnerid;
    }

    public String getPrepayid() {
        return prepayid;
    }

    public String getPackageValue() {
        return packageValue;
    }

    public String getNoncestr() {
        return noncestr;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public String getSign() {
        return sign;
    }
}
