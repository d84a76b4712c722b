// android-async-http 1.4.9 AsyncHttpResponseHandler under the name the app uses (onSuccess, onFailure, onProgress).
package com.c.a.a;

import com.loopj.android.http.AsyncHttpResponseHandler;
import org.apache.http.Header;

public abstract class d {
    final AsyncHttpResponseHandler handler = new AsyncHttpResponseHandler() {
        @Override
        public void onSuccess(int statusCode, cz.msebera.android.httpclient.Header[] headers, byte[] body) {
            a(statusCode, headers(headers), body);
        }

        @Override
        public void onFailure(int statusCode, cz.msebera.android.httpclient.Header[] headers, byte[] body, Throwable error) {
            a(statusCode, headers(headers), body, error);
        }

        @Override
        public void onProgress(long bytesWritten, long totalSize) {
            d.this.a(bytesWritten, totalSize);
        }
    };

    public abstract void a(int statusCode, Header[] headers, byte[] body);

    public abstract void a(int statusCode, Header[] headers, byte[] body, Throwable error);

    public void a(long bytesWritten, long totalSize) {
    }

    private static Header[] headers(cz.msebera.android.httpclient.Header[] real) {
        if (real == null) {
            return null;
        }
        Header[] headers = new Header[real.length];
        for (int k = 0; k < real.length; k++) {
            final cz.msebera.android.httpclient.Header header = real[k];
            headers[k] = new Header() {
                public String getName() {
                    return header.getName();
                }

                public String getValue() {
                    return header.getValue();
                }
            };
        }
        return headers;
    }
}
