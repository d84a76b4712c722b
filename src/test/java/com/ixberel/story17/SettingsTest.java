/*
 * Checks the settings screens under Robolectric, with a server started once for the class. Entries
 * are tested by clicking a view and reading which activity the shadow recorded as started.
 * Password changes and notification choices are checked both through the toasts and preferences
 * the app shows and by asking the server from a separate device client. Tests that need no account
 * call resetApp first; the others register and sign in a user of their own.
 */
package com.ixberel.story17;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.google.gson.JsonObject;
import com.ixberel.server.StandInServer;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** SettingActivity (entries, log-out), SettingPasswordActivity and SettingNotifiActivity against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
    private static StandInServer server;

    @BeforeClass
    public static void start() throws Exception {
        server = AppTestSupport.startServer();
    }

    @AfterClass
    public static void stop() {
        AppTestSupport.stopServer();
    }

    /**
     * Clicks the view and returns the class name of the activity it started, or null when it
     * started none; getNextStartedActivity consumes the intent, so clicks in a row each see only
     * their own.
     */
    private static String click(android.app.Activity a, int id) {
        a.findViewById(id).performClick();
        Intent next = shadowOf(a).getNextStartedActivity();
        return next == null ? null : next.getComponent().getClassName();
    }

    /** The user as the server holds it (getUserInfo from another device). */
    static JsonObject userInfo(String openID) {
        try {
            return AppTestSupport.device().call("getUserInfo", "targetOpenID", openID).getAsJsonObject();
        } catch (Exception e) {
            // Rethrows any failure as an AssertionError, so callers need no throws clause.
            throw new AssertionError(e);
        }
    }

    @Test
    public void entriesOpenNotificationAndPasswordScreens() throws Exception {
        AppTestSupport.resetApp();
        SettingActivity a = Robolectric.buildActivity(SettingActivity.class, new Intent()).setup().get();
        assertEquals(SettingNotifiActivity.class.getName(), click(a, R.id.notifi_layout));
        assertEquals(SettingPasswordActivity.class.getName(), click(a, R.id.password_layout));
        // Without the admin flag the review entries are hidden.
        assertEquals(View.GONE, a.findViewById(R.id.review_pictures_layout).getVisibility());
        assertEquals(View.GONE, a.findViewById(R.id.review_livestreams_layout).getVisibility());
    }

    @Test
    public void adminSeesReviewEntries() throws Exception {
        AppTestSupport.resetApp();
        // The admin flag is written before the activity is built; with it set the review entries
        // open their screens.
        AppUtils.preferences.edit().putInt("IS_ADMIN_V2", 1).commit();
        SettingActivity a = Robolectric.buildActivity(SettingActivity.class, new Intent()).setup().get();
        assertEquals("com.ixberel.story17.ReviewPicturesActivity", click(a, R.id.review_pictures_layout));
        assertEquals("com.ixberel.story17.ReviewLiveStreamsActivity", click(a, R.id.review_livestreams_layout));
    }

    @Test
    public void logOutMarksTheAppAndCloses() throws Exception {
        AppTestSupport.resetApp();
        Story17Application app = (Story17Application) RuntimeEnvironment.getApplication();
        // The flag starts false, so the assertion after log-out shows that the log-out set it.
        app.setUploading(false);
        SettingActivity a = Robolectric.buildActivity(SettingActivity.class, new Intent()).setup().get();
        // Log-out starts no activity: click returns null, and the screen finishes instead.
        assertNull(click(a, R.id.logout_layout));
        assertTrue(app.isUploading());
        assertTrue(a.isFinishing());
        // Cleared again at the end, as the test found it.
        app.setUploading(false);
    }

    /**
     * Fills the current, new and repeated password fields and taps btn_right to submit; it returns
     * without waiting, so callers wait themselves when the check goes to the server.
     */
    private static SettingPasswordActivity passwordScreen(String now, String neu, String again) {
        SettingPasswordActivity a = Robolectric.buildActivity(SettingPasswordActivity.class, new Intent()).setup().get();
        ((EditText) a.findViewById(R.id.now_pass)).setText(now);
        ((EditText) a.findViewById(R.id.new_pass)).setText(neu);
        ((EditText) a.findViewById(R.id.again_pass)).setText(again);
        a.findViewById(R.id.btn_right).performClick();
        return a;
    }

    @Test
    public void changePassword() throws Exception {
        AppTestSupport.register("pat", "secret1");
        AppTestSupport.signIn("pat", "secret1");
        final SettingPasswordActivity a = passwordScreen("secret1", "secret2", "secret2");
        // The screen finishes only after the server accepts the change.
        AppTestSupport.idleUntil(() -> a.isFinishing());
        assertEquals(a.getString(R.string.password_ok), ShadowToast.getTextOfLatestToast());
        // The new password's md5 is then accepted by loginAction from another client, with the
        // message "ok".
        assertEquals("ok", AppTestSupport.device().call("loginAction", "openID", "pat", "password",
                com.ixberel.server.GatewayClient.md5("secret2")).getAsJsonObject().get("message").getAsString());
    }

    @Test
    public void wrongCurrentPasswordIsRefused() throws Exception {
        AppTestSupport.register("quin", "secret1");
        AppTestSupport.signIn("quin", "secret1");
        // Counting toasts first lets the wait end only on a new toast, not on one left from
        // before.
        final int before = ShadowToast.shownToastCount();
        SettingPasswordActivity a = passwordScreen("nope123", "secret2", "secret2");
        AppTestSupport.idleUntil(() -> ShadowToast.shownToastCount() > before);
        assertEquals(a.getString(R.string.password_error), ShadowToast.getTextOfLatestToast());
        assertFalse(a.isFinishing());
    }

    @Test
    public void passwordMismatchEmptyOrShortIsRefused() throws Exception {
        AppTestSupport.resetApp();
        // These refusals need no server: each toast is checked right after the tap, with no wait.
        SettingPasswordActivity a = passwordScreen("secret1", "secret2", "secret3");
        assertEquals(a.getString(R.string.password_same), ShadowToast.getTextOfLatestToast());
        passwordScreen("secret1", "", "");
        // An empty new password shows the setting_password text.
        assertEquals(a.getString(R.string.setting_password), ShadowToast.getTextOfLatestToast());
        passwordScreen("secret1", "abcd", "abcd");
        // A four-character password shows password_size.
        assertEquals(a.getString(R.string.password_size), ShadowToast.getTextOfLatestToast());
        // Only the first screen is checked for staying open.
        assertFalse(a.isFinishing());
    }

    @Test
    public void chooseNotificationSettings() throws Exception {
        AppTestSupport.register("rae", "secret1");
        AppTestSupport.signIn("rae", "secret1");
        SettingNotifiActivity a = Robolectric.buildActivity(SettingNotifiActivity.class, new Intent()).setup().get();
        // Likes from everyone is the choice shown at first.
        assertEquals(View.VISIBLE, a.findViewById(R.id.like_all).getVisibility());
        a.findViewById(R.id.like_friend_layout).performClick();
        // live_close turns live stream notifications off.
        a.findViewById(R.id.live_close_layout).performClick();
        assertEquals(View.VISIBLE, a.findViewById(R.id.like_friend).getVisibility());
        assertEquals(View.INVISIBLE, a.findViewById(R.id.like_all).getVisibility());
        // The like choice is stored as 1 for friends; the default 2 given to getInt applies only
        // when the key is missing.
        assertEquals(1, a.getSharedPreferences("settings", 0).getInt("setting_notifi_like_v2", 2));
        // The server is updated asynchronously, so the test waits for pushLiveStream to read 0,
        // and then pushLike reads followerOnly.
        AppTestSupport.idleUntil(() -> userInfo("rae").get("pushLiveStream").getAsInt() == 0);
        assertEquals("followerOnly", userInfo("rae").get("pushLike").getAsString());
    }
}
