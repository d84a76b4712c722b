/*
 * Opens the default camera on an AsyncTask worker thread, binds it to the activity's surface, sets
 * a 90-degree display orientation and turns the flash off, then picks the sizes and starts the
 * preview with the activity receiving frames. A loading view covers the screen until onPostExecute
 * resizes the preview view on the UI thread. All state is shared through VideoActivity fields.
 */
package com.ixberel.story17;

import android.hardware.Camera;
import android.os.AsyncTask;
import android.view.View;
import android.widget.RelativeLayout;

import java.util.List;

class CameraOpenTask2 extends AsyncTask<String, Void, Boolean> {

    final VideoActivity activity;

    CameraOpenTask2(VideoActivity activity) {
        super();
        this.activity = activity;
    }

    @Override protected void onPreExecute() {
        super.onPreExecute();
        activity.loadingView.setVisibility(View.VISIBLE);
    }

    @Override protected Boolean doInBackground(String... params) {
        return openCamera(params);
    }

    @Override protected void onPostExecute(Boolean result) {
        applyPreviewLayout(result);
    }

    protected Boolean openCamera(String... params) {
        try {
            activity.camera = Camera.open();
            activity.camera.setDisplayOrientation(90);
            activity.camera.setPreviewDisplay(activity.surfaceHolder);

            // cameraStatus becomes 1 once the camera is open and bound to the surface, before any
            // parameters change.
            activity.cameraStatus = 1;

            Camera.Parameters cameraParams=activity.camera.getParameters();


            cameraParams.setFlashMode("off");
            // mode 1 uses a fixed 640x480 preview
            if(activity.previewMode == 1) {
                cameraParams.setPreviewSize(640, 480);
                activity.camera.setParameters(cameraParams);
            }else{
                // Picks a 4:3 picture size, and the result depends on list order. Trace for
                // [4000x3000, 2048x1536, 640x480]: the first entry seeds the choice. 2048x1536
                // replaces it because it is taller than 1080 yet shorter than the current pick.
                // 640x480 is skipped, leaving 2048x1536.
                int s_w = 0;
                int s_h = 0;
                List<Camera.Size> spsl = cameraParams.getSupportedPictureSizes();
                for(int i = 0; i < spsl.size(); i++) {
                    int ls_w = spsl.get(i).width;
                    int ls_h = spsl.get(i).height;

                    // only 4:3 sizes are considered
                    float spsla = (float)ls_w / (float)ls_h;
                    // 1600x1200 gives 1.333 and passes, while 1920x1080 gives 1.778 and is
                    // skipped.
                    if (Math.abs(spsla - 4.0 / 3) > 0.01) continue;
                    if(s_h == 0 || (ls_h > 1080 && s_h > ls_h)) {
                        s_w = ls_w;
                        s_h = ls_h;
                    }
                }
                if (s_w > 0) {
                    cameraParams.setPictureSize(s_w, s_h);
                }
                int pic_h = s_h;

                s_w = 0;
                s_h = 0;
                // The tallest 4:3 preview wins (1440x1080 over 640x480), and it is set only if a
                // 4:3 picture size was found too.
                List<Camera.Size> sstl = cameraParams.getSupportedPreviewSizes();
                for(int i = 0; i < sstl.size(); i++) {
                    int lm_w = sstl.get(i).width;
                    int lm_h = sstl.get(i).height;

                    float sstla = (float)lm_w / (float)lm_h;
                    if (Math.abs(sstla - 4.0 / 3) > 0.01) continue;
                    if(lm_h > s_h) {
                        s_w = lm_w;
                        s_h = lm_h;
                    }
                }
                if (s_w > 0 && pic_h > 0) {
                    cameraParams.setPreviewSize(s_w, s_h);
                }

                cameraParams.setFocusMode("auto");
                activity.camera.setParameters(cameraParams);
            }

            activity.camera.startPreview();

            activity.camera.setPreviewCallback(activity);
            return true;
        } catch (RuntimeException e) {
            return false;
        } catch (Exception e) {
            return false;
        }
    }

    protected void applyPreviewLayout(Boolean result) {
        super.onPostExecute(result);

        activity.loadingView.setVisibility(View.GONE);
        RelativeLayout.LayoutParams layoutParams;
        // This integer test accepts 640x480 (480/3*4 == 640), giving the view the screen width and
        // a 4:3 height.
        if(((activity.previewHeight / 3) * 4) == activity.previewWidth) {
            layoutParams = new RelativeLayout.LayoutParams(activity.displayMetrics.widthPixels, (activity.displayMetrics.widthPixels / 3) * 4);
            // The negative margin centres the preview on a square of screen width below a 50dp
            // bar. With width 1080 and 50dp = 150px, the height is 1440 and the margin is -(720 -
            // 690) = -30.
            layoutParams.topMargin=(int) ((((activity.displayMetrics.widthPixels / 3) * 4) / 2 - (activity.displayMetrics.widthPixels / 2 + activity.convertDpToPixel(50f))) * -1);
        }else {
            // Other sizes fill the whole screen, using the same centring rule.
            layoutParams = new RelativeLayout.LayoutParams(activity.displayMetrics.widthPixels, activity.displayMetrics.heightPixels);
            layoutParams.topMargin=(int) ((activity.displayMetrics.heightPixels / 2 - (activity.displayMetrics.widthPixels / 2 + activity.convertDpToPixel(50f))) * -1);
        }
        activity.previewView.setLayoutParams(layoutParams);
    }


}
