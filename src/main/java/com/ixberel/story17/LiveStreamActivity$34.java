/*
 * Click listener that toggles the owning activity's isExpanded flag on each click; it changes
 * nothing else.
 */
package com.ixberel.story17;

import android.view.View;

class LiveStreamActivity$34 implements View.OnClickListener {
    /**
     * Activity whose isExpanded field each click reads and then overwrites.
     */
    final LiveStreamActivity activity;

    LiveStreamActivity$34(LiveStreamActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        if (!this.activity.isExpanded) {
            this.activity.isExpanded = true;
        } else {
            this.activity.isExpanded = false;
        }
    }
}
