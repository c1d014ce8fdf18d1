/*
 * Holds the app's main Retrofit instance, built once through a Kotlin Lazy whose factory is
 * ClientFactory and reached with holder.getInstance(). Requests pass the network-check
 * interceptor, then the URL-redirect interceptor, then debug-only logging. postSuccess and
 * postError hand callback work to the main thread as SuccessRunnable or ErrorRunnable.
 * ApiConfig.application and ApiConfig.baseUrl must be set before the first getInstance call.
 */
package app.network;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import app.net.LogUtil;

import retrofit2.Retrofit;

import config.ApiConfig;

import converter.JsonConverters;

import kotlin.Lazy;
import kotlin.LazyKt;

import dispatch.ErrorRunnable;

import dispatch.SuccessRunnable;

/**
 * 接口辅助类
 */
public final class ApiHelper {

    public static final LazyHolder holder = new LazyHolder();

    /**
     * The Lazy runs ClientFactory once and then returns the same ApiHelper on every getValue.
     */
    public static final Lazy lazyInstance = LazyKt.lazy(ClientFactory.FACTORY);

    public Retrofit retrofit;

    /**
     * Construction builds a new OkHttp client, so callers should reach the shared instance through
     * holder rather than calling new.
     */
    public ApiHelper() {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        builder.writeTimeout(120, TimeUnit.SECONDS);
        builder.readTimeout(60, TimeUnit.SECONDS);
        builder.connectTimeout(60, TimeUnit.SECONDS);
        // OkHttp runs these in the order added, so a missing network fails before the host is
        // rewritten, and the logger added later sees the rewritten URL.
        builder.addInterceptor(new NetworkCheckInterceptor());
        builder.addInterceptor(new UrlRedirectInterceptor());
        // If the application has not been stored yet, the next line throws NullPointerException.
        Context application = ApiConfig.application;
        // Logging is added only when the app is built debuggable.
        if (application.getApplicationInfo() != null
                && (application.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0) {
            // 添加日志
            builder.addInterceptor(LogUtil.buildLogConfig());
        }
        Retrofit.Builder retrofitBuilder = new Retrofit
                .Builder()
                .baseUrl(ApiConfig.resolve(ApiConfig.baseUrl))
                .addConverterFactory(JsonConverters.create())
                .client(builder.build());
        retrofit = retrofitBuilder.build();
    }

    public static final class LazyHolder {
        public final ApiHelper getInstance() {
            // The lazy value builds the instance through ClientFactory on first access; the cast
            // holds because the factory always returns an ApiHelper.
            return (ApiHelper) lazyInstance.getValue();
        }
    }

    /**
     * 接口调用出现异常
     */
    public <T> void postError(@NonNull final ResultCallback<T> baseCallBack,
                              @Nullable final Throwable throwable, @Nullable final String message) {
        // The throwable is only logged. If ErrorParser.parse throws, the exception is swallowed
        // and only the throwable's own message is logged.
        if (throwable != null) {
            ErrorParser.ErrorInfo errorInfo = null;
            try {
                errorInfo = ErrorParser.parse(throwable);
            } catch (Exception e) {
            }
            Log.e("NetworkError", String.valueOf(throwable.getMessage()));
            if (errorInfo != null) {
                Log.e("NetworkError", String.valueOf(errorInfo.message));
            }
        }
        // A Handler on the main looper runs the callback on the UI thread whatever thread calls
        // this; message may be null.
        new Handler(Looper.getMainLooper()).post(new ErrorRunnable(baseCallBack,
                message, 2));
    }

    /**
     * 空的异常回调
     */
    public <T> void postEmptyError(@NonNull final ResultCallback<T> baseCallBack) {
        // With a null throwable nothing is logged and only the error callback is posted.
        postError(baseCallBack, null, null);
    }

    /**
     * 成功回调
     */
    public <T> void postSuccess(@NonNull final ResultCallback<T> baseCallBack, @Nullable final T t) {
        // The result may be null and goes to the callback unchanged on the main thread.
        new Handler(Looper.getMainLooper()).post(new SuccessRunnable
                (baseCallBack, t, 5));
    }

}
