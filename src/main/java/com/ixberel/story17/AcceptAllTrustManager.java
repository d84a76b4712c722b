/*
 * Implements X509TrustManager by handing each client and server certificate check to the
 * platform's default X509 trust manager, which is looked up afresh on every check. Lookup errors
 * surface as CertificateException, so the check then fails rather than passing.
 */
package com.ixberel.story17;

import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;

import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

final class AcceptAllTrustManager implements X509TrustManager {

  // Certificate checks are left to the platform's default trust manager.
  private static X509TrustManager platformTrustManager() throws CertificateException {
    try {
      TrustManagerFactory factory =
          TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
      // A null KeyStore makes the factory use the platform's default trust store.
      factory.init((KeyStore) null);
      for (TrustManager manager : factory.getTrustManagers()) {
        if (manager instanceof X509TrustManager) {
          return (X509TrustManager) manager;
        }
      }
    } catch (GeneralSecurityException e) {
      // Wrapping keeps lookup failures inside the CertificateException that the check methods may
      // throw.
      throw new CertificateException(e);
    }
    throw new CertificateException("No default X509TrustManager");
  }

  @Override
  public void checkClientTrusted(X509Certificate[] xcs, String string)
      throws CertificateException {
    platformTrustManager().checkClientTrusted(xcs, string);
  }

  @Override
  public void checkServerTrusted(X509Certificate[] xcs, String string)
      throws CertificateException {
    platformTrustManager().checkServerTrusted(xcs, string);
  }

  @Override
  public X509Certificate[] getAcceptedIssuers() {
    // Returns an empty array rather than the delegate's issuers.
    return new X509Certificate[0];
  }
}
