/*
 * Renders one column of a review screen's picker as plain text rows and records a tapped row on
 * the shared ReviewBaseActivity. getCount, getItem and getView read only through values() and
 * selected(), and taps go through select(). ReviewCountAdapter overrides all three, so each column
 * draws its own array and its own highlight.
 */
package com.ixberel.story17;

import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

/**
 * The reviewer position column of a review screen's picker (activity.positionValues). A tap sets
 * selectedPosition. The count column (ReviewCountAdapter) is this column over its own values.
 */
class ReviewPositionAdapter extends BaseAdapter {

    final ReviewBaseActivity activity;

    ReviewPositionAdapter(ReviewBaseActivity activity) {
        this.activity = activity;
    }

    int[] values() {
        return activity.positionValues;
    }

    int selected() {
        return activity.selectedPosition;
    }

    void select(int position) {
        activity.selectedPosition = position;
    }

    @Override
    public int getCount() {
        return values().length;
    }

    @Override
    public Object getItem(int position) {
        return values()[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // Recycled rows are reused as they are. The cast holds because the platform's
        // simple_list_item_1 layout is a single TextView.
        TextView row = (TextView) (convertView != null ? convertView
                : activity.inflater.inflate(android.R.layout.simple_list_item_1, parent, false));
        row.setText(String.valueOf(values()[position]));
        row.setBackgroundColor(position == selected() ? activity.getResources().getColor(R.color.main_color) : Color.TRANSPARENT);
        // A new listener is set on every bind so that a recycled row reports its current position,
        // not the one it was first built for.
        row.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // select() is the overridable hook, so a tap in the count column also rebuilds the
                // position values before this column redraws its highlight.
                select(position);
                notifyDataSetChanged();
            }
        });
        return row;
    }
}
