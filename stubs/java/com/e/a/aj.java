// OkHttp 2.7.5 ResponseBody (the app never names this type): string, byteStream, contentLength, close.
package com.e.a;

import com.squareup.okhttp.ResponseBody;
import java.io.IOException;
import java.io.InputStream;

public class aj {
    final ResponseBody body;

    aj(ResponseBody body) {
        this.body = body;
    }

    public String f() throws IOException {
        return body.string();
    }

    public InputStream c() throws IOException {
        return body.byteStream();
    }

    public long b() throws IOException {
        return body.contentLength();
    }

    public void close() throws IOException {
        body.close();
    }
}
