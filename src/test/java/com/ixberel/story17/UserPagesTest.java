/*
 * Tests another user's page (HomeUserActivity) and the follower lists (ProfileFollowActivity)
 * against the local server. Accounts are made and acted for from separate devices created by
 * device, and server state is read back from the viewer's side by seenBy, while the app itself is
 * signed in as the viewer. The screens' package-visible fields (users, adapter, likeFeeds,
 * userLoaded and others) are inspected directly rather than through drawn views. The server runs
 * once per class with no reset between tests, so every test uses its own openIDs.
 */
package com.ixberel.story17;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.ixberel.server.GatewayClient;
import com.ixberel.story17.model.UserModel;
import com.squareup.okhttp.ConnectionPool;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** Another user's page (HomeUserActivity) and the follower lists (ProfileFollowActivity), against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class UserPagesTest {

    @BeforeClass
    public static void start() throws Exception {
        AppTestSupport.startServer();
    }

    @AfterClass
    public static void stop() {
        AppTestSupport.stopServer();
    }

    /** The target as my device sees it (isFollowing, isBlocked are the viewer's). */
    static JsonObject seenBy(GatewayClient me, String openID) {
        try {
            // getUserInfo is called from the viewer's device, so isFollowing, isBlocked and
            // followRequestTime describe that viewer; any exception becomes an AssertionError, so
            // the call can sit inside idleUntil conditions.
            return me.call("getUserInfo", "targetOpenID", openID).getAsJsonObject();
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    static GatewayClient device(String openID) throws Exception {
        // Each account gets its own device, registered with "secret1", the password the tests
        // later sign in with.
        GatewayClient d = AppTestSupport.device();
        d.register(openID, "secret1");
        return d;
    }

    /** HomeUserActivity started the way the follower list starts it, after the user has loaded. */
    static HomeUserActivity visit(String openID) throws Exception {
        return visitPage(openID).get();
    }

    /** visit, keeping the page's controller. */
    static ActivityController<HomeUserActivity> visitPage(String openID) throws Exception {
        // The target's userID is looked up first, since the page is opened by ID as well as by
        // openID.
        JsonObject u = SettingsTest.userInfo(openID);
        // The extras the follower list puts on its intent: open and title carry the openID,
        // isfollowing starts at 0.
        Intent intent = new Intent().putExtra("open", openID).putExtra("title", openID)
                .putExtra("targetUserID", u.get("userID").getAsString()).putExtra("isfollowing", 0);
        final ActivityController<HomeUserActivity> page = Robolectric.buildActivity(HomeUserActivity.class, intent).setup();
        // The follow button and the menu act on the loaded user, so callers get the page only once
        // userLoaded is set.
        AppTestSupport.idleUntil(() -> page.get().userLoaded);
        return page;
    }

    @Test
    public void followersListOpensUserAndFollowsBack() throws Exception {
        GatewayClient bea = device("bea");
        GatewayClient cal = device("cal");
        String beaId = SettingsTest.userInfo("bea").get("userID").getAsString();
        // Only one account follows the first, so its follower list holds exactly that one.
        cal.call("followUserAction", "targetUserID", beaId);
        AppTestSupport.signIn("bea", "secret1");
        // follower = true asks for followers rather than followings; userid and target are both
        // the listed user's ID.
        Intent intent = new Intent().putExtra("follower", true).putExtra("userid", beaId).putExtra("target", beaId);
        final ProfileFollowActivity a = Robolectric.buildActivity(ProfileFollowActivity.class, intent).setup().get();
        // The adapter is set once the first page of the list has arrived.
        AppTestSupport.idleUntil(() -> a.adapter != null);
        assertEquals(1, a.users.size());
        assertEquals("cal", a.users.get(0).getOpenID());
        // With a null convertView, getView builds a fresh row bound to position 0.
        View row = a.adapter.getView(0, null, a.listView.getRefreshableView());
        // The row's picture opens that user's page, identified by targetUserID.
        row.findViewById(R.id.pic).performClick();
        Intent open = shadowOf(a).getNextStartedActivity();
        assertEquals(HomeUserActivity.class.getName(), open.getComponent().getClassName());
        assertEquals(a.users.get(0).getUserID(), open.getStringExtra("targetUserID"));
        // The row's follow button follows the listed user back, checked from the list owner's
        // device.
        row.findViewById(R.id.follow).performClick();
        AppTestSupport.idleUntil(() -> seenBy(bea, "cal").get("isFollowing").getAsInt() == 1);
    }

    // 31 followers: the second page holds one, and that short page ends the paging.
    @Test
    public void shortSecondPageEndsPaging() throws Exception {
        device("lia");
        String liaId = SettingsTest.userInfo("lia").get("userID").getAsString();
        // 31 followers: with the second page holding one, the first page takes 30.
        for (int i = 0; i < 31; i++) {
            device("fan" + i).call("followUserAction", "targetUserID", liaId);
        }
        AppTestSupport.signIn("lia", "secret1");
        Intent intent = new Intent().putExtra("follower", true).putExtra("userid", liaId).putExtra("target", liaId);
        final ProfileFollowActivity a = Robolectric.buildActivity(ProfileFollowActivity.class, intent).setup().get();
        AppTestSupport.idleUntil(() -> a.adapter != null);
        // Asks for the next page; loadingMore stays true until it arrives.
        a.loadMore(false);
        AppTestSupport.idleUntil(() -> a.users.size() == 31 && !a.loadingMore);
        // The second page came back short, with one user, so noMoreData is set and paging stops.
        assertTrue(a.noMoreData);
    }

    @Test
    public void visitFollowThenUnfollow() throws Exception {
        GatewayClient dan = device("dan");
        GatewayClient eve = device("eve");
        // One post, so the page's grid must show exactly one entry once loaded.
        eve.call("publishPost", "caption", "eve's post", "picture", "e.jpg", "type", "image");
        AppTestSupport.signIn("dan", "secret1");
        final HomeUserActivity a = visit("eve");
        AppTestSupport.idleUntil(() -> a.gridFeeds.size() == 1);
        // The first click follows and the second unfollows; each is confirmed on the server before
        // the next.
        a.findViewById(R.id.follow).performClick();
        AppTestSupport.idleUntil(() -> seenBy(dan, "eve").get("isFollowing").getAsInt() == 1);
        a.findViewById(R.id.follow).performClick();
        AppTestSupport.idleUntil(() -> seenBy(dan, "eve").get("isFollowing").getAsInt() == 0);
    }

    @Test
    public void followingAPrivateUserSendsARequest() throws Exception {
        GatewayClient fay = device("fay");
        GatewayClient gus = device("gus");
        // A private account: following it sends a request instead of following at once.
        gus.call("updateUserInfo", "privacyMode", "private");
        AppTestSupport.signIn("fay", "secret1");
        HomeUserActivity a = visit("gus");
        a.findViewById(R.id.follow).performClick();
        // A request shows as a non-zero followRequestTime while isFollowing stays 0.
        AppTestSupport.idleUntil(() -> seenBy(fay, "gus").get("followRequestTime").getAsInt() > 0);
        assertEquals(0, seenBy(fay, "gus").get("isFollowing").getAsInt());
        assertEquals("Request sent", ((Button) a.findViewById(R.id.follow)).getText().toString());
    }

    private static void menuItem(HomeUserActivity a, int which) {
        // img_right opens the page's options dialog; which is the item's index, 0 toggling the
        // block and 1 opening the report choices.
        a.findViewById(R.id.img_right).performClick();
        AlertDialog menu = ShadowAlertDialog.getLatestAlertDialog();
        shadowOf(menu).clickOnItem(which);
    }

    @Test
    public void blockThenUnblock() throws Exception {
        GatewayClient hal = device("hal");
        device("ivy");
        AppTestSupport.signIn("hal", "secret1");
        HomeUserActivity a = visit("ivy");
        // Both the block and the unblock show a toast, so each is awaited as the toast count
        // passing the snapshot, then the snapshot plus one.
        final int toasts = ShadowToast.shownToastCount();
        menuItem(a, 0);
        AppTestSupport.idleUntil(() -> ShadowToast.shownToastCount() > toasts);
        assertEquals(1, seenBy(hal, "ivy").get("isBlocked").getAsInt());
        menuItem(a, 0);
        AppTestSupport.idleUntil(() -> ShadowToast.shownToastCount() > toasts + 1);
        assertEquals(0, seenBy(hal, "ivy").get("isBlocked").getAsInt());
    }

    @Test
    public void reportUser() throws Exception {
        device("jon");
        device("kim");
        AppTestSupport.signIn("jon", "secret1");
        HomeUserActivity a = visit("kim");
        menuItem(a, 1);
        final int before = ShadowToast.shownToastCount();
        // The report item opens a second list of reasons; item 0 is chosen.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        AppTestSupport.idleUntil(() -> ShadowToast.shownToastCount() > before);
        assertEquals(a.getString(R.string.complete), ShadowToast.getTextOfLatestToast());
        // The server holds exactly one report, as this is the only test that reports.
        assertEquals(1, AppTestSupport.reports().size());
    }

    // A liked-posts row drawn for a photo and then reused for a video: a touch on the video's cover likes nothing.
    @Test
    public void reusedPhotoRowLikesNothingFromTheVideoCover() throws Exception {
        GatewayClient max = device("max");
        GatewayClient ned = device("ned");
        // One photo post and one video post, both then liked by the visited user.
        ned.call("publishPost", "caption", "photo", "userTags", "[]", "hashTags", "[]", "picture", "p.jpg", "video", "",
                "type", "image", "canComment", 1);
        ned.call("publishPost", "caption", "video", "userTags", "[]", "hashTags", "[]", "picture", "v.jpg", "video",
                "v.mp4", "type", "video", "canComment", 1);
        for (JsonElement post : max.call("getUserPost", "targetUserID", SettingsTest.userInfo("ned").get("userID").getAsString(),
                "beforeTime", Integer.MAX_VALUE, "count", 5).getAsJsonArray()) {
            max.call("likePost", "postID", post.getAsJsonObject().get("postID").getAsString());
        }
        device("oli");
        AppTestSupport.signIn("oli", "secret1");
        final HomeUserActivity a = visit("max");
        a.likeButton.performClick();
        AppTestSupport.idleUntil(() -> a.likeAdapter != null && a.likeFeeds.size() == 2);
        // The liked list's order is not fixed, so the photo's index is found by type.
        int photo = a.likeFeeds.get(0).getType().equals("image") ? 0 : 1;
        ViewGroup grid = a.pullRefreshGrid.getRefreshableView();
        // The inner getView builds a photo row, which the outer call receives as convertView for
        // the video's position, so the row is reused.
        View row = a.likeAdapter.getView(1 - photo, a.likeAdapter.getView(photo, null, grid), grid);
        int likes = a.likeFeeds.get(photo).getLikeCount();
        // A release at (10, 10) on the video's cover; the photo's like count must not change.
        row.findViewById(R.id.photo).dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 10, 10, 0));
        assertEquals(likes, a.likeFeeds.get(photo).getLikeCount());
    }

    // Likes tapped on someone's post in the liked tab are sent when the page is left, also after a tap on one's own post.
    @Test
    public void tappedLikesAreSentOnLeavingAfterATapOnOwnPost() throws Exception {
        GatewayClient pam = device("pam");
        // Two posters each publish one post, which the visited account likes; the second poster is
        // also the viewer, so one of those liked posts is the viewer's own.
        String[] owners = {"quin", "rex"};
        String[] posts = new String[2];
        for (int i = 0; i < 2; i++) {
            GatewayClient poster = device(owners[i]);
            poster.call("publishPost", "caption", "c", "userTags", "[]", "hashTags", "[]", "picture", "p.jpg", "video", "",
                    "type", "image", "canComment", 1);
            posts[i] = poster.call("getUserPost", "targetUserID", SettingsTest.userInfo(owners[i]).get("userID").getAsString(),
                    "beforeTime", Integer.MAX_VALUE, "count", 1).getAsJsonArray().get(0).getAsJsonObject().get("postID").getAsString();
            pam.call("likePost", "postID", posts[i]);
        }
        AppTestSupport.signIn("rex", "secret1");
        ActivityController<HomeUserActivity> page = visitPage("pam");
        final HomeUserActivity a = page.get();
        a.likeButton.performClick();
        AppTestSupport.idleUntil(() -> a.likeAdapter != null && a.likeFeeds.size() == 2);
        // theirs is the index of the first poster's post; the other is the viewer's own.
        int theirs = a.likeFeeds.get(0).getPostID().equals(posts[0]) ? 0 : 1;
        // Taps someone else's post first, then the viewer's own.
        for (int i : new int[] {theirs, 1 - theirs}) {
            a.likeAdapter.getView(i, null, a.pullRefreshGrid.getRefreshableView()).findViewById(R.id.photo)
                    .dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 10, 10, 0));
        }
        // Pausing the page is what sends the tapped likes.
        page.pause();
        // The first poster's post reaches 2 likes: the visited account's and the viewer's tap.
        AppTestSupport.idleUntilServer(() -> pam.call("getUserPost", "targetUserID", SettingsTest.userInfo("quin").get("userID")
                .getAsString(), "beforeTime", Integer.MAX_VALUE, "count", 1).getAsJsonArray().get(0).getAsJsonObject()
                .get("likeCount").getAsInt() == 2);
    }

    /** A mention of an openID nobody has gets a 404; the app's connection goes back to the pool. */
    @Test
    public void unknownUserLookupReleasesConnection() throws Exception {
        device("lou");
        AppTestSupport.signIn("lou", "secret1");
        final ConnectionPool pool = ConnectionPool.getDefault();
        // Connections in use before the lookup: all connections minus the idle ones.
        final int busy = pool.getConnectionCount() - pool.getIdleConnectionCount();
        final boolean[] answered = {false};
        // A lookup of an openID no account has; the server answers 404, so the listener is given
        // ok = false.
        LiveApi.getUserInfo(RuntimeEnvironment.getApplication(), "nobody", new UserFollowListener() {
            @Override
            public void onResult(boolean ok, String message, UserModel user) {
                answered[0] = !ok;
            }
        });
        AppTestSupport.idleUntil(() -> answered[0]);
        // Waits, with a limit of 3000, for the in-use count to return to its earlier value,
        // showing the app's connection went back to the pool.
        AppTestSupport.idleUntil(() -> pool.getConnectionCount() - pool.getIdleConnectionCount() == busy, 3000);
    }
}
