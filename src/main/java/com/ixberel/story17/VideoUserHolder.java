package com.ixberel.story17;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

class VideoUserHolder
{
    final CameraVideoPostActivity activity;

    LinearLayout userLayout;
    ImageView avatar;
    ImageView verifiedIcon;

    TextView nameText;
    TextView bioText;

    /**
     * The views are filled in by CameraVideoPostActivityUserListAdapter on inflation, and the explicit nulls match Java
     * defaults.
     */
    VideoUserHolder(CameraVideoPostActivity cameraVideoPostActivity)
    {
        super();
        activity = cameraVideoPostActivity;
        userLayout = null;
        avatar = null;
        verifiedIcon = null;

        nameText = null;
        bioText = null;
    }
}
