package com.ixberel.story17;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The photo camera: preview, tap to focus, the shutter, and a gallery picture through the crop screen. */
@RunWith(RobolectricTestRunner.class)
public class CameraActivityTest {

    @Before
    public void app() throws Exception {
        AppTestSupport.resetApp();
    }

    /** Starts the screen and plays Android's part: the preview surface is created. */
    private static CameraActivity open() throws InterruptedException {
        CameraActivity activity = Robolectric.buildActivity(CameraActivity.class).setup().get();
        SurfaceView preview = (SurfaceView) activity.findViewById(R.id.camera_preview);
        for (SurfaceHolder.Callback cb : shadowOf(preview).getFakeSurfaceHolder().getCallbacks()) {
            cb.surfaceCreated(preview.getHolder());
        }
        for (int i = 0; i < 500 && activity.previewReady == 0; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        return activity;
    }

    // Take a photo: the preview opens the back camera, a tap on the square focuses, the shutter writes the picture
    // into the app folder and opens the filter screen with it.
    @Test
    public void takesAPictureAndOpensTheFilterScreen() throws Exception {
        CameraActivity activity = open();
        assertEquals(0, org.robolectric.shadows.ShadowCamera.getLastOpenedCameraId());
        assertEquals(View.GONE, activity.progressOverlay.getVisibility());

        activity.pageViews.get(0).findViewById(R.id.see).performClick();
        assertTrue(shadowOf(activity.camera).hasRequestedAutoFocus());

        activity.findViewById(R.id.camera_shot).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(CameraFilterViewController.class.getName(), next.getComponent().getClassName());
        String name = next.getStringExtra("name");
        assertEquals(AppUtils.getAppFolderPath() + name, next.getStringExtra("file"));
        assertTrue(new File(next.getStringExtra("file")).exists());
        assertEquals(AppUtils.getAppFolderPath() + "THUMBNAIL_" + name, next.getStringExtra("file2"));
        assertEquals(1, next.getIntExtra("isCame", -1));
        assertTrue(activity.isFinishing());
    }

    // A second focus tap while the first focus runs starts nothing; the end of the run allows the next one.
    @Test
    public void focusRunsOneAtATime() throws Exception {
        CameraActivity activity = open();
        View see = activity.pageViews.get(0).findViewById(R.id.see);
        see.performClick();
        assertFalse(activity.canAutoFocus);
        shadowOf(activity.camera).invokeAutoFocusCallback(true, activity.camera);
        assertTrue(activity.canAutoFocus);
    }

    // The switch button reopens the preview on the front camera, and its picture is sent as facing 0.
    @Test
    public void switchesToTheFrontCamera() throws Exception {
        CameraActivity activity = open();
        activity.findViewById(R.id.camera_switch).performClick();
        for (int i = 0; i < 500 && activity.previewReady == 0; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertEquals(1, org.robolectric.shadows.ShadowCamera.getLastOpenedCameraId());
        activity.findViewById(R.id.camera_shot).performClick();
        assertEquals(0, shadowOf(activity).getNextStartedActivity().getIntExtra("isCame", -1));
    }

    // Pick one from the gallery and crop it: the picture goes to the crop screen, whose square crop reaches the filter
    // screen as a gallery picture (isCame 2).
    @Test
    public void galleryPictureIsCroppedThenFiltered() throws Exception {
        CameraActivity activity = open();
        activity.findViewById(R.id.camera_album).performClick();
        Intent pick = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());

        File picture = new File(RuntimeEnvironment.getApplication().getCacheDir(), "gallery.jpg");
        Bitmap bitmap = Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.RED);
        FileOutputStream out = new FileOutputStream(picture);
        bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        out.close();
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));

        Intent crop = shadowOf(activity).getNextStartedActivity();
        assertEquals(CropImageActivity.class.getName(), crop.getComponent().getClassName());
        CropImageActivity cropper = Robolectric.buildActivity(CropImageActivity.class, crop).setup().get();
        cropper.findViewById(R.id.doneButton).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(cropper).getResultCode());
        shadowOf(activity).receiveResult(crop, Activity.RESULT_OK, new Intent());

        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(CameraFilterViewController.class.getName(), next.getComponent().getClassName());
        assertEquals(2, next.getIntExtra("isCame", -1));
        Bitmap cropped = android.graphics.BitmapFactory.decodeFile(next.getStringExtra("file"));
        assertEquals(cropped.getWidth(), cropped.getHeight());
    }
}
