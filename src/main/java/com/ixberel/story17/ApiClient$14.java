package com.ixberel.story17;

import java.io.IOException;

/**
 * Only response.d() decides the result; the body is never read and the message is always empty.
 */
final class ApiClient$14 implements com.e.a.i
{
    final SimpleResultListener callback;
    
    ApiClient$14(final SimpleResultListener callback) {
        this.callback = callback;
    }
    
    @Override
    public void a(final com.e.a.ai response) {
        if (response.d()) {
            ApiClient.mainHandler.post(new ApiClient$14$1(this));
        }
        else {
            ApiClient.mainHandler.post(new ApiClient$14$2(this));
        }
    }
    
    @Override
    public void a(final com.e.a.af request, final IOException t) {
        ApiClient.mainHandler.post(new ApiClient$14$3(this));
    }
}
