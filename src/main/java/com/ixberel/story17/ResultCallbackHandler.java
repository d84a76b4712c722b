package com.ixberel.story17;

import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;
import com.squareup.okhttp.Callback;

import java.io.IOException;

/**
 * 成功/失敗回呼處理：成功時回呼 true，失敗或連線錯誤時回呼 false
 */
final class ResultCallbackHandler implements Callback {
    final FollowAllListener callback;

    ResultCallbackHandler(FollowAllListener callback) {
        this.callback = callback;
    }

    @Override
    public void onResponse(Response response) throws IOException {
        response.body().close();
        // Only response.isSuccessful() picks the outcome. The body is never read, so success carries no
        // server message.
        if (response.isSuccessful()) {
            LiveApi.mainHandler.post(new ResultSuccessRunnable(this));
        } else {
            LiveApi.mainHandler.post(new ResultFailRunnable(this));
        }
    }

    @Override
    public void onFailure(Request request, IOException e) {
        LiveApi.mainHandler.post(new ResultErrorRunnable(this));
    }
}
