/*
 * Builds a second Retrofit client with a fixed base URL passed through ApiConfig.resolve, and
 * keeps one lazily made instance reached through holder.getInstance(). Its OkHttp client has the
 * same timeouts and network check as ApiHelper, plus debug-only logging, but no URL-redirect
 * interceptor, so urlname headers are sent as they are.
 */
package app.network;

import android.content.Context;
import android.content.pm.ApplicationInfo;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import app.net.LogUtil;

import retrofit2.Retrofit;

import config.ApiConfig;

import converter.JsonConverters;

/**
 * 千帆接口客户端
 */
public final class QianfanClient {

    public static final Holder holder = new Holder();

    /**
     * Volatile so another thread that skips the lock never sees a partly built client.
     */
    public static volatile QianfanClient instance;

    public Retrofit retrofit;

    public QianfanClient() {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        builder.writeTimeout(120, TimeUnit.SECONDS);
        builder.readTimeout(60, TimeUnit.SECONDS);
        builder.connectTimeout(60, TimeUnit.SECONDS);
        builder.addInterceptor(new NetworkCheckInterceptor());
        Context application = ApiConfig.application;
        // Reading ApiConfig.application needs it set before the first getInstance call, or this
        // throws NullPointerException.
        if (application.getApplicationInfo() != null
                && (application.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0) {
            // 添加日志
            builder.addInterceptor(LogUtil.buildLogConfig());
        }
        Retrofit.Builder retrofitBuilder = new Retrofit
                .Builder()
                .baseUrl(ApiConfig.resolve("https://qianfan.baidubce.com/"))
                .addConverterFactory(JsonConverters.create())
                .client(builder.build());
        retrofit = retrofitBuilder.build();
    }

    public static final class Holder {
        public final QianfanClient getInstance() {
            // Double-checked locking: the outer check avoids the lock once built, and the inner
            // check stops two threads that both saw null from building two clients.
            if (instance == null) {
                synchronized (this) {
                    if (instance == null) {
                        instance = new QianfanClient();
                    }
                }
            }
            return instance;
        }
    }
}
