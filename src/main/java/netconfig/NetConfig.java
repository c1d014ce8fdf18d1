/*
 * Logs each call that passes through the OkHttp chain as two entries, one before it is sent and
 * one after the response arrives, with the builder's flags choosing what goes into each. With
 * logging off or no logger set, the request passes through untouched. The flags are read on every
 * call, so a change to the builder applies from the next request.
 */
package netconfig;

import java.io.IOException;

import config.ApiConfig;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;
import okio.Buffer;

/**
 * HTTP logging interceptor: logs each request and its response under the builder's labels, with
 * headers and bodies when enabled, through ApiConfig.logger.
 */
public class NetConfig implements Interceptor {
    public final NetConfigBuilder builder;

    public NetConfig(NetConfigBuilder builder) {
        this.builder = builder;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        if (!builder.enableLog || ApiConfig.logger == null) {
            return chain.proceed(request);
        }
        StringBuilder out = new StringBuilder(request.method()).append(' ').append(request.url());
        if (builder.enableHeaders) {
            out.append('\n').append(request.headers());
        }
        if (builder.enableBody && request.body() != null) {
            Buffer buffer = new Buffer();
            // Copies the request body into a separate buffer and reads it as UTF-8 text for the
            // log.
            request.body().writeTo(buffer);
            out.append('\n').append(buffer.readUtf8());
        }
        ApiConfig.logger.log(builder.requestLabel, out.toString());
        long start = System.nanoTime();
        Response response = chain.proceed(request);
        out = new StringBuilder().append(response.code()).append(' ').append(request.url());
        if (builder.enableTrace) {
            // The elapsed time covers the rest of the chain and the network; it is converted from
            // nanoseconds to milliseconds by dividing by 1000000.
            out.append(" (").append((System.nanoTime() - start) / 1000000L).append(" ms)");
        }
        if (builder.enableHeaders) {
            out.append('\n').append(response.headers());
        }
        if (builder.enableBody) {
            // peekBody copies at most 64 KiB of the response body, so the body itself stays
            // readable for the caller.
            out.append('\n').append(response.peekBody(64 * 1024).string());
        }
        ApiConfig.logger.log(builder.responseLabel, out.toString());
        return response;
    }

    public static class NetConfigBuilder {
        public boolean enableLog;
        public boolean enableTrace;
        public boolean enableBody;
        public boolean enableHeaders;
        public String requestLabel;
        public String responseLabel;
    }
}
