package com.ixberel.story17.View;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * Photo view of the feed, tag and live rows; the adapters set its image, size and touch listeners.
 */
public class TouchImage extends ImageView {
    public TouchImage(Context context) {
        super(context);
    }

    public TouchImage(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TouchImage(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
