// Own small replacement for the pull-to-refresh library (not served): pull the list down at its top to refresh.
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

/**
 * Holds the refreshable view T. Pulling T down while it shows its top starts a refresh: the refresh indicator shows
 * and the listener is called; onRefreshComplete() hides the indicator.
 */
public abstract class PullToRefreshBase<T extends View> extends SwipeRefreshLayout {

    public interface OnRefreshListener<V extends View> {
        void onRefresh(PullToRefreshBase<V> refreshView);
    }

    private final T refreshableView;
    private OnRefreshListener<T> onRefreshListener;

    public PullToRefreshBase(Context context) {
        this(context, null);
    }

    public PullToRefreshBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        refreshableView = createRefreshableView(context, attrs);
        // The attributes (columns, divider, ...) belong to the refreshable view; the id stays with this view.
        refreshableView.setId(View.NO_ID);
        addView(refreshableView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
    }

    /** A refresh starts when the pull is let go far enough down: the indicator stays and the listener is called. */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean wasRefreshing = isRefreshing();
        boolean handled = super.onTouchEvent(event);
        if (!wasRefreshing && isRefreshing()) {
            if (onRefreshListener != null) {
                onRefreshListener.onRefresh(this);
            }
        }
        return handled;
    }

    protected abstract T createRefreshableView(Context context, AttributeSet attrs);

    public T getRefreshableView() {
        return refreshableView;
    }

    public void setOnRefreshListener(OnRefreshListener<T> listener) {
        onRefreshListener = listener;
    }

    public void onRefreshComplete() {
        setRefreshing(false);
    }

    public void setPullToRefreshEnabled(boolean enabled) {
        setEnabled(enabled);
    }
}
