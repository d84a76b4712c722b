/*
 * Opens and configures the device camera off the UI thread, stores it in the
 * LiveBroadcastActivity's camera field, and then calls the activity's onCameraOpened back on the
 * UI thread. The background step reads useFrontCamera and previewHolder from the activity, so both
 * must be set before execute. It sets an NV21 preview at 1280x720, starts the preview, and
 * registers activity.activity for preview frames.
 */
package com.ixberel.story17;

import android.graphics.ImageFormat;
import android.hardware.Camera;
import android.os.AsyncTask;
import android.util.Log;

class CameraOpenTask extends AsyncTask<Integer, Void, Void> {

    final LiveBroadcastActivity activity;

    CameraOpenTask(LiveBroadcastActivity activity){
        this.activity = activity;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }

    @Override
    protected Void doInBackground(Integer... params) {
        try {
            if (activity.useFrontCamera) {
                // Camera id 1 for the front camera, id 0 otherwise; only id 0 gets auto focus.
                activity.camera = Camera.open(1);
            } else {
                activity.camera = Camera.open(0);
            }

            // Setup runs only for a non-null camera; otherwise onCameraOpened is still called and
            // sees camera null.
            if(activity.camera != null) {
                Camera.Parameters parameters = activity.camera.getParameters();
                parameters.setPreviewFormat(ImageFormat.NV21);
                parameters.setPreviewSize(1280, 720);
                if(!activity.useFrontCamera) {
                    parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_AUTO);
                }
                // Rotates only the on-screen preview for portrait; frames given to the preview
                // callback keep the sensor's orientation.
                activity.camera.setDisplayOrientation(90);

                // Parameters are applied before the preview starts; if the device rejects a value
                // such as the 1280x720 size, setParameters throws and the catch releases the
                // camera.
                activity.camera.setParameters(parameters);
                activity.camera.setPreviewDisplay(activity.previewHolder);
                activity.camera.startPreview();
                activity.camera.setPreviewCallback(activity.activity);
            }
        } catch (Exception e) {
            Log.e("CameraOpenTask", "Camera open or setup failed", e);
            // Releasing frees the device for a later open, and nulling the field is how
            // onCameraOpened learns of the failure.
            if (activity.camera != null) {
                activity.camera.release();
                activity.camera = null;
            }
        }
        return null;
    }

    @Override
    protected void onPostExecute(Void aVoid) {
        super.onPostExecute(aVoid);
        // Exceptions above are logged and the camera is released, so this runs with camera null
        // when opening or setup failed.
        activity.onCameraOpened();
    }
}
