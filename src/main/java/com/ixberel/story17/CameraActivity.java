package com.ixberel.story17;

import android.content.Context;
import android.content.Intent;
import android.hardware.Camera;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Photo camera screen, written from its callers (CameraPagerAdapter, CameraActivityOpenTask and
 * CameraFilterViewController). It shows the preview, focuses on a tap, takes a picture or takes
 * one from the gallery through CropImageActivity, and hands the file to CameraFilterViewController.
 */
public class CameraActivity extends BaseActivity implements Camera.PreviewCallback, SurfaceHolder.Callback
{
    DisplayMetrics displayMetrics;
    List<View> pageViews = new ArrayList<View>();
    Camera camera;
    boolean canAutoFocus = true;
    View progressOverlay, previewBackground, previewLayout;
    SurfaceHolder surfaceHolder;
    /**
     * 1 opens camera id 0 (back), 0 opens id 1 (front). It is sent as "isCame"; a gallery picture
     * is sent as 2.
     */
    int cameraFacing = 1;
    /**
     * Set to 1 by CameraActivityOpenTask once the camera shows on the surface, 2 once the frame size
     * is read; 0 while no picture can be taken.
     */
    int previewReady = 0;
    /**
     * 1 on screens of at most 1280x720 (the "phone_width_height_size" setting StartActivity
     * writes): a fixed 640x480 preview.
     */
    int qualityMode = 0;
    /**
     * The preview frame size turned to portrait, read from the first frame; CameraActivityOpenTask
     * fits the preview to it on the next open.
     */
    int captureWidth = 0, captureHeight = 0;

    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.camera_activity);
        displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        if (getSharedPreferences("settings", Context.MODE_PRIVATE).getInt("phone_width_height_size", 2073600) < 921601)
            qualityMode = 1;

        progressOverlay = findViewById(R.id.camera_loading);
        previewBackground = findViewById(R.id.camera_mask);
        previewLayout = findViewById(R.id.camera_preview);
        surfaceHolder = ((SurfaceView)previewLayout).getHolder();
        surfaceHolder.addCallback(this);

        pageViews.add(LayoutInflater.from(this).inflate(R.layout.camera_page, null));
        ((ViewPager)findViewById(R.id.camera_pager)).setAdapter(new CameraPagerAdapter(this));

        findViewById(R.id.camera_shot).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                takePicture();
            }
        });
        findViewById(R.id.camera_switch).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (camera == null)
                    return;
                releaseCamera();
                cameraFacing = cameraFacing == 1 ? 0 : 1;
                new CameraActivityOpenTask(CameraActivity.this).execute(new String[0]);
            }
        });
        findViewById(R.id.camera_album).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setType("image/*");
                intent.setAction(Intent.ACTION_GET_CONTENT);
                startActivityForResult(intent, 100);
            }
        });
        findViewById(R.id.camera_close).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                finish();
            }
        });
    }

    float dpToPx(float dp)
    {
        return dp * displayMetrics.density;
    }

    public void surfaceCreated(SurfaceHolder holder)
    {
        new CameraActivityOpenTask(this).execute(new String[0]);
    }

    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height)
    {
    }

    public void surfaceDestroyed(SurfaceHolder holder)
    {
        releaseCamera();
    }

    public void onPreviewFrame(byte[] data, Camera camera)
    {
        if (previewReady == 1)
        {
            Camera.Size size = camera.getParameters().getPreviewSize();
            captureWidth = size.height;
            captureHeight = size.width;
            previewReady = 2;
        }
    }

    void releaseCamera()
    {
        previewReady = 0;
        if (camera != null)
        {
            camera.setPreviewCallback(null);
            camera.stopPreview();
            camera.release();
            camera = null;
        }
    }

    /**
     * Takes one picture; a second tap before the file is written is ignored.
     */
    void takePicture()
    {
        if (camera == null || previewReady == 0)
            return;
        previewReady = 0;
        camera.takePicture(null, null, new Camera.PictureCallback() {
            public void onPictureTaken(byte[] data, Camera c)
            {
                String name = AppUtils.createUniqueFileName("jpg");
                String path = AppUtils.getAppFolderPath() + name;
                try
                {
                    new File(AppUtils.getAppFolderPath()).mkdirs();
                    FileOutputStream fos = new FileOutputStream(path);
                    try
                    {
                        fos.write(data);
                    }
                    finally
                    {
                        fos.close();
                    }
                }
                catch (Exception e)
                {
                    AppUtils.log("CameraActivity Error : " + e.getMessage());
                    previewReady = 1;
                    camera.startPreview();
                    return;
                }
                openFilter(path, name, cameraFacing);
            }
        });
    }

    /**
     * file2 is where the thumbnail of this picture belongs (THUMBNAIL_ + name in the app folder).
     */
    void openFilter(String path, String name, int facing)
    {
        Intent intent = new Intent(this, CameraFilterViewController.class);
        intent.putExtra("file", path);
        intent.putExtra("isCame", facing);
        intent.putExtra("file2", AppUtils.getAppFolderPath() + "THUMBNAIL_" + name);
        intent.putExtra("name", name);
        startActivity(intent);
        finish();
    }

    /**
     * Gallery (100): the picture is copied to the temp path and cropped by CropImageActivity (300),
     * which writes the crop back there; the crop is then kept under a new name.
     */
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != RESULT_OK)
            return;
        try
        {
            if (requestCode == 100 && data != null && data.getData() != null)
            {
                new File(AppUtils.getAppFolderPath()).mkdirs();
                InputStream in = getContentResolver().openInputStream(data.getData());
                try
                {
                    FileOutputStream out = new FileOutputStream(AppUtils.getTempImagePath());
                    try
                    {
                        byte[] buffer = new byte[8192];
                        int n;
                        while ((n = in.read(buffer)) > 0)
                            out.write(buffer, 0, n);
                    }
                    finally
                    {
                        out.close();
                    }
                }
                finally
                {
                    in.close();
                }
                startActivityForResult(new Intent(this, CropImageActivity.class), 300);
            }
            else if (requestCode == 300)
            {
                String name = AppUtils.createUniqueFileName("jpg");
                String path = AppUtils.getAppFolderPath() + name;
                AppUtils.copyFile(new File(AppUtils.getTempImagePath()), new File(path));
                openFilter(path, name, 2);
            }
        }
        catch (Exception e)
        {
            showToast(getString(R.string.unknown_error_occur), R.drawable.sad);
        }
    }
}
