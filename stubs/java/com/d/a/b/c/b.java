// Universal Image Loader 1.9.5 RoundedBitmapDisplayer under the name the app uses.
package com.d.a.b.c;

import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

public class b extends RoundedBitmapDisplayer {
    public b(int cornerRadiusPixels) {
        super(cornerRadiusPixels);
    }
}
