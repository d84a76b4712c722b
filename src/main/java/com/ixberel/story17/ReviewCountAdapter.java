package com.ixberel.story17;

import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

/**
 * The reviewer count column of a review screen's picker (activity.countValues, 1 to 50). A tap sets
 * selectedCount and offers positions 1 to that count; a position beyond it goes back to the first.
 */
class ReviewCountAdapter extends BaseAdapter {

    final ReviewBaseActivity activity;

    ReviewCountAdapter(ReviewBaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public int getCount() {
        return activity.countValues.length;
    }

    @Override
    public Object getItem(int position) {
        return activity.countValues[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        TextView row = (TextView) (convertView != null ? convertView
                : activity.inflater.inflate(android.R.layout.simple_list_item_1, parent, false));
        row.setText(String.valueOf(activity.countValues[position]));
        row.setBackgroundColor(position == activity.selectedCount ? activity.getResources().getColor(R.color.main_color) : Color.TRANSPARENT);
        row.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                activity.selectedCount = position;
                activity.positionValues = new int[activity.countValues[position]];
                for (int i = 0; i < activity.positionValues.length; i++) {
                    activity.positionValues[i] = i + 1;
                }
                if (activity.selectedPosition >= activity.positionValues.length) {
                    activity.selectedPosition = 0;
                }
                notifyDataSetChanged();
                activity.positionAdapter.notifyDataSetChanged();
            }
        });
        return row;
    }
}
