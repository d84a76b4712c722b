package com.ixberel.story17;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;
import com.ixberel.story17.View.FilterControlSeekBar;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The filter screen. Robolectric draws no GL, so the tests play the GL thread's part: they call the renderer's
 * onSurfaceCreated and onDrawFrame, which run the queued filter and tool changes and hand each frame to the screen.
 */
@RunWith(RobolectricTestRunner.class)
public class CameraFilterViewControllerTest {
    private CameraFilterViewController activity;

    @BeforeClass
    public static void startServer() throws Exception {
        AppTestSupport.startServer();
    }

    @AfterClass
    public static void stopServer() {
        AppTestSupport.stopServer();
    }

    /** A picture as CameraActivity leaves it: a JPEG in the app folder, then the filter screen with its intent. */
    @Before
    public void open() throws Exception {
        AppTestSupport.resetApp();
        new File(AppUtils.getAppFolderPath()).mkdirs();
        String name = AppUtils.createUniqueFileName("jpg");
        Bitmap bitmap = Bitmap.createBitmap(480, 640, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.BLUE);
        FileOutputStream out = new FileOutputStream(AppUtils.getAppFolderPath() + name);
        bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        out.close();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CameraFilterViewController.class)
                .putExtra("file", AppUtils.getAppFolderPath() + name).putExtra("isCame", 1)
                .putExtra("file2", AppUtils.getAppFolderPath() + "THUMBNAIL_" + name).putExtra("name", name);
        activity = Robolectric.buildActivity(CameraFilterViewController.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        activity.renderer.onSurfaceCreated(null, null);
        activity.renderer.onSurfaceChanged(null, activity.screenSize, activity.screenSize);
        activity.renderer.onDrawFrame(null);
    }

    private String title() {
        return ((TextView) activity.findViewById(R.id.title_name)).getText().toString();
    }

    /** Lays out and draws the screen as the host does (the seek bar takes its size in onDraw), then drags the seek
     * bar's thumb by dx pixels. */
    private void drag(float dx) {
        shadowOf(Looper.getMainLooper()).idle();
        View root = activity.getWindow().getDecorView();
        root.draw(new Canvas(Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888)));
        FilterControlSeekBar bar = (FilterControlSeekBar) activity.findViewById(R.id.filterControlBar);
        long t = SystemClock.uptimeMillis();
        float x = bar.getWidth() / 2f;
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, 5, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, x + dx, 5, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, x + dx, 5, 0));
    }

    // Choose a filter: a tap applies it; a second tap opens its mix slider, whose value reaches the renderer; the
    // check keeps it.
    @Test
    public void filterAndItsMixReachTheRenderer() {
        activity.findViewById(11101).performClick();
        activity.renderer.onDrawFrame(null);
        assertEquals("RICH_FILTER", activity.renderer.filterName);
        assertEquals(1.0f, activity.renderer.filterMix, 0f);

        activity.findViewById(11101).performClick();
        assertEquals(activity.getString(R.string.filter_rich), title());
        drag(-40);
        activity.findViewById(R.id.FilterControlBoxAreaCheck).performClick();
        activity.renderer.onDrawFrame(null);
        assertTrue(activity.renderer.filterMix < 1.0f);
        assertEquals(activity.renderer.filterMix, activity.filterMixValues.get("RICH_FILTER"), 0f);
        assertEquals(activity.getString(R.string.title_filter_name), title());
    }

    // Tools: brightness opens a -100..100 slider; a cancel puts the value back where it was.
    @Test
    public void toolValueIsSetAndCancelRestoresIt() {
        activity.findViewById(R.id.ToolButtonArea).performClick();
        activity.findViewById(11201).performClick();
        assertEquals(activity.getString(R.string.tool_brightness), title());
        drag(30);
        float moved = activity.adjustValues.get("brightness");
        assertTrue(moved > 0);
        activity.renderer.onDrawFrame(null);
        assertEquals("brightness", activity.renderer.tintName);
        assertEquals(moved, activity.renderer.tintValue, 0f);

        activity.findViewById(R.id.FilterControlBoxAreaCancel).performClick();
        assertEquals(0f, activity.adjustValues.get("brightness"), 0f);
        activity.renderer.onDrawFrame(null);
        assertEquals(0f, activity.renderer.tintValue, 0f);
    }

    // Next: the next frame is saved as the picture and a 640x640 thumbnail, both are uploaded at once, and the post
    // screen opens with them, once for a double tap.
    @Test
    public void nextSavesThePictureUploadsItAndOpensThePostScreen() throws Exception {
        activity.findViewById(R.id.btn_right).performClick();
        activity.findViewById(R.id.btn_right).performClick();
        activity.renderer.onDrawFrame(null);
        activity.renderer.onDrawFrame(null);
        shadowOf(Looper.getMainLooper()).idle();

        Intent post = shadowOf(activity).getNextStartedActivity();
        assertEquals(CameraPostActivity.class.getName(), post.getComponent().getClassName());
        String name = post.getStringExtra("name");
        assertEquals("THUMBNAIL_" + name, post.getStringExtra("name2"));
        assertEquals(AppUtils.getAppFolderPath() + name, post.getStringExtra("file"));
        assertTrue(post.getBooleanExtra("filter", false));
        assertEquals(null, shadowOf(activity).getNextStartedActivity());
        Bitmap thumbnail = android.graphics.BitmapFactory.decodeFile(post.getStringExtra("file2"));
        assertEquals(640, thumbnail.getWidth());

        for (String uploaded : new String[] {name, "THUMBNAIL_" + name}) {
            byte[] local = Files.readAllBytes(new File(AppUtils.getAppFolderPath() + uploaded).toPath());
            assertArrayEquals(local, cdn(uploaded));
        }
    }

    // The post screen's answer: 3 (posted before the upload finished) leaves the post to the home screen's panel.
    @Test
    public void postLeftForLaterIsHandedToTheHomeScreen() {
        Story17Application app = (Story17Application) activity.getApplication();
        app.setRetrying(false);
        app.setSyncing(false);
        activity.findViewById(R.id.btn_right).performClick();
        activity.renderer.onDrawFrame(null);
        shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivity(), 3, null);
        assertTrue(app.isRetrying());
        assertTrue(app.isSyncing());
        assertTrue(activity.isFinishing());
    }

    /** What the server's CDN serves under name, once the upload has arrived (null until then). */
    private static byte[] cdn(String name) throws Exception {
        for (int i = 0; i < 300; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            java.net.HttpURLConnection c = (java.net.HttpURLConnection) new URL("http://cdn.streamapp.example/" + name)
                    .openConnection();
            if (c.getResponseCode() == 200) {
                try (InputStream in = c.getInputStream()) {
                    return in.readAllBytes();
                }
            }
            Thread.sleep(20);
        }
        return null;
    }
}
