// Universal Image Loader 1.9.5 DisplayImageOptions.Builder under the name the app uses.
package com.d.a.b;

import android.graphics.Bitmap;
import com.d.a.b.c.b;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

public class e_2 {
    final DisplayImageOptions.Builder builder = new DisplayImageOptions.Builder();

    public e_2 a(int imageRes) {
        builder.showImageOnLoading(imageRes);
        return this;
    }

    public e_2 b(int imageRes) {
        builder.showImageForEmptyUri(imageRes);
        return this;
    }

    public e_2 c(int imageRes) {
        builder.showImageOnFail(imageRes);
        return this;
    }

    public e_2 a(boolean cacheInMemory) {
        builder.cacheInMemory(cacheInMemory);
        return this;
    }

    public e_2 b(boolean cacheOnDisk) {
        builder.cacheOnDisk(cacheOnDisk);
        return this;
    }

    public e_2 c(boolean cacheOnDisk) {
        builder.cacheOnDisk(cacheOnDisk);
        return this;
    }

    public e_2 a(Bitmap.Config config) {
        builder.bitmapConfig(config);
        return this;
    }

    public e_2 a(b displayer) {
        builder.displayer(displayer);
        return this;
    }

    public d_2 a() {
        return new d_2(builder.build());
    }
}
