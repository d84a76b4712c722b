/*
 * Holds the single avatar image view of one LivePeopleAdapter row.
 */
package com.ixberel.story17;

import android.widget.ImageView;

class LivePeopleHolder {
    final LiveBroadcastActivity activity;

    ImageView pictureImage;

    LivePeopleHolder(LiveBroadcastActivity activity){
        this.activity = activity;
    }
}
