/*
 * Switches the camera preview between two size modes. It first blacks out the preview behind a
 * mask and a loading view, then applies the new preview and picture size on a worker thread. Back
 * on the UI thread, it resizes the preview view to a 4:3 box and uncovers it 500 ms later. The
 * activity's switchingPreview flag is cleared at the end of the UI step.
 */
package com.ixberel.story17;

import android.graphics.Color;
import android.hardware.Camera;
import android.os.AsyncTask;
import android.os.Handler;
import android.view.View;
import android.widget.RelativeLayout;

class PreviewSizeTask extends AsyncTask<Integer, Void, Integer> {

    final VideoActivity activity;

    PreviewSizeTask(VideoActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();

        activity.loadingView.setVisibility(View.VISIBLE);
        activity.maskView.setBackgroundColor(Color.BLACK);
    }

    @Override protected Integer doInBackground(Integer... params) {
        return applyPreviewSize(params);
    }

    @Override protected void onPostExecute(Integer result) {
        finishPreview(result);
    }

    protected Integer applyPreviewSize(Integer... params) {
        // mode 0 restores the stored preview size, any other mode uses 640x480
        if(params[0] == 0) {
            activity.previewMode = 0;
            activity.setPreviewSize(activity.previewMode);
            // The stored size is applied only when both dimensions are non-zero and a camera is
            // open, otherwise the camera keeps its settings.
            if(activity.previewWidth != 0 && activity.previewHeight != 0 && activity.camera != null) {
                Camera.Parameters cameraParams = activity.camera.getParameters();
                cameraParams.setPreviewSize(activity.previewWidth, activity.previewHeight);
                cameraParams.setPictureSize(activity.previewWidth, activity.previewHeight);
                activity.camera.setParameters(cameraParams);
            }

        }else {
            // This branch passes the current previewMode, not params[0], to setPreviewSize.
            activity.setPreviewSize(activity.previewMode);
            if (activity.camera != null) {
                Camera.Parameters cameraParams = activity.camera.getParameters();
                cameraParams.setPreviewSize(640, 480);
                cameraParams.setPictureSize(640, 480);
                activity.camera.setParameters(cameraParams);
            }
        }
        return params[0];
    }

    protected void finishPreview(Integer result) {
        super.onPostExecute(result);

        // The layout is always the 4:3 box here, so a width of 1080 gives a height of 1440.
        RelativeLayout.LayoutParams layoutParams= new RelativeLayout.LayoutParams(activity.displayMetrics.widthPixels, (activity.displayMetrics.widthPixels / 3) * 4);
        layoutParams.topMargin=(int) ((((activity.displayMetrics.widthPixels / 3) * 4) / 2 - (activity.displayMetrics.widthPixels / 2 + activity.convertDpToPixel(50f))) * -1);
        activity.previewView.setLayoutParams(layoutParams);




        try {
            if(activity.previewHandler != null) {
                activity.previewHandler =  null;
            }
            activity.previewHandler = new Handler();
            // The mask stays up for 500 ms after the resize, and if posting fails it is cleared
            // immediately instead.
            activity.previewHandler.postDelayed(new PreviewHideRunnable(this), 500);
        } catch (Exception e) {
            activity.loadingView.setVisibility(View.GONE);
            activity.maskView.setBackgroundColor(Color.parseColor("#00000000"));
        }
        activity.switchingPreview = false;
    }
}
