/*
 * Backs the region picker list: each row is a checkable text row for one entry of
 * activity.regions. The adapter keeps no data of its own, so getCount, getItem and getView all
 * read activity.regions as it is at that moment.
 */
package com.ixberel.story17;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckedTextView;

import com.ixberel.story17.model.LiveRegionModel;

/**
 * The live regions (activity.regions) with their live counts; selectedRegion is checked. A tap
 * makes that region the application's, which the live list reads, and closes the screen.
 */
class LiveRegionAdapter extends BaseAdapter {

    final LiveHotCountryActivity activity;

    LiveRegionAdapter(LiveHotCountryActivity activity) {
        this.activity = activity;
    }

    @Override
    public int getCount() {
        return activity.regions.size();
    }

    @Override
    public Object getItem(int position) {
        return activity.regions.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row is reused as is; a fresh one is inflated with parent only for layout
        // parameters and is not attached, since the adapter returns it.
        CheckedTextView row = (CheckedTextView) (convertView != null ? convertView
                : activity.inflater.inflate(android.R.layout.simple_list_item_checked, parent, false));
        final LiveRegionModel region = activity.regions.get(position);
        // A zero count shows the bare name; otherwise the count is appended, so region "X" with 5
        // live streams reads "X  (5)".
        row.setText(region.getLiveCount() == 0 ? region.getRegion() : region.getRegion() + "  (" + region.getLiveCount() + ")");
        // Comparing from the region side means a null selectedRegion leaves every row unchecked.
        row.setChecked(region.getRegion().equals(activity.selectedRegion));
        // A new listener is set on each bind, so a recycled row never keeps the region of its
        // earlier position.
        row.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                activity.application.region = region.getRegion();
                activity.finish();
            }
        });
        return row;
    }
}
