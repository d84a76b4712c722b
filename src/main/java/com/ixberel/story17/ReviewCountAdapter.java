package com.ixberel.story17;

/**
 * The reviewer count column of a review screen's picker (activity.countValues, 1 to 50). A tap sets
 * selectedCount and offers positions 1 to that count; a position beyond it goes back to the first.
 */
class ReviewCountAdapter extends ReviewPositionAdapter {

    ReviewCountAdapter(ReviewBaseActivity activity) {
        super(activity);
    }

    @Override
    int[] values() {
        return activity.countValues;
    }

    @Override
    int selected() {
        return activity.selectedCount;
    }

    @Override
    void select(int position) {
        activity.selectedCount = position;
        activity.positionValues = new int[activity.countValues[position]];
        for (int i = 0; i < activity.positionValues.length; i++) {
            activity.positionValues[i] = i + 1;
        }
        if (activity.selectedPosition >= activity.positionValues.length) {
            activity.selectedPosition = 0;
        }
        activity.positionAdapter.notifyDataSetChanged();
    }
}
