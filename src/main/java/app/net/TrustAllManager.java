/*
 * An X509TrustManager whose server check delegates to the platform's default trust manager, while
 * the client check only logs. Each checkServerTrusted call builds a fresh default manager through
 * defaultTrustManager. getAcceptedIssuers reports no issuers.
 */
package app.net;

import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;

import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

public final class TrustAllManager implements X509TrustManager {
   @Override
   public final void checkClientTrusted(X509Certificate[] certificates, String authType) throws CertificateException {
      LogUtil.logDebug("checkClientTrusted");
   }

   // Validates the server chain against the platform's default trust store.
   @Override
   public final void checkServerTrusted(X509Certificate[] certificates, String authType) throws CertificateException {
      LogUtil.logDebug("checkServerTrusted");
      // Any CertificateException from the default manager propagates to the caller, which rejects
      // the chain.
      defaultTrustManager().checkServerTrusted(certificates, authType);
   }

   @Override
   public final X509Certificate[] getAcceptedIssuers() {
      return new X509Certificate[0];
   }

   /**
    * Passing a null KeyStore makes the factory use the platform's default trust anchors, and the
    * first X509TrustManager it returns is used. Setup failures are wrapped in CertificateException
    * so callers see one exception type. A factory with no X509 manager also throws, so the chain
    * is rejected.
    */
   private static X509TrustManager defaultTrustManager() throws CertificateException {
      try {
         TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
         factory.init((KeyStore) null);
         for (TrustManager manager : factory.getTrustManagers()) {
            if (manager instanceof X509TrustManager) {
               return (X509TrustManager) manager;
            }
         }
      } catch (GeneralSecurityException e) {
         throw new CertificateException(e);
      }
      throw new CertificateException("No default X509TrustManager");
   }
}
