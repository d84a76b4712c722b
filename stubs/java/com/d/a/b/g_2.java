// Universal Image Loader 1.9.5 ImageLoaderConfiguration under the name the app uses; holds the real configuration.
package com.d.a.b;

import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

public class g_2 {
    final ImageLoaderConfiguration configuration;

    g_2(ImageLoaderConfiguration configuration) {
        this.configuration = configuration;
    }
}
