/*
 * An X509TrustManager whose client and server checks return without examining the chain or
 * authType, and which reports an empty array of accepted issuers; createClient installs the
 * platform default trust manager, not this one.
 */
package download;

import android.annotation.SuppressLint;

import java.security.cert.X509Certificate;

import javax.net.ssl.X509TrustManager;

public final class TrustAllTrustManager implements X509TrustManager {

    @Override
    @SuppressLint("TrustAllX509TrustManager")
    public final void checkClientTrusted(X509Certificate[] chain, String authType) {
        // do-nothing
    }

    @Override
    @SuppressLint("TrustAllX509TrustManager")
    public final void checkServerTrusted(X509Certificate[] chain, String authType) {
        // do-nothing
    }

    @Override
    public final X509Certificate[] getAcceptedIssuers() {
        return new X509Certificate[0];
    }

}
