/*
 * Fails each request early with NoNetworkException when NetworkUtil reports no connection;
 * otherwise passes the request on unchanged.
 */
package app.network;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Response;

import netstate.NetworkUtil;

/**
 * 判断网络状态的拦截器
 */
public final class NetworkCheckInterceptor implements Interceptor{

    @Override
    public final Response intercept(Chain chain) throws IOException {
        if (!NetworkUtil.isNetworkAvailable()) {
            // As an IOException subclass, it reaches the call's failure path like other I/O
            // errors.
            throw new NoNetworkException();
        }
        return chain.proceed(chain.request());
    }
}
