/*
 * Caches a hashtag suggestion row's click area, image area, and name and count texts for reuse.
 */
package com.ixberel.story17;

import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

class HashTagViewHolder {
    final HomeCommentActivity activity;
    LinearLayout userLayout;
    RelativeLayout imageLayout;
    TextView nameView, countView;
    HashTagViewHolder (HomeCommentActivity activity){
        this.activity = activity;
    }

}
