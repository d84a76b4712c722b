/*
 * Holds the picture view of one LivePeopleAdapter2 viewer row.
 */
package com.ixberel.story17;

import android.widget.ImageView;

class PeopleViewHolder{
    final LiveStreamActivity activity;
    ImageView pictureView;

    PeopleViewHolder(LiveStreamActivity activity) {
        this.activity = activity;
    }
}
