// Universal Image Loader 1.9.5 ImageLoaderConfiguration.Builder under the name the app uses.
package com.d.a.b;

import android.content.Context;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

public class h {
    final ImageLoaderConfiguration.Builder builder;

    public h(Context context) {
        builder = new ImageLoaderConfiguration.Builder(context);
    }

    public h a(com.d.a.a.a.a.b diskCache) {
        builder.diskCache(diskCache);
        return this;
    }

    public h a(int threadPoolSize) {
        builder.threadPoolSize(threadPoolSize);
        return this;
    }

    public h b(int maxCacheSize) {
        builder.diskCacheSize(maxCacheSize);
        return this;
    }

    public h d(int maxFileCount) {
        builder.diskCacheFileCount(maxFileCount);
        return this;
    }

    public h a(d_2 options) {
        builder.defaultDisplayImageOptions(options.options);
        return this;
    }

    public g_2 a() {
        return new g_2(builder.build());
    }
}
