// Own small replacement for the FastVideoView widget (not served): a VideoView.
package com.warnyul.android.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.VideoView;

public class FastVideoView extends VideoView {

    public FastVideoView(Context context) {
        super(context);
    }

    public FastVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
