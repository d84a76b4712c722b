// android-async-http 1.4.9 RequestParams under the name the app uses (has, put).
package com.c.a.a;

import com.loopj.android.http.RequestParams;
import java.io.File;
import java.io.FileNotFoundException;

public class s {
    final RequestParams params = new RequestParams();

    public boolean a(String key) {
        return params.has(key);
    }

    public void a(String key, String value) {
        params.put(key, value);
    }

    public void a(String key, File file) throws FileNotFoundException {
        params.put(key, file);
    }
}
