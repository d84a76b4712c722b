package com.ixberel.story17;

import android.graphics.Color;

class CameraActivityOpenTask$1 implements Runnable
{
    final CameraActivityOpenTask task;
    
    CameraActivityOpenTask$1(CameraActivityOpenTask camerapreviewtask)
    {
        super();
        task = camerapreviewtask;
    }

    /**
     * Hides the overlay (8 is View.GONE) and makes the background fully transparent.
     */
    public void run()
    {
        task.activity.progressOverlay.setVisibility(8);
        task.activity.previewBackground.setBackgroundColor(Color.parseColor("#00000000"));
    }
}
