/*
 * Runnable that reaches through the held CameraActivityOpenTask to its activity, hides the
 * progress overlay and clears the preview background; it touches views, so it belongs on the UI
 * thread.
 */
package com.ixberel.story17;

import android.graphics.Color;
import android.view.View;

class CameraActivityOpenTaskHideOverlayRunnable implements Runnable
{
    final CameraActivityOpenTask task;
    
    CameraActivityOpenTaskHideOverlayRunnable(CameraActivityOpenTask camerapreviewtask)
    {
        super();
        task = camerapreviewtask;
    }

    /**
     * Hides the overlay (8 is View.GONE) and makes the background fully transparent.
     */
    public void run()
    {
        task.activity.progressOverlay.setVisibility(View.GONE);
        task.activity.previewBackground.setBackgroundColor(Color.parseColor("#00000000"));
    }
}
