package com.ixberel.story17;

import android.view.LayoutInflater;
import android.widget.BaseAdapter;

/**
 * What the two review screens (ReviewPicturesActivity, ReviewLiveStreamsActivity) share with their
 * reviewer picker's count and position adapters (ReviewCountAdapter, ReviewPositionAdapter).
 */
public abstract class ReviewBaseActivity extends BaseActivity {
    LayoutInflater inflater;
    int[] countValues;
    int[] positionValues;
    BaseAdapter positionAdapter;
    /**
     * Zero-based; each request sends selectedCount + 1, and the title button shows both values
     * plus one.
     */
    int selectedCount = 0;
    int selectedPosition = 0;
}
