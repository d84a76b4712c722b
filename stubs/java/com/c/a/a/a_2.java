// android-async-http 1.4.9 AsyncHttpClient under the name the app uses; hands on to com.loopj.android.http.
package com.c.a.a;

import android.content.Context;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestHandle;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.ResponseHandlerInterface;
import cz.msebera.android.httpclient.client.methods.HttpUriRequest;
import cz.msebera.android.httpclient.impl.client.DefaultHttpClient;
import cz.msebera.android.httpclient.protocol.BasicHttpContext;
import cz.msebera.android.httpclient.protocol.HttpContext;

public class a_2 {
    final AsyncHttpClient client;

    public a_2(boolean fixNoHttpResponseException, int httpPort, int httpsPort) {
        client = new AsyncHttpClient(fixNoHttpResponseException, httpPort, httpsPort) {
            // Each request gets its own context over the client's: in the one shared context a parallel
            // upload read the connection of another, already released ("Connection has been shut down").
            @Override
            protected RequestHandle sendRequest(DefaultHttpClient httpClient, HttpContext httpContext, HttpUriRequest request,
                    String contentType, ResponseHandlerInterface handler, Context context) {
                return super.sendRequest(httpClient, new BasicHttpContext(httpContext), request, contentType, handler, context);
            }
        };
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

    public void a(String url, RequestParams params, AsyncHttpResponseHandler handler) {
        client.post(url, params, handler);
    }
}
