package com.ixberel.story17;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Looper;
import android.view.View;
import com.ixberel.server.GatewayClient;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Map;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowChoreographer;

/**
 * The start example (a run, not a test; mvn -B -ntp test -Dtest=StartApp): starts the stand-in server, launches
 * StartActivity as the launcher does, follows each activity the app starts by itself and writes a PNG of every screen
 * it reaches to target/screens/: first for a new user (intro, log-in menu), then for a signed-in user who follows
 * someone with a picture post (main screen with the feed).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {
    static final File SCREENS = new File("target/screens");

    @BeforeClass
    public static void startServer() throws Exception {
        AppTestSupport.startServer();
    }

    @AfterClass
    public static void stopServer() {
        AppTestSupport.stopServer();
    }

    @Test
    @SuppressWarnings("unchecked")
    public void run() throws Exception {
        RuntimeEnvironment.setQualifiers("w360dp-h640dp-xhdpi");
        SCREENS.mkdirs();
        // Frames (layout, animations) come only as the clock moves on, so each screen is seen as it plays.
        ShadowChoreographer.setPaused(true);
        AppTestSupport.fillContacts("Ann Lee", "+1 555 0100", "Bob Roy", "+1 555 0101", "No Number", "");
        int n = follow(launcher(), 1);

        // A second start: an account signed in on this device, following a user who has posted a picture.
        GatewayClient poster = AppTestSupport.user("sea_pictures");
        GatewayClient me = AppTestSupport.user("first_user");
        me.call("followUserAction", "userID", AppTestSupport.id(me), "targetUserID", AppTestSupport.id(poster));
        Bitmap picture = Bitmap.createBitmap(640, 640, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(picture);
        canvas.drawColor(Color.rgb(40, 110, 170));
        Paint paint = new Paint();
        paint.setColor(Color.rgb(250, 200, 60));
        canvas.drawCircle(460, 180, 90, paint);
        paint.setColor(Color.rgb(20, 60, 110));
        canvas.drawRect(0, 420, 640, 640, paint);
        ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
        picture.compress(Bitmap.CompressFormat.JPEG, 90, jpeg);
        Field files = AppTestSupport.server.store.getClass().getDeclaredField("files");
        files.setAccessible(true);
        ((Map<String, byte[]>) files.get(AppTestSupport.server.store)).put("sea.jpg", jpeg.toByteArray());
        poster.call("publishPost", "caption", "Evening at the sea #sea", "userTags", "[]", "hashTags", "[\"sea\"]",
                "picture", "sea.jpg", "video", "", "type", "image", "canComment", 1);
        AppTestSupport.signIn("first_user", "pw");
        follow(launcher(), n);
    }

    static Intent launcher() {
        return new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClassName(RuntimeEnvironment.getApplication(), StartActivity.class.getName());
    }

    /** Starts intent's activity and each one it starts in turn, numbering the PNGs from n; returns the next number. */
    static int follow(Intent intent, int n) throws Exception {
        for (; intent != null && n <= 20; n++) {
            Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            Activity activity = Robolectric.buildActivity(type, intent).setup().get();
            intent = null;
            // Up to 30 s of the app's own time (its animations and timers), then the screen as it stands.
            // The PNG shows the screen after 3.5 s, or as it was just before it started the next one.
            boolean shot = false;
            for (int s = 0; s < 300 && intent == null; s++) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
                Thread.sleep(5);
                intent = shadowOf(activity).getNextStartedActivity();
                if (!shot && (s == 35 || intent != null)) {
                    shot(activity, n);
                    shot = true;
                }
            }
            System.out.println("screen " + n + ": " + type.getSimpleName()
                    + (intent == null ? "" : " -> starts " + intent.getComponent().getShortClassName()));
        }
        return n;
    }

    /** Lays the activity's window out at 720x1280 and writes it to target/screens/NN-Activity.png. */
    static void shot(Activity activity, int n) throws Exception {
        View decor = activity.getWindow().getDecorView();
        decor.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        decor.layout(0, 0, 720, 1280);
        Bitmap bitmap = Bitmap.createBitmap(720, 1280, Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        File file = new File(SCREENS, String.format("%02d-%s.png", n, activity.getClass().getSimpleName()));
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("wrote " + file);
    }
}
