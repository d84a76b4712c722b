package com.ixberel.story17;

import java.io.IOException;

/**
 * Uses the same outcome rules as ApiClient$14, but reports to a MessageResultListener, and the
 * message is always empty.
 */
final class ApiClient$16 implements com.e.a.i
{
    final MessageResultListener callback;
    
    ApiClient$16(final MessageResultListener callback) {
        this.callback = callback;
    }
    
    @Override
    public void a(final com.e.a.ai response) {
        if (response.d()) {
            ApiClient.mainHandler.post(new ApiClient$16$1(this));
        }
        else {
            ApiClient.mainHandler.post(new ApiClient$16$2(this));
        }
    }
    
    @Override
    public void a(final com.e.a.af request, final IOException t) {
        ApiClient.mainHandler.post(new ApiClient$16$3(this));
    }
}
