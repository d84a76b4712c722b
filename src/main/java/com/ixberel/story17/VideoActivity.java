package com.ixberel.story17;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.hardware.Camera;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.TextView;

import com.ixberel.media.AudioRecorder;
import com.ixberel.media.Mp4Recorder;
import com.ixberel.media.SampleListener;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Video recording screen, written from its callers (ImagePagerAdapter, CameraOpenTask2,
 * PreviewSizeTask, PreviewHideRunnable, ImageClickListener, CameraVideoPostActivity). It shows the
 * back camera's preview and focuses on a tap. The record button starts a recording of at most 450
 * frames (15 s at 30 fps): each preview frame's square, turned upright, is kept as a 640x360 I420
 * frame file (the square in the middle), and the microphone's samples (AudioRecorder) are kept in
 * blocks of 1024 floats. A second tap, or the 450th frame, ends it: the cover pictures are written,
 * app.uploadImage (VideoEncodeTask) makes the MP4 and uploads it with them, and
 * CameraVideoPostActivity opens.
 */
public class VideoActivity extends BaseActivity implements Camera.PreviewCallback, SurfaceHolder.Callback, SampleListener
{
    static final int MAX_FRAMES = 450;
    static final int FRAME_WIDTH = 640, FRAME_HEIGHT = 360;
    static final int AUDIO_BLOCK = 1024;
    static final String FRAME_PREFIX = "frame_";

    Story17Application app;
    DisplayMetrics displayMetrics;
    List<View> pageViews = new ArrayList<View>();
    Camera camera;
    boolean canFocus = true;
    View loadingView, maskView, previewView, recordButton;
    TextView timeView;
    SurfaceHolder surfaceHolder;
    /**
     * Set to 1 by CameraOpenTask2 once the camera shows on the surface, 2 once the first frame gave
     * the preview size; 0 while no frame can be recorded.
     */
    int cameraStatus = 0;
    /**
     * 1: the fixed 640x480 preview (on screens of at most 1280x720, and while recording); 0: the
     * size CameraOpenTask2 picks.
     */
    int previewMode = 0;
    /** The preview frame size as the camera gives it (landscape). */
    int previewWidth = 0, previewHeight = 0;
    Handler previewHandler;
    boolean switchingPreview = false;

    boolean recording = false;
    int frameCount = 0;
    String framePath, videoName;
    byte[] frame = new byte[FRAME_WIDTH * FRAME_HEIGHT * 3 / 2];
    AudioRecorder audioRecorder;
    ArrayList<float[]> audioFrames = new ArrayList<float[]>();
    float[] audioBlock;
    int audioFill = 0;

    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.video_activity);
        app = (Story17Application) getApplication();
        displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        if (getSharedPreferences("settings", Context.MODE_PRIVATE).getInt("phone_width_height_size", 2073600) < 921601)
            previewMode = 1;

        // The frame is black around the square (Y 0, U and V 128); each recorded frame fills the square.
        Arrays.fill(frame, FRAME_WIDTH * FRAME_HEIGHT, frame.length, (byte) 128);

        loadingView = findViewById(R.id.video_loading);
        maskView = findViewById(R.id.video_mask);
        previewView = findViewById(R.id.video_preview);
        surfaceHolder = ((SurfaceView) previewView).getHolder();
        surfaceHolder.addCallback(this);
        timeView = (TextView) findViewById(R.id.video_time);

        pageViews.add(LayoutInflater.from(this).inflate(R.layout.camera_page, null));
        ((ViewPager) findViewById(R.id.video_pager)).setAdapter(new ImagePagerAdapter(this));

        recordButton = findViewById(R.id.video_record);
        recordButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (recording)
                    stopRecording();
                else
                    startRecording();
            }
        });
        findViewById(R.id.video_close).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                finish();
            }
        });
    }

    float convertDpToPixel(float dp)
    {
        return dp * displayMetrics.density;
    }

    /**
     * Mode 1 is the fixed 640x480 preview; mode 0 keeps the stored size.
     */
    void setPreviewSize(int mode)
    {
        if (mode == 1)
        {
            previewWidth = 640;
            previewHeight = 480;
        }
    }

    public void surfaceCreated(SurfaceHolder holder)
    {
        new CameraOpenTask2(this).execute(new String[0]);
    }

    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height)
    {
    }

    public void surfaceDestroyed(SurfaceHolder holder)
    {
        releaseCamera();
    }

    protected void onPause()
    {
        super.onPause();
        if (recording)
            cancelRecording();
    }

    void releaseCamera()
    {
        cameraStatus = 0;
        if (camera != null)
        {
            camera.setPreviewCallback(null);
            camera.stopPreview();
            camera.release();
            camera = null;
        }
    }

    /**
     * Starts the MP4 file and the microphone; the preview moves to 640x480 first when it is larger.
     */
    void startRecording()
    {
        if (cameraStatus != 2)
            return;
        videoName = AppUtils.createUniqueFileName("mp4");
        framePath = AppUtils.getAppFolderPath() + "frames/";
        new File(framePath).mkdirs();
        frameCount = 0;
        audioFrames = new ArrayList<float[]>();
        audioBlock = new float[AUDIO_BLOCK];
        audioFill = 0;
        Mp4Recorder.getInstance().init(AppUtils.getAppFolderPath() + videoName, Mp4Recorder.MODE_VIDEO);
        audioRecorder = new AudioRecorder();
        audioRecorder.listener = this;
        audioRecorder.start();
        recording = true;
        recordButton.setSelected(true);
        timeView.setText(getString(R.string.video_seconds, 0));
        if (previewMode == 0 && !switchingPreview)
        {
            switchingPreview = true;
            previewMode = 1;
            new PreviewSizeTask(this).execute(1);
        }
    }

    public void onSamples(float[] samples, int count)
    {
        if (!recording)
            return;
        for (int i = 0; i < count; i++)
        {
            audioBlock[audioFill++] = samples[i];
            if (audioFill == AUDIO_BLOCK)
            {
                audioFrames.add(audioBlock);
                audioBlock = new float[AUDIO_BLOCK];
                audioFill = 0;
            }
        }
    }

    public void onPreviewFrame(byte[] data, Camera camera)
    {
        if (cameraStatus == 1)
        {
            Camera.Size size = camera.getParameters().getPreviewSize();
            previewWidth = size.width;
            previewHeight = size.height;
            cameraStatus = 2;
        }
        // Frames of another size arrive while the preview size changes; they are skipped.
        if (!recording || switchingPreview || data.length != previewWidth * previewHeight * 3 / 2)
            return;
        makeFrame(data);
        FileOutputStream out = null;
        try
        {
            out = new FileOutputStream(framePath + FRAME_PREFIX + (frameCount + 1));
            out.write(frame);
            out.close();
        }
        catch (Exception e)
        {
            AppUtils.log("VideoActivity Error : " + e.getMessage());
            if (out != null)
                try { out.close(); } catch (Exception e2) {}
            return;
        }
        frameCount++;
        if (frameCount % 30 == 0)
            timeView.setText(getString(R.string.video_seconds, frameCount / 30));
        if (frameCount == MAX_FRAMES)
            stopRecording();
    }

    /**
     * NV21 preview frame to the I420 frame: the middle square of the landscape picture, turned a
     * quarter clockwise as the display shows it (setDisplayOrientation(90)), scaled to 360x360 and
     * placed in the middle of 640x360.
     */
    void makeFrame(byte[] data)
    {
        int side = Math.min(previewWidth, previewHeight);
        int left = (previewWidth - side) / 2, top = (previewHeight - side) / 2;
        int ySize = FRAME_WIDTH * FRAME_HEIGHT, x0 = (FRAME_WIDTH - FRAME_HEIGHT) / 2;
        for (int y = 0; y < FRAME_HEIGHT; y++)
            for (int x = 0; x < FRAME_HEIGHT; x++)
            {
                int sx = left + y * side / FRAME_HEIGHT, sy = top + side - 1 - x * side / FRAME_HEIGHT;
                frame[y * FRAME_WIDTH + x0 + x] = data[sy * previewWidth + sx];
                if ((x & 1) == 0 && (y & 1) == 0)
                {
                    int c = previewWidth * previewHeight + (sy / 2) * previewWidth + (sx & ~1);
                    int o = (y / 2) * (FRAME_WIDTH / 2) + (x0 + x) / 2;
                    frame[ySize + o] = data[c + 1];
                    frame[ySize + ySize / 4 + o] = data[c];
                }
            }
    }

    /**
     * The square of the last frame as a picture (the post's cover).
     */
    Bitmap coverBitmap()
    {
        int ySize = FRAME_WIDTH * FRAME_HEIGHT, x0 = (FRAME_WIDTH - FRAME_HEIGHT) / 2;
        int[] pixels = new int[FRAME_HEIGHT * FRAME_HEIGHT];
        for (int y = 0; y < FRAME_HEIGHT; y++)
            for (int x = 0; x < FRAME_HEIGHT; x++)
            {
                int o = (y / 2) * (FRAME_WIDTH / 2) + (x0 + x) / 2;
                float l = frame[y * FRAME_WIDTH + x0 + x] & 255;
                float u = (frame[ySize + o] & 255) - 128, v = (frame[ySize + ySize / 4 + o] & 255) - 128;
                int r = Math.max(0, Math.min(255, (int) (l + 1.402f * v)));
                int g = Math.max(0, Math.min(255, (int) (l - 0.344f * u - 0.714f * v)));
                int b = Math.max(0, Math.min(255, (int) (l + 1.772f * u)));
                pixels[y * FRAME_HEIGHT + x] = 0xFF000000 | (r << 16) | (g << 8) | b;
            }
        return Bitmap.createBitmap(pixels, FRAME_HEIGHT, FRAME_HEIGHT, Bitmap.Config.ARGB_8888);
    }

    /**
     * Ends the recording. Nothing happens before the first frame is kept; otherwise the cover and
     * its thumbnail are written, the encoding and upload start and the post screen opens.
     */
    void stopRecording()
    {
        if (frameCount == 0)
            return;
        recording = false;
        audioRecorder.stop();
        recordButton.setSelected(false);

        String name = videoName.substring(0, videoName.length() - 3) + "jpg";
        Bitmap cover = coverBitmap();
        BitmapUtils.saveBitmap(cover, AppUtils.getAppFolderPath() + name, Bitmap.CompressFormat.JPEG);
        BitmapUtils.saveBitmap(cover, AppUtils.getAppFolderPath() + "THUMBNAIL_" + name, Bitmap.CompressFormat.JPEG);

        // The post screen publishes at once only at 100 percent; a percent left from an earlier
        // upload must not count for this one, whose upload starts after the encoding.
        app.setProgressPercent(0);
        app.uploadImage(this, frameCount, framePath, FRAME_PREFIX, ByteBuffer.allocateDirect(frame.length),
                ByteBuffer.allocateDirect(AUDIO_BLOCK * 4), audioFrames, AppUtils.getAppFolderPath() + videoName,
                new Handler(), videoName, AUDIO_BLOCK);

        Intent intent = new Intent(this, CameraVideoPostActivity.class);
        intent.putExtra("file", AppUtils.getAppFolderPath() + name);
        intent.putExtra("file2", AppUtils.getAppFolderPath() + "THUMBNAIL_" + name);
        intent.putExtra("name", name);
        intent.putExtra("name2", "THUMBNAIL_" + name);
        intent.putExtra("video", videoName);
        startActivity(intent);
        finish();
    }

    /**
     * Leaving the screen while recording drops the recording: the MP4 is closed and deleted with the
     * frame files.
     */
    void cancelRecording()
    {
        recording = false;
        audioRecorder.stop();
        recordButton.setSelected(false);
        timeView.setText(getString(R.string.video_hint));
        Mp4Recorder.getInstance().finish();
        new File(AppUtils.getAppFolderPath() + videoName).delete();
        for (int i = 1; i <= frameCount; i++)
            new File(framePath + FRAME_PREFIX + i).delete();
    }
}
