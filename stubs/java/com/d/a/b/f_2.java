// Universal Image Loader 1.9.5 ImageLoader under the name the app uses (getInstance, init, displayImage, pause, resume).
package com.d.a.b;

import android.widget.ImageView;
import com.nostra13.universalimageloader.core.ImageLoader;

public class f_2 {
    private static final f_2 instance = new f_2();
    final ImageLoader loader = ImageLoader.getInstance();

    public static f_2 a() {
        return instance;
    }

    public void a(g_2 configuration) {
        loader.init(configuration.configuration);
    }

    // Null options mean the configuration's defaults, as in the library.
    public void a(String uri, ImageView view, d_2 options) {
        loader.displayImage(uri, view, options == null ? null : options.options);
    }

    public void a(String uri, ImageView view) {
        loader.displayImage(uri, view);
    }

    public void d() {
        loader.pause();
    }

    public void e() {
        loader.resume();
    }
}
