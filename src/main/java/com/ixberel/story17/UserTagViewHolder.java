/*
 * Caches a user suggestion row's click area, avatar, verified badge, and name and bio texts for
 * reuse.
 */
package com.ixberel.story17;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

class UserTagViewHolder {
    final HomeCommentActivity activity;
    LinearLayout userLayout;
    ImageView imageView, verifiedView;
    TextView nameView, bioView;
    UserTagViewHolder (HomeCommentActivity activity){
        this.activity = activity;
    }

}
