// Own small replacement for the pull-to-refresh library (not served): pull the list down at its top to refresh.
package com.handmark.pulltorefresh.library;

import android.view.View;

/** PullToRefreshBase.OnRefreshListener under its other name: a(view) = onRefresh. */
public interface j<T extends View> {
    void a(e<T> refreshView);
}
