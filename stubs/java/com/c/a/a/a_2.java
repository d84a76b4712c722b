// android-async-http 1.4.9 AsyncHttpClient under the name the app uses; hands on to com.loopj.android.http.
package com.c.a.a;

import com.loopj.android.http.AsyncHttpClient;

public class a_2 {
    final AsyncHttpClient client;

    public a_2(boolean fixNoHttpResponseException, int httpPort, int httpsPort) {
        client = new AsyncHttpClient(fixNoHttpResponseException, httpPort, httpsPort);
    }

    public void a(boolean enableRedirects) {
        client.setEnableRedirects(enableRedirects);
    }

    public void a(int maxConnections) {
        client.setMaxConnections(maxConnections);
    }

    public void b(int timeout) {
        client.setTimeout(timeout);
    }

    public void d(int responseTimeout) {
        client.setResponseTimeout(responseTimeout);
    }

    public void a(String url, s params, d handler) {
        client.post(url, params.params, handler.handler);
    }
}
