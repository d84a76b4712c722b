package com.ixberel.story17;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import com.google.gson.JsonObject;
import com.ixberel.server.GatewayClient;
import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** Posting a picture: the caption with #tag and @user suggestions from the server, the post, and a deferred post. */
@RunWith(RobolectricTestRunner.class)
public class CameraPostActivityTest {
    private static GatewayClient bob;
    private static String amyID;
    private String name;
    private Story17Application app;

    @BeforeClass
    public static void server() throws Exception {
        AppTestSupport.startServer();
        amyID = AppTestSupport.register("amy", "secret");
        bob = AppTestSupport.device();
        String bobID = bob.register("bob", "secret");
        bob.call("followUserAction", "targetUserID", amyID);
        bob.call("publishPost", "caption", "#beachday", "picture", "b.jpg", "type", "image");
        GatewayClient amy = AppTestSupport.device();
        amy.token = amy.call("loginAction", "openID", "amy", "password", GatewayClient.md5("secret")).getAsJsonObject()
                .get("accessToken").getAsString();
        amy.call("followUserAction", "targetUserID", bobID);
    }

    @AfterClass
    public static void stop() {
        AppTestSupport.stopServer();
    }

    /** Signed in as amy; a picture and its thumbnail in the app folder, as the filter screen saves them. */
    @Before
    public void picture() throws Exception {
        AppTestSupport.signIn("amy", "secret");
        app = (Story17Application) RuntimeEnvironment.getApplication();
        new File(AppUtils.getAppFolderPath()).mkdirs();
        name = AppUtils.createUniqueFileName("jpg");
        Bitmap bitmap = Bitmap.createBitmap(640, 640, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.GREEN);
        for (String file : new String[] {name, "THUMBNAIL_" + name}) {
            FileOutputStream out = new FileOutputStream(AppUtils.getAppFolderPath() + file);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
            out.close();
        }
    }

    /** The post screen as the filter screen opens it, after starting the upload the way it does. */
    private ActivityController<CameraPostActivity> open(boolean upload) throws Exception {
        if (upload) {
            ArrayList<String> urls = new ArrayList<String>();
            urls.add(name);
            urls.add("THUMBNAIL_" + name);
            app.loadUrls(app, urls);
            AppTestSupport.idleUntil(() -> app.getProgressPercent() == 100);
        }
        Intent intent = new Intent(app, CameraPostActivity.class)
                .putExtra("file", AppUtils.getAppFolderPath() + name)
                .putExtra("file2", AppUtils.getAppFolderPath() + "THUMBNAIL_" + name)
                .putExtra("name", name).putExtra("name2", "THUMBNAIL_" + name).putExtra("filter", true);
        return Robolectric.buildActivity(CameraPostActivity.class, intent).setup();
    }

    /** Types text one character at a time, as a keyboard does. */
    private static void type(EditText edit, String text) {
        for (char c : text.toCharArray()) {
            edit.append(String.valueOf(c));
        }
    }

    // Post it: the caption's #tags and @users go with the picture; the post is in the follower's feed and under its
    // tag, and the screen returns 2 to the filter screen.
    @Test
    public void postReachesTheFollowersFeed() throws Exception {
        CameraPostActivity activity = open(true).get();
        activity.editText.setText("Sunny day #beach with @bob");
        activity.findViewById(R.id.btn_right).performClick();
        AppTestSupport.idleUntil(activity::isFinishing);
        assertEquals(2, shadowOf(activity).getResultCode());

        JsonObject post = null;
        for (com.google.gson.JsonElement e : bob.call("getPostFeed", "beforeTime", Integer.MAX_VALUE, "count", 10)
                .getAsJsonObject().getAsJsonArray("posts")) {
            if (e.getAsJsonObject().get("picture").getAsString().equals(name)) {
                post = e.getAsJsonObject();
            }
        }
        assertEquals("Sunny day #beach with @bob ", post.get("caption").getAsString());
        assertEquals(amyID, post.get("userID").getAsString());
        assertEquals("image", post.get("type").getAsString());
        assertEquals(1, bob.call("getPostByHashTag", "hashTag", "beach", "beforeTime", Integer.MAX_VALUE, "count", 10)
                .getAsJsonArray().size());
    }

    // A refused post shows post_failed and leaves the screen open; the next tap posts again.
    @Test
    public void refusedPostCanBeSentAgain() throws Exception {
        CameraPostActivity activity = open(true).get();
        activity.editText.setText("Again");
        // Signed out: the server knows no one by the request's token or user id.
        String token = AppUtils.preferences.getString("ACCESS_TOKEN", "");
        AppUtils.preferencesEditor.putString("ACCESS_TOKEN", "").putString("USER_ID", "").commit();
        activity.findViewById(R.id.btn_right).performClick();
        AppTestSupport.idleUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals(activity.getString(R.string.post_failed), ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());

        AppUtils.preferencesEditor.putString("ACCESS_TOKEN", token).putString("USER_ID", amyID).commit();
        activity.findViewById(R.id.btn_right).performClick();
        AppTestSupport.idleUntil(activity::isFinishing);
        assertEquals(2, shadowOf(activity).getResultCode());
    }

    // Suggestions: after # the server's tags are offered, after @ the people amy follows; a pick completes the word.
    @Test
    public void tagAndUserSuggestionsComeFromTheServer() throws Exception {
        CameraPostActivity activity = open(false).get();

        type(activity.editText, "Hi #bea");
        AppTestSupport.idleUntil(() -> activity.tagList.getVisibility() == View.VISIBLE && activity.tagList.getCount() > 0);
        View row = row(activity.tagList);
        assertEquals("#beachday", ((TextView) row.findViewById(R.id.name)).getText().toString());
        row.findViewById(R.id.user_layout).performClick();
        assertEquals("Hi #beachday ", activity.editText.getText().toString());

        type(activity.editText, "@bo");
        AppTestSupport.idleUntil(() -> activity.userList.getVisibility() == View.VISIBLE && activity.userList.getCount() > 0);
        row = row(activity.userList);
        assertEquals("bob", ((TextView) row.findViewById(R.id.name)).getText().toString());
        row.findViewById(R.id.user_layout).performClick();
        assertEquals("Hi #beachday @bob ", activity.editText.getText().toString());
        assertEquals("[\"beachday\"]", activity.tags.toString());
        assertEquals("[\"bob\"]", activity.users.toString());
    }

    // A caption pasted in one piece: the word after its # is searched, so typing on offers #beachday.
    @Test
    public void pastedTagIsSearchedFromItsMarker() throws Exception {
        CameraPostActivity activity = open(false).get();
        activity.editText.setText("Hi #beach");
        type(activity.editText, "d");
        AppTestSupport.idleUntil(() -> activity.tagList.getAdapter() != null);
        assertEquals(1, activity.tagList.getCount());
        assertEquals("#beachday", ((TextView) row(activity.tagList).findViewById(R.id.name)).getText().toString());
    }

    // The counter shows the characters left of 500.
    @Test
    public void counterShowsCharactersLeft() throws Exception {
        CameraPostActivity activity = open(false).get();
        activity.editText.setText("Sunny");
        assertEquals("495", activity.sizeText.getText().toString());
    }

    // A post whose upload has not finished is kept in the settings and nothing reaches the server yet; the home
    // screen's panel shows it, and publishes it once the upload is done.
    @Test
    public void unfinishedUploadIsPublishedLaterFromTheHomeScreen() throws Exception {
        app.setLoaded(true);
        app.setProgressPercent(50);
        CameraPostActivity activity = open(false).get();
        activity.editText.setText("Later #sunset");
        activity.findViewById(R.id.btn_right).performClick();
        assertTrue(activity.isFinishing());
        assertEquals(3, shadowOf(activity).getResultCode());
        android.content.SharedPreferences settings = app.getSharedPreferences("settings", 0);
        assertEquals("Later #sunset ", settings.getString("upload_caption", ""));
        assertEquals(name, settings.getString("upload_photo", ""));
        assertEquals("image", settings.getString("upload_type", ""));
        assertEquals(0, sunset());

        // The filter screen's answer to result 3 (CameraFilterViewControllerTest), then the main screen again.
        app.setRetrying(true);
        app.setSyncing(true);
        MenuActivity menu = Robolectric.buildActivity(MenuActivity.class, new Intent()).setup().get();
        TextView caption = (TextView) menu.findViewById(R.id.load_caption);
        assertEquals("Later #sunset ", caption.getText().toString());
        ArrayList<String> urls = new ArrayList<String>();
        urls.add(name);
        urls.add("THUMBNAIL_" + name);
        app.loadUrls(app, urls);
        // The panel looks at the upload every 100 ms of the main looper's clock.
        for (int i = 0; i < 500 && sunset() == 0; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }
        assertEquals(1, sunset());
        assertEquals(View.GONE, menu.findViewById(R.id.load_layout).getVisibility());
    }

    /** How many posts the server holds under #sunset. */
    private static int sunset() {
        try {
            return bob.call("getPostByHashTag", "hashTag", "sunset", "beforeTime", Integer.MAX_VALUE, "count", 10)
                    .getAsJsonArray().size();
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    private static View row(ListView list) {
        return list.getAdapter().getView(0, null, list);
    }
}
