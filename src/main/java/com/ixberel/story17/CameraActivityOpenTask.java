/*
 * Opens the camera chosen by the activity's cameraFacing off the UI thread, sets it up for a
 * portrait preview on the activity's surface and starts the preview. It returns false if any step
 * throws. While it runs, the loading overlay shows over a black background. Afterwards the preview
 * view is sized from the screen metrics and the recorded frame size, and a runnable is posted 500
 * ms later.
 */
package com.ixberel.story17;

import android.graphics.Color;
import android.hardware.Camera;
import android.os.AsyncTask;
import android.os.Handler;

import android.view.View;
import java.util.List;

class CameraActivityOpenTask extends AsyncTask
{
    final CameraActivity activity;
    
    CameraActivityOpenTask(CameraActivity cameraactivity)
    {
        super();
        activity = cameraactivity;
    }

    protected Object doInBackground(Object aobj[])
    {
        return doInBackground((String[])aobj);
    }

    protected void onPostExecute(Object obj)
    {
        layoutPreview((Boolean)obj);
    }

    protected void onPreExecute()
    {
        super.onPreExecute();
        activity.progressOverlay.setVisibility(View.VISIBLE);
        activity.previewBackground.setBackgroundColor(0xff000000);
    }

    protected Boolean doInBackground(String... astring)
    {
        Boolean boolean1;

        try
        {
            // cameraFacing 1 opens camera id 0; any other value opens id 1.
            if(activity.cameraFacing == 1){
                activity.camera = Camera.open(0);
            }else{
                activity.camera = Camera.open(1);
            }
            activity.camera.setDisplayOrientation(90);
            activity.camera.setPreviewDisplay(activity.surfaceHolder);
            activity.previewReady = 1;
                    
            Camera.Parameters parameters;
            parameters = activity.camera.getParameters();
            parameters.setFlashMode("off");
                    
            // In quality mode 1 only the 640x480 preview is applied, to either camera; picture
            // size and focus stay at their defaults.
            if(activity.qualityMode == 1){
                parameters.setPreviewSize(640, 480);
                activity.camera.setParameters(parameters);
            } else
            {
                // Takes the first 4:3 picture size, then a smaller 4:3 one taller than 1080
                int pictureWidth = 0;
                int pictureHeight = 0;
                List<Camera.Size> pictureSizes = parameters.getSupportedPictureSizes();
                for (int i = 0; i < pictureSizes.size(); i++)
                {
                    int width = pictureSizes.get(i).width;
                    int height = pictureSizes.get(i).height;
                    if (Math.abs((float) width / height - 1.3333333333333333) > 0.01)
                        continue;
                    // Example with the 4:3 sizes 4000x3000, 2048x1536, 1600x1200 and 1280x960. The
                    // first is kept. 1536 and 1200 are each above 1080 and below the kept height,
                    // so each replaces it. 960 is skipped, which leaves 1600x1200.
                    if (pictureHeight != 0 && (height <= 1080 || pictureHeight <= height))
                        continue;
                    pictureWidth = width;
                    pictureHeight = height;
                }
                // If no 4:3 size is listed, this passes 0x0.
                parameters.setPictureSize(pictureWidth, pictureHeight);

                // Largest 4:3 preview size
                int previewWidth = 0;
                int previewHeight = 0;
                List<Camera.Size> previewSizes = parameters.getSupportedPreviewSizes();
                for (int i = 0; i < previewSizes.size(); i++)
                {
                    int width = previewSizes.get(i).width;
                    int height = previewSizes.get(i).height;
                    if (Math.abs((float) width / height - 1.3333333333333333) > 0.01)
                        continue;
                    if (height > previewHeight)
                    {
                        previewWidth = width;
                        previewHeight = height;
                    }
                }
                // Unless both a 4:3 preview and a 4:3 picture size were found, the camera's own
                // preview size is kept.
                if(previewWidth > 0 && pictureHeight > 0)
                    parameters.setPreviewSize(previewWidth, previewHeight);
                parameters.setFocusMode("auto");
                // These parameters, flash off included, reach only camera id 0; the other camera
                // keeps its defaults.
                if(activity.cameraFacing == 1)
                    activity.camera.setParameters(parameters);
            }
            activity.camera.startPreview();
            // From here onPreviewFrame runs on each frame. While previewReady is 1, it records the
            // portrait frame size and moves previewReady to 2.
            activity.camera.setPreviewCallback(activity);
            boolean1 = Boolean.valueOf(true);
        }
        catch (RuntimeException e1)
        {
            boolean1=false;
        }
        catch (Exception ex)
        {
            boolean1=Boolean.valueOf(false);
        }
        return boolean1;
    }

    protected void layoutPreview(Boolean boolean1) {
        super.onPostExecute(boolean1);
        // Only the back camera can get the 3:4 layout; the front camera always fills the screen.
        if (activity.cameraFacing == 1)
        {
            // Uses the frame size stored by an earlier open: a width of 480 gives 640, which
            // matches a 480x640 frame. Before any frame is read both values are 0, which also
            // matches.
            int height = (activity.captureWidth / 3) * 4;
            if(height == activity.captureHeight){
                android.widget.RelativeLayout.LayoutParams layoutparams2 = new android.widget.RelativeLayout.LayoutParams(activity.displayMetrics.widthPixels, (activity.displayMetrics.widthPixels / 3) * 4);
                // Centres the view at half the width plus 50dp from the top. For example, width
                // 1080 at density 3 gives height 1440 and a margin of -(720 - 690) = -30.
                layoutparams2.topMargin = (int)((float)(-1 * (((activity.displayMetrics.widthPixels / 3) * 4) / 2 - (activity.displayMetrics.widthPixels / 2  + activity.dpToPx(50.0F) ))  )  );
                activity.previewLayout.setLayoutParams(layoutparams2);
            }else{
                android.widget.RelativeLayout.LayoutParams layoutparams2 = new android.widget.RelativeLayout.LayoutParams(activity.displayMetrics.widthPixels, activity.displayMetrics.heightPixels );
                layoutparams2.topMargin = (int)( (activity.displayMetrics.heightPixels / 2 - (activity.displayMetrics.widthPixels / 2  + activity.dpToPx(50.0F) ))  * -1 );
                activity.previewLayout.setLayoutParams(layoutparams2);
            }
        }else{
            android.widget.RelativeLayout.LayoutParams layoutparams2 = new android.widget.RelativeLayout.LayoutParams(activity.displayMetrics.widthPixels, activity.displayMetrics.heightPixels );
            layoutparams2.topMargin = (int)( (activity.displayMetrics.heightPixels / 2 - (activity.displayMetrics.widthPixels / 2  + activity.dpToPx(50.0F) ))  * -1 );
            activity.previewLayout.setLayoutParams(layoutparams2);
        }

        try
            {
                // This runs on the UI thread, so the new Handler, also used by showToast, is bound
                // to the main looper.
                if(activity.handler!=null)
                    activity.handler = null;
                activity.handler = new Handler();
                activity.handler.postDelayed(new CameraActivityOpenTaskHideOverlayRunnable(this), 500L);
            }
            catch(Exception exception2)
            {
                // If posting fails, the overlay is hidden at once and the background is made
                // transparent.
                activity.progressOverlay.setVisibility(View.GONE);
                activity.previewBackground.setBackgroundColor( Color.parseColor( "#00000000" ) );
            }
    }
}
