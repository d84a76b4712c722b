package com.ixberel.story17;

import android.graphics.Color;

class CameraPreviewTask$1 implements Runnable
{
    final CameraPreviewTask task;
    
    CameraPreviewTask$1(CameraPreviewTask camerapreviewtask)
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
