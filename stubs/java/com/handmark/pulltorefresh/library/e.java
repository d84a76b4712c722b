// Own small replacement for the pull-to-refresh library (not served): pull the list down at its top to refresh.
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;
import android.view.View;

/** PullToRefreshBase under its other name (the type the j listener gets). */
public abstract class e<T extends View> extends SwipeRefreshLayout {
    e(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
