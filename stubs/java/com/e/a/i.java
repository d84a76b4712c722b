// OkHttp 2.7.5 Callback under the name the app uses (onFailure, onResponse); called by ak.
package com.e.a;

import java.io.IOException;

public interface i {
    void a(af request, IOException e);

    void a(ai response) throws IOException;
}
