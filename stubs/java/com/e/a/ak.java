// OkHttp 2.7.5 Call (the app never names this type); hands on to com.squareup.okhttp.Call.
package com.e.a;

import com.squareup.okhttp.Call;
import com.squareup.okhttp.Callback;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;
import java.io.IOException;

public class ak {
    final Call call;

    ak(Call call) {
        this.call = call;
    }

    public ai a() throws IOException {
        return new ai(call.execute());
    }

    public void a(final i callback) {
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Request request, IOException e) {
                callback.a(new af(request), e);
            }

            @Override
            public void onResponse(Response response) throws IOException {
                callback.a(new ai(response));
            }
        });
    }
}
