package com.ixberel.story17;

import java.io.IOException;

/**
 * Ignores both outcomes. The response body is never read.
 */
final class NoOpCallback implements com.e.a.i {

    @Override
    public void a(com.e.a.ai response) throws IOException {
        response.g().close();
        if (response.d()) {

        }
    }

    @Override
    public void a(com.e.a.af call, IOException e) {

    }
}
