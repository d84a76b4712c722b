/*
 * Tests the own-profile tab of MenuActivity. Accounts are prepared through separate GatewayClient
 * devices and then signed into the app. openProfile builds the menu, switches to the tab tagged
 * tab4 and drains the intents the menu started, so later reads return only what the test triggers.
 * The controller is kept in a static field so that next() and the tests can reach the activity
 * openProfile built. The tests cover counts and view modes, header buttons, logging out, and
 * replacing the picture through camera and crop results, ending with a check that the picture and
 * its thumbnail are both served.
 */
package com.ixberel.story17;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.ixberel.server.GatewayClient;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** ProfileFragment (own profile) as a tab of MenuActivity, against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class ProfileFragmentTest {

    @BeforeClass
    public static void start() throws Exception {
        AppTestSupport.startServer();
    }

    @AfterClass
    public static void stop() {
        AppTestSupport.stopServer();
    }

    /** A device signed in as openID (password secret1), registering it first. */
    static GatewayClient signedDevice(String openID) throws Exception {
        GatewayClient d = AppTestSupport.device();
        d.register(openID, "secret1");
        return d;
    }

    /**
     * Replaced on each openProfile call, and read by next() and logOut.
     */
    static ActivityController<MenuActivity> menu;

    static ProfileFragment openProfile() throws Exception {
        menu = Robolectric.buildActivity(MenuActivity.class, new Intent()).setup();
        menu.get().findViewById(R.id.tab_profile).performClick();
        // The fragment is added before its view exists, so the wait needs both before the views
        // can be read.
        AppTestSupport.idleUntil(() -> menu.get().getSupportFragmentManager().findFragmentByTag("tab4") != null
                && menu.get().getSupportFragmentManager().findFragmentByTag("tab4").getView() != null);
        // Pops every intent the menu started on creation, for example the one from its start-up,
        // so the test's own reads begin empty.
        while (shadowOf(menu.get()).getNextStartedActivity() != null) {
            // what the menu started before the tab opened
        }
        return (ProfileFragment) menu.get().getSupportFragmentManager().findFragmentByTag("tab4");
    }

    @Test
    public void seeOwnProfileAndSwitchViews() throws Exception {
        GatewayClient me = signedDevice("wes");
        me.call("updateUserInfo", "name", "Wes", "bio", "about wes");
        me.call("publishPost", "caption", "one", "picture", "a.jpg", "type", "image");
        me.call("publishPost", "caption", "two", "picture", "b.jpg", "type", "image");
        GatewayClient fan = signedDevice("xia");
        fan.call("followUserAction", "targetUserID", idOf("wes"));
        fan.call("publishPost", "caption", "three", "picture", "c.jpg", "type", "image");
        // get(0) is xia's only post, "three", so wes ends up with exactly one liked post.
        me.call("likePost", "postID", fan.call("getUserPost", "targetUserID", idOf("xia"), "beforeTime", Integer.MAX_VALUE, "count", 5)
                .getAsJsonArray().get(0).getAsJsonObject().get("postID").getAsString());
        AppTestSupport.signIn("wes", "secret1");
        final ProfileFragment f = openProfile();
        // A grid adapter together with a follower count of 1, from xia's follow, marks the end of
        // the profile's load.
        AppTestSupport.idleUntil(() -> f.gridAdapter != null && "1".equals(f.followerCountView.getText().toString()));
        assertEquals("Wes", f.nameView.getText().toString());
        assertEquals("about wes", f.bioView.getText().toString());
        // Two posts come from wes's own publishPost calls, and xia's post is not counted.
        assertEquals(2, f.feedList.size());
        f.listButton.performClick();
        AppTestSupport.idleUntil(() -> f.listAdapter != null);
        assertEquals(2, f.listAdapter.getCount());
        // Liked posts that arrive after the grid was chosen again leave the grid shown.
        f.likeButton.performClick();
        // Switching back to the grid before the liked posts arrive means their data is stored but
        // no liked adapter is built.
        f.gridButton.performClick();
        AppTestSupport.idleUntil(() -> f.likedFeedList.size() == 1);
        assertNull(f.likeAdapter);
        // Choosing liked again builds the adapter from the list that already arrived.
        f.likeButton.performClick();
        AppTestSupport.idleUntil(() -> f.likeAdapter != null);
        assertEquals(1, f.likedFeedList.size());
        assertEquals("three", f.likedFeedList.get(0).getCaption());
    }

    @Test
    public void headerButtonsOpenTheirScreens() throws Exception {
        signedDevice("yan");
        // signIn returns the user id, which must come back as the target extra.
        String me = AppTestSupport.signIn("yan", "secret1");
        ProfileFragment f = openProfile();
        f.getView().findViewById(R.id.img_right).performClick();
        assertEquals(SettingActivity.class.getName(), next());
        f.getView().findViewById(R.id.follower_layout).performClick();
        Intent follow = shadowOf(menu.get()).getNextStartedActivity();
        assertEquals(ProfileFollowActivity.class.getName(), follow.getComponent().getClassName());
        // The default is false here and true in the following check, so a missing extra fails both
        // asserts.
        assertTrue(follow.getBooleanExtra("follower", false));
        assertEquals(me, follow.getStringExtra("target"));
        f.getView().findViewById(R.id.following_layout).performClick();
        assertFalse(shadowOf(menu.get()).getNextStartedActivity().getBooleanExtra("follower", true));
        f.getView().findViewById(R.id.edit).performClick();
        assertEquals(ProfileEditActivity.class.getName(), next());
    }

    static String next() {
        return shadowOf(menu.get()).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void logOut() throws Exception {
        signedDevice("zed");
        AppTestSupport.signIn("zed", "secret1");
        openProfile();
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class, new Intent()).setup().get();
        settings.findViewById(R.id.logout_layout).performClick();
        // Logout takes effect when the menu resumes, which then starts the login screen and
        // finishes itself.
        menu.pause().resume();
        assertEquals("com.ixberel.story17.LoginMenuActivity_V2", next());
        // The stored user id is cleared to an empty string.
        assertEquals("", AppUtils.preferences.getString("USER_ID", ""));
        assertTrue(menu.get().isFinishing());
    }

    @Test
    public void changePicture() throws Exception {
        signedDevice("ada");
        AppTestSupport.signIn("ada", "secret1");
        ProfileFragment f = openProfile();
        f.image.performClick();
        android.app.AlertDialog choice = org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog();
        // Item 0 of the picture dialog chooses the camera.
        shadowOf(choice).clickOnItem(0);
        Intent camera = shadowOf(menu.get()).getNextStartedActivity();
        assertEquals("android.media.action.IMAGE_CAPTURE", camera.getAction());
        // the camera app writes its photo to the temp path
        android.graphics.Bitmap shot = android.graphics.Bitmap.createBitmap(64, 48, android.graphics.Bitmap.Config.ARGB_8888);
        // The fragment reads the photo from this path after the camera result, so the parent
        // directory must exist before writing.
        java.io.File temp = new java.io.File(AppUtils.getTempImagePath());
        temp.getParentFile().mkdirs();
        try (java.io.FileOutputStream out = new java.io.FileOutputStream(temp)) {
            shot.compress(android.graphics.Bitmap.CompressFormat.JPEG, 90, out);
        }
        // -1 is Activity.RESULT_OK, and the empty result intent matches a camera that wrote to a
        // file.
        shadowOf(menu.get()).receiveResult(camera, -1, new Intent());
        Intent crop = shadowOf(menu.get()).getNextStartedActivity();
        assertEquals(CropImageActivity.class.getName(), crop.getComponent().getClassName());
        // An OK result from the crop screen makes the fragment upload the picture.
        shadowOf(menu.get()).receiveResult(crop, -1, new Intent());
        // Allows 10 s instead of the default wait, since the upload and the profile update both go
        // through the server.
        AppTestSupport.idleUntil(() -> !SettingsTest.userInfo("ada").get("picture").getAsString().isEmpty(), 10000);
        String picture = SettingsTest.userInfo("ada").get("picture").getAsString();
        // Both the picture and its THUMBNAIL_ copy must be fetchable with status 200.
        for (String name : new String[] {picture, "THUMBNAIL_" + picture}) {
            java.net.HttpURLConnection c = (java.net.HttpURLConnection) new java.net.URL(AppUtils.getCdnUrl(name)).openConnection();
            assertEquals(200, c.getResponseCode());
            c.disconnect();
        }
    }

    static String idOf(String openID) throws Exception {
        // Reads userID from the server's user info for the account with that open id.
        return SettingsTest.userInfo(openID).get("userID").getAsString();
    }
}
