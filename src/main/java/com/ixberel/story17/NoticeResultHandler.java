package com.ixberel.story17;

import com.e.a.af;
import com.e.a.ai;
import com.e.a.i;

import java.io.IOException;

/**
 * OKHttp 回應處理：成功時回呼 true，失敗或連線錯誤時回呼 false
 */
final class NoticeResultHandler implements i {
    final NoticeCallback callback;

    NoticeResultHandler(NoticeCallback callback) {
        this.callback = callback;
    }

    @Override
    public void a(ai response) throws IOException {
        response.g().close();
        // Only response.d() picks the outcome. The body is never read, so success carries no
        // server message.
        if (response.d()) {
            LiveApi.mainHandler.post(new NoticeSuccessRunnable(this));
        } else {
            LiveApi.mainHandler.post(new NoticeFailRunnable(this));
        }
    }

    @Override
    public void a(af request, IOException e) {
        LiveApi.mainHandler.post(new NoticeErrorRunnable(this));
    }
}
