/*
 * Builds OkHttp clients and requests for DownloadConnection. Every client derives from one base
 * client held by SharedClient, which turns off automatic redirects so DownloadConnection sees each
 * 3xx itself. createClient adds per-call timeouts and a TimingEventListener. For https urls with
 * customTls set, it also adds a socket factory built from the platform default trust manager.
 * createRequestBuilder makes the matching GET or HEAD request with the caller's headers.
 */
package download;

import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import lorritia.persist.GsonProvider;
import okhttp3.ConnectionPool;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;

public final class HttpClientFactory {

    public enum SharedClient {
        INSTANCE;

        public final OkHttpClient client;

        /**
         * The JVM runs this once, on first use of INSTANCE; createClient overrides its 60-second
         * timeouts, and the pool keeps up to 50 idle connections for 300 seconds each.
         */
        SharedClient() {
            OkHttpClient.Builder builder = new OkHttpClient.Builder();
            builder.connectTimeout(60 * 1000, TimeUnit.MILLISECONDS);
            builder.readTimeout(60 * 1000, TimeUnit.MILLISECONDS);
            builder.followRedirects(false);
            builder.followSslRedirects(false);
            builder.connectionPool(new ConnectionPool(50, 300, TimeUnit.SECONDS));
            this.client = builder.build();
        }

    }

    public static OkHttpClient createClient(String url, long readTimeoutMillis, long connectTimeoutMillis, boolean customTls, DownloadListener listener) {
        // newBuilder shares the base client's connection pool and dispatcher, so connections are
        // reused across calls and redirect hops.
        OkHttpClient.Builder builder = SharedClient.INSTANCE.client.newBuilder();
        builder.readTimeout(readTimeoutMillis, TimeUnit.MILLISECONDS);
        builder.connectTimeout(connectTimeoutMillis, TimeUnit.MILLISECONDS);
        builder.eventListener(new TimingEventListener(url, listener));

        // HttpUrl.parse returns null for a url it cannot parse, so such a url throws
        // NullPointerException here.
        if (HttpUrl.parse(url).isHttps() && customTls) {
            X509TrustManager trustManager = null;

            SSLSocketFactory sslSocketFactory = null;
            try {
                trustManager = defaultTrustManager();
                SSLContext sslContext = SSLContext.getInstance("TLS");
                sslContext.init(null, new TrustManager[]{trustManager}, null);
                sslSocketFactory = sslContext.getSocketFactory();
            } catch (Exception e) {
                GsonProvider.logError("OkHttpUtils", "Create SSLSocketFactory failed");
            }
            // If building the context failed, the error is only logged and the builder keeps
            // OkHttp's default TLS setup; both values must be set to install the pair.
            if (sslSocketFactory != null && trustManager != null) {
                builder.sslSocketFactory(sslSocketFactory, trustManager);
            }
        }

        return builder.build();

    }

    /**
     * Initializing with a null KeyStore loads the platform's default trust store; the first
     * X509TrustManager found is returned, and finding none throws GeneralSecurityException.
     */
    private static X509TrustManager defaultTrustManager() throws GeneralSecurityException {
        TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
        factory.init((KeyStore) null);
        for (TrustManager trustManager : factory.getTrustManagers()) {
            if (trustManager instanceof X509TrustManager) {
                return (X509TrustManager) trustManager;
            }
        }
        throw new GeneralSecurityException("No X509TrustManager available");
    }

    public static Request.Builder createRequestBuilder(String url, Map<String, String> headers, boolean headOnly) {
        Request.Builder requestBuilder;

        if (headOnly) {
            requestBuilder = new Request.Builder().url(url).head();
        } else {
            requestBuilder = new Request.Builder().url(url);
        }

        if (headers != null) {
            for (Map.Entry<String, String> entry : headers.entrySet()) {
                // addHeader appends rather than replaces; a null map sends no extra headers.
                requestBuilder.addHeader(entry.getKey(), entry.getValue());
            }
        }
        return requestBuilder;
    }
}
