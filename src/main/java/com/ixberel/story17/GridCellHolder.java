/*
 * Keeps one grid cell's thumbnail and video-badge views with its owning TagPostActivity.
 */
package com.ixberel.story17;

import android.widget.ImageView;

class GridCellHolder {

    final TagPostActivity activity;

    ImageView thumbnail, videoIcon;

    GridCellHolder(TagPostActivity a) {

        activity = a;

    }

}
