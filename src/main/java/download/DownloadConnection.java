/*
 * Runs one HTTP request, GET or HEAD, through OkHttp and follows redirects by hand. The
 * constructor builds a client and a request builder for the starting url. executeWithRedirects
 * sends the request; on a 3xx with a usable Location it rewrites url, rebuilds both and calls
 * itself again. The last response is kept in response, which getContentLength and getContentType
 * read, so they return -1 or null until executeWithRedirects has run.
 */
package download;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import java.io.IOException;
import java.net.ProtocolException;
import java.util.Map;

import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public final class DownloadConnection {

    public final Map<String, String> headers;

    public final long readTimeoutMillis;

    public final long connectTimeoutMillis;

    public final boolean customTls;

    public final boolean headOnly;

    public final DownloadListener listener;

    /**
     * Replaced, along with client and url, on every redirect hop; after executeWithRedirects
     * returns, url names where the final response came from.
     */
    public Request.Builder requestBuilder;

    public OkHttpClient client;

    public String url;

    public Response response;

    /** Redirects followed so far; more than 20 fail the request. */
    public int redirectCount = 0;

    public DownloadConnection(String url, Map<String, String> headers, boolean headOnly, @NonNull DownloadListener listener, @NonNull DownloadConfig config) {
        this.url = url;
        this.headers = headers;
        this.headOnly = headOnly;
        this.readTimeoutMillis = config.readTimeoutMillis;
        this.connectTimeoutMillis = config.connectTimeoutMillis;
        this.customTls = config.customTls;
        this.listener = listener;

        this.client = HttpClientFactory.createClient(url, readTimeoutMillis, connectTimeoutMillis, customTls, listener);
        this.requestBuilder = HttpClientFactory.createRequestBuilder(url, headers, headOnly);
    }

    /**
     * Returns -1 when no request has run, the final status is neither 200 nor 206, or the header
     * is absent or empty. Otherwise it parses the header, so 1048576 gives 1048576 and a
     * non-numeric value throws NumberFormatException.
     */
    public final long getContentLength() {
        if (response == null) {
            return -1;
        }
        if (response.code() == 200 || response.code() == 206) {
            String sContentLength = this.response.header("content-length");
            if (TextUtils.isEmpty(sContentLength)) {
                return -1;
            }
            return Long.parseLong(sContentLength);
        }
        return -1;
    }

    public final String getContentType() {
        if (response == null) {
            return null;
        }
        if (response.code() == 200 || response.code() == 206) {
            return this.response.header("content-type");
        }
        return null;
    }

    /**
     * 同步执行请求
     */
    public final void executeWithRedirects() throws IOException {
        // 手动处理重定向
        boolean shouldRedirect = false;
        // Each hop overwrites response, so after redirects it holds only the last one, which is
        // left open for the caller to read and close.
        Response r = client.newCall(requestBuilder.build()).execute();
        response = r;
        if (r != null) {
            int code = r.code();
            // Only 3xx codes with a non-empty Location header redirect. The Location value is
            // resolved against the current url, so a relative one keeps its host.
            if ((code == 300 || code == 301 || code == 302 ||
                    code == 303 || code == 307 || code == 308)) {
                String location = response.header("Location");
                // resolve returns null for a Location it cannot parse; then no redirect happens
                // and the 3xx response stays as the result.
                HttpUrl target = TextUtils.isEmpty(location) ? null : r.request().url().resolve(location);
                if (target != null) {
                    url = target.toString();
                    shouldRedirect = true;
                }
            }
        }

        if (shouldRedirect) {
            // The redirect's own body is not read, so it is closed before the next request.
            r.close();
            if (++redirectCount > 20) {
                throw new ProtocolException("Too many redirects: " + redirectCount);
            }
            // A fresh client is built per hop because its timing listener takes the url; the same
            // headers and method are sent again, and the counter bounds the recursion depth.
            client = HttpClientFactory.createClient(url, readTimeoutMillis, connectTimeoutMillis, customTls, listener);
            requestBuilder = HttpClientFactory.createRequestBuilder(url, headers, headOnly);
            executeWithRedirects();
        }
    }

}
