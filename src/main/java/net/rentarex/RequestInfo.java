/*
 * Request description built from a Builder. The url, headers and body are taken from the Builder,
 * and content is the Builder's params map rendered by ApiConfig.formatParams. Every field is
 * final, so nothing can be reassigned after construction.
 */
package net.rentarex;

import android.text.TextUtils;

import java.util.Map;

import http.RequestBody;

import common.ApiConfig;

/**
 * 请求信息类
 */
public final class RequestInfo {
    public final String              url;
    public final Map<String, String> headers;
    public final RequestBody         body;
    public final String              content;

    public RequestInfo(Builder builder) {
        this.url = builder.url;
        this.headers = builder.headers;

        Map<String, Object> paramsMap = builder.params;
        this.body = builder.body;

        // A null params map skips this lookup, and a CONTENT_LENGTH entry is read only when it is
        // a Long.
        if (paramsMap != null) {
            String contentLengthKey = "CONTENT_LENGTH";
            if (!TextUtils.isEmpty(contentLengthKey)) {
                Object contentLength = paramsMap.get(contentLengthKey);
                if (contentLength instanceof Long) {
                    long length = (long) contentLength;
                }
            }
        }

        // 生成内容字符串
        String formattedParams = ApiConfig.formatParams(paramsMap);
        // content is computed once here, so later changes to the builder's params do not change
        // it.
        this.content = formattedParams;
    }

    /**
     * Only url is fixed at creation; headers, params and body are set as fields before the builder
     * is passed to the RequestInfo constructor.
     */
    public static final class Builder {
        public final String              url;
        public       Map<String, String> headers;
        public       Map<String, Object> params;
        public       RequestBody         body;

        public Builder(String url) {
            this.url = url;
        }

    }
}
