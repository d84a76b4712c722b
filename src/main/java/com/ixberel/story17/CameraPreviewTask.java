/*
 * Opens the activity's camera off the UI thread and then sizes the preview view on the UI thread,
 * following AsyncTask's onPreExecute, doInBackground, onPostExecute order. The first execute
 * argument picks the mode: 0 opens camera 0 and applies the activity's stored preview size when
 * both dimensions are set, and any other value reopens the current cameraId at 640 by 480.
 * onPreExecute shows the loading view over a black background, and layoutPreview hides it half a
 * second after layout and clears isSwitchingCamera.
 */
package com.ixberel.story17;

import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Handler;
import android.view.View;

class CameraPreviewTask extends AsyncTask
{
    final CameraActivity activity;

    CameraPreviewTask(CameraActivity activity)
    {
        super();
        this.activity = activity;
    }

    @Override
    protected Object doInBackground(Object params[])
    {
        return configureCamera((Integer[])(Integer[])params);
    }

    @Override
    protected void onPostExecute(Object obj)
    {
        layoutPreview((Integer)obj);
    }

    @Override
    protected void onPreExecute()
    {
        super.onPreExecute();
        activity.loadingView.setVisibility(View.VISIBLE);
        activity.previewBackground.setBackgroundColor(0xff000000);
    }

    /**
     * Only modes[0] is read; a null or empty array throws. The value is returned unchanged and
     * passed to layoutPreview.
     */
    protected Integer configureCamera(Integer modes[])
    {
        if(modes[0].intValue() == 0)
        {
            // Mode 0 opens camera 0 and overwrites any cameraId chosen earlier.
            activity.cameraId = 0;
            activity.openCamera(activity.cameraId);
            // If either stored dimension is 0, the camera keeps its current parameters. The
            // picture size is set equal to the preview size.
            if(activity.previewWidth != 0 && activity.previewHeight != 0 && activity.camera != null)
            {
                android.hardware.Camera.Parameters parameters = activity.camera.getParameters();
                parameters.setPreviewSize(activity.previewWidth, activity.previewHeight);
                parameters.setPictureSize(activity.previewWidth, activity.previewHeight);
                activity.camera.setParameters(parameters);
            }
            return modes[0];
        } else
        {
            activity.openCamera(activity.cameraId);
            // openCamera can leave camera null; then parameters are skipped and the task still
            // completes normally.
            if(activity.camera != null)
            {
                android.hardware.Camera.Parameters parameters1 = activity.camera.getParameters();
                parameters1.setPreviewSize(640, 480);
                parameters1.setPictureSize(640, 480);
                activity.camera.setParameters(parameters1);
            }
            return modes[0];
        }
    }

    protected void layoutPreview(Integer integer)
    {
        super.onPostExecute(integer);
        // The preview is W wide and (W/3)*4 tall with integer division, and the top margin is
        // minus (half that height minus (W/2 plus dpToPx(50))). For W=1080 with dpToPx(50)
        // returning 150: height 1440, margin -(720 - 690) = -30.
        android.widget.RelativeLayout.LayoutParams layoutparams = new android.widget.RelativeLayout.LayoutParams(activity.displayMetrics.widthPixels, (activity.displayMetrics.widthPixels / 3) * 4);
        // Shift the 3:4 preview up so its visible square sits below the top bar
        layoutparams.topMargin = (int)((float)(activity.displayMetrics.widthPixels / 3) * 4F / 2.0F - ((float)(activity.displayMetrics.widthPixels / 2) + activity.dpToPx(50F))) * -1;
        activity.cameraPreview.setLayoutParams(layoutparams);
        try
        {
            if(activity.handler != null)
                activity.handler = null;
            activity.handler = new Handler();
            // The overlay stays up for 500 ms after the new layout is set before the background
            // turns transparent.
            activity.handler.postDelayed(new Runnable() {

                @Override
                public void run()
                {
                    activity.loadingView.setVisibility(View.GONE);
                    activity.previewBackground.setBackgroundColor(Color.parseColor("#00000000"));
                }
            }, 500L);
        }
        catch(Exception exception)
        {
            // If the Handler cannot be created or posting fails, the overlay is removed at once
            // instead of staying on screen.
            activity.loadingView.setVisibility(View.GONE);
            activity.previewBackground.setBackgroundColor(Color.parseColor("#00000000"));
        }
        // Cleared right away, whether or not the delayed hide has run yet.
        activity.isSwitchingCamera = false;
    }

}
