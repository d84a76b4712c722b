/*
 * Keeps the left and right image views of a two-image row in HomeUserActivity.
 */
package com.ixberel.story17;

import android.widget.ImageView;

class HomeUserImageHolder {
    final HomeUserActivity activity;
    ImageView leftImage;
    ImageView rightImage;

    HomeUserImageHolder(HomeUserActivity activity) {
        this.activity = activity;
    }
}
