/*
 * Caches the views of one tag_user_row row for TagListAdapter, which fills the views on inflation
 * and stores the holder as the row's tag.
 */
package com.ixberel.story17;

import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

class VideoTagHolder
{
    final CameraVideoPostActivity activity;
    LinearLayout userLayout ;
    RelativeLayout imageLayout;
    TextView nameText;
    TextView countText ;
    
    VideoTagHolder( CameraVideoPostActivity cameraVideoPostActivity)
    {
        super();
        activity = cameraVideoPostActivity;
        // These explicit nulls equal the Java defaults. The fields stay null until the adapter
        // assigns them.
        userLayout = null;
        imageLayout = null;
        nameText = null;
        countText = null;
    }
}
