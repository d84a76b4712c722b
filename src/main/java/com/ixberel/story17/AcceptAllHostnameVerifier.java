package com.ixberel.story17;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;

/**
 * Every hostname gets the same answer as the platform verifier captured at class load.
 */
final class AcceptAllHostnameVerifier implements HostnameVerifier {

  // Taken when the class is first used, before an instance may be installed as the default.
  private static final HostnameVerifier PLATFORM_VERIFIER =
      HttpsURLConnection.getDefaultHostnameVerifier();

  @Override
  public boolean verify(String hostname, SSLSession session) {
    // Delegating to the captured verifier keeps an installed instance from calling itself.
    return PLATFORM_VERIFIER.verify(hostname, session);
  }
}
