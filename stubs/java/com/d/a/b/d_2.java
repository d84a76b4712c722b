// Universal Image Loader 1.9.5 DisplayImageOptions under the name the app uses; holds the real options.
package com.d.a.b;

import com.nostra13.universalimageloader.core.DisplayImageOptions;

public class d_2 {
    final DisplayImageOptions options;

    d_2(DisplayImageOptions options) {
        this.options = options;
    }
}
