/*
 * Rewrites a request's scheme, host and port from HostMap when it carries a urlname header,
 * keeping path and query. Requests without that header pass through untouched.
 */
package app.network;

import java.io.IOException;
import java.util.List;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Url 重定向拦截器
 */
public final class UrlRedirectInterceptor implements Interceptor {

    public HostMap hostMap;

    public UrlRedirectInterceptor() {
        hostMap = new HostMap();
    }

    @Override
    public final Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        HttpUrl httpUrl = request.url();
        Request.Builder newUrlRequest = request.newBuilder();

        // Only the first urlname value is used, and the header is dropped so the server never
        // receives it.
        List<String> urlnameList = request.headers("urlname");
        if (urlnameList != null && urlnameList.size() > 0) {
            newUrlRequest.removeHeader("urlname");
            String urlName = urlnameList.get(0);

            String resultHost = hostMap.get(urlName);
            // Trimming lets values with surrounding spaces parse; an unknown name or an unparsable
            // value leaves the original URL in place.
            HttpUrl replaceUrl = resultHost == null ? null : HttpUrl.parse(resultHost.trim());
            if (replaceUrl == null || "".equals(replaceUrl)) {
                replaceUrl = httpUrl;
            }
            // For a request to /a/b?x=1, the path and query stay as they are and only the scheme,
            // host and port are swapped.
            HttpUrl newUrl = httpUrl.newBuilder().scheme(replaceUrl.scheme()).host(replaceUrl.host()).port(replaceUrl.port()).build();
            newUrlRequest.url(newUrl);

            return chain.proceed(newUrlRequest.build());
        } else {
            return chain.proceed(request);
        }
    }
}
