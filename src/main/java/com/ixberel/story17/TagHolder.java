/*
 * Caches the views of one tag_user_row row so TagSearchAdapter can reuse them through the row's
 * tag instead of finding them again.
 */
package com.ixberel.story17;

import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

class TagHolder
{
    LinearLayout userLayout;
    RelativeLayout imageLayout;
    TextView nameText;
    TextView countText;
    final CameraPostActivity activity;
    
    TagHolder(CameraPostActivity cameraPostActivity)
    {
        super();
        activity = cameraPostActivity;
    }
}
