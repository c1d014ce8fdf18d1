/*
 * Builds a Retrofit client for recipe requests on its own fixed base URL passed through
 * ApiConfig.resolve, created once on first holder.getInstance() call. Timeouts, the network check
 * and debug logging match the other clients; there is no host rewriting, so the base URL alone
 * decides where requests go.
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
 * 食谱接口客户端
 */
public final class RecipeClient {

    public static final Holder holder = new Holder();

    /**
     * Volatile so the unlocked null check in getInstance only ever sees a fully built client.
     */
    public static volatile RecipeClient instance;

    public Retrofit retrofit;

    public RecipeClient() {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        builder.writeTimeout(120, TimeUnit.SECONDS);
        builder.readTimeout(60, TimeUnit.SECONDS);
        builder.connectTimeout(60, TimeUnit.SECONDS);
        builder.addInterceptor(new NetworkCheckInterceptor());
        Context application = ApiConfig.application;
        // Logging is added only for debuggable builds; ApiConfig.application must already be set.
        if (application.getApplicationInfo() != null
                && (application.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0) {
            // 添加日志
            builder.addInterceptor(LogUtil.buildLogConfig());
        }
        Retrofit.Builder retrofitBuilder = new Retrofit
                .Builder()
                .baseUrl(ApiConfig.resolve("https://api.jisuapi.com/recipe/"))
                .addConverterFactory(JsonConverters.create())
                .client(builder.build());
        retrofit = retrofitBuilder.build();
    }

    public static final class Holder {
        public final RecipeClient getInstance() {
            // The second null check inside the lock keeps two racing first callers from each
            // building a client.
            if (instance == null) {
                synchronized (this) {
                    if (instance == null) {
                        instance = new RecipeClient();
                    }
                }
            }
            return instance;
        }
    }
}
