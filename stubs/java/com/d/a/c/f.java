// Universal Image Loader 1.9.5 StorageUtils under the name the app uses (getCacheDirectory).
package com.d.a.c;

import android.content.Context;
import com.nostra13.universalimageloader.utils.StorageUtils;
import java.io.File;

public class f {
    public static File a(Context context) {
        return StorageUtils.getCacheDirectory(context);
    }
}
