/*
 * Caches the views of one user row for UserSearchAdapter so the row can be rebound by position
 * without looking its views up again.
 */
package com.ixberel.story17;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

class UserHolder
{
    final CameraPostActivity activity;
    
        LinearLayout userLayout;
        ImageView avatar;
        ImageView verifiedIcon;
        TextView nameText;
        TextView bioText;
        
        UserHolder(CameraPostActivity cameraPostActivity)
        {
            super();
            activity = cameraPostActivity;
        }
}
