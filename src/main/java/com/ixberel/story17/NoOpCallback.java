package com.ixberel.story17;

import java.io.IOException;

/**
 * Ignores both outcomes. The response body is never read.
 */
final class NoOpCallback implements com.squareup.okhttp.Callback {

    @Override
    public void onResponse(com.squareup.okhttp.Response response) throws IOException {
        response.body().close();
        if (response.isSuccessful()) {

        }
    }

    @Override
    public void onFailure(com.squareup.okhttp.Request call, IOException e) {

    }
}
