// Own small replacement for the pull-to-refresh library (not served): pull the list down at its top to refresh.
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

public class PullToRefreshListView extends PullToRefreshAdapterViewBase<ListView> {

    public PullToRefreshListView(Context context) {
        super(context);
    }

    public PullToRefreshListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected ListView createRefreshableView(Context context, AttributeSet attrs) {
        // The list's first row is the refresh indicator, so item positions count it (the app subtracts it).
        ListView list = new ListView(context, attrs);
        list.addHeaderView(new android.widget.FrameLayout(context), null, false);
        return list;
    }
}
