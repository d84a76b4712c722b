/*
 * Tests the main screen and its home tab against the local test server. Before each test, two new
 * accounts are made: one that posts and one signed in on this device that follows it. Posts, likes
 * and follows are created directly through GatewayClient calls. MenuActivity is then built, and
 * idleUntil polls the home fragment until its feed holds the wanted rows. Rows come from the list
 * adapter's getView, offset past the header views. Many actions reach the server asynchronously or
 * only on pause, so results are checked both in the fragment's state and on the server.
 */
package com.ixberel.story17;

import static com.ixberel.story17.AppTestSupport.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.text.Spannable;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.ixberel.server.GatewayClient;
import java.time.Duration;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** The main screen and its home tab: the feed of followed users' posts and what a post row offers. */
@RunWith(RobolectricTestRunner.class)
public class HomeFeedTest {
    /**
     * Static so it survives the new instance JUnit makes for each test. It gives every test unique
     * account names, such as poster1 and me1 in the first test.
     */
    static int run;
    GatewayClient poster;
    GatewayClient me;
    String posterID;
    String myID;
    ActivityController<MenuActivity> controller;

    @BeforeClass
    public static void startServer() throws Exception {
        AppTestSupport.startServer();
    }

    @AfterClass
    public static void stopServer() {
        AppTestSupport.stopServer();
    }

    /** A second user who posts, and me (signed in on this device) following them. */
    @Before
    public void users() throws Exception {
        run++;
        poster = AppTestSupport.device();
        posterID = poster.register("poster" + run, "pw");
        me = AppTestSupport.device();
        myID = me.register("me" + run, "pw");
        // The follow names both users explicitly, so the home feed shows the poster's posts.
        me.call("followUserAction", "userID", myID, "targetUserID", posterID);
        AppTestSupport.signIn("me" + run, "pw");
    }

    static String publish(GatewayClient by, String caption) throws Exception {
        // Publishes an image post with empty tag lists and comments allowed. Returns the new
        // post's ID for later server lookups.
        return by.call("publishPost", "caption", caption, "userTags", "[]", "hashTags", "[]", "picture", "p.jpg",
                "video", "", "type", "image", "canComment", 1).getAsJsonObject().get("postID").getAsString();
    }

    /** The post as its owner's page on the server has it. */
    static JsonObject serverPost(GatewayClient by, String ownerID, String postID) throws Exception {
        // The maximum beforeTime and a count of 100 cover every post a test makes. A null result
        // means the post is gone, which ownPostIsDeletedFromTheMoreDialog relies on.
        JsonArray posts = by.call("getUserPost", "targetUserID", ownerID, "beforeTime", Integer.MAX_VALUE, "count", 100)
                .getAsJsonArray();
        for (int i = 0; i < posts.size(); i++) {
            if (posts.get(i).getAsJsonObject().get("postID").getAsString().equals(postID)) {
                return posts.get(i).getAsJsonObject();
            }
        }
        return null;
    }

    HomeFragment home() {
        // Null until the tab is attached, which is why open checks for null before reading the
        // feed.
        return (HomeFragment) controller.get().getSupportFragmentManager().findFragmentByTag("tab0");
    }

    ListView list() {
        // listView wraps the list for pull-to-refresh. Rows and header views live in the inner
        // ListView.
        return home().listView.getRefreshableView();
    }

    /** Starts the main screen as the log-in does and waits until the feed has rows. */
    MenuActivity open(int rows) throws Exception {
        controller = Robolectric.buildActivity(MenuActivity.class, new Intent()).setup();
        idleUntil(() -> home() != null && home().feedItems.size() >= rows);
        return controller.get();
    }

    View row(int i) {
        // Positions are offset by the header count. With one header, row(0) asks the adapter for
        // position 1. Building a row near the end also starts the next page load, which
        // rowsNearTheEndLoadTheNextPage relies on.
        return list().getAdapter().getView(i + list().getHeaderViewsCount(), null, list());
    }

    static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    static void touchUp(View v) {
        // Down and up share a time and a point, so the view sees a tap with no movement.
        long t = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 10, 10, 0));
    }

    /**
     * Taps the end of a caption's first line, as a finger on a link there does (Robolectric lays text out without glyph
     * widths, so the tested link ends the caption).
     */
    static void tapCaptionEnd(TextView caption) {
        // The view is measured 720 wide with unbounded height and then laid out, so the caption
        // has a text layout for the touch to land in.
        caption.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        caption.layout(0, 0, 720, caption.getMeasuredHeight());
        long t = SystemClock.uptimeMillis();
        // x 700 is near the right edge of the 720-wide view, and one pixel below the top padding
        // falls on the first line.
        caption.getMovementMethod().onTouchEvent(caption, (Spannable) caption.getText(),
                MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 700, caption.getTotalPaddingTop() + 1, 0));
    }

    Intent next() {
        // Takes the next started activity off the queue. The waits use peek instead, which leaves
        // it there.
        return shadowOf(controller.get()).getNextStartedActivity();
    }

    @Test
    public void feedShowsFollowedPostsNewestFirst() throws Exception {
        publish(poster, "older");
        publish(poster, "newer");
        open(2);
        // The adapter count includes headers, so they are subtracted to count post rows.
        assertEquals(2, list().getAdapter().getCount() - list().getHeaderViewsCount());
        assertEquals("newer", text(row(0), R.id.dio));
        assertEquals("older", text(row(1), R.id.dio));
    }

    @Test
    public void rowsNearTheEndLoadTheNextPage() throws Exception {
        // Twenty posts: the first page shows 18 of them, and the oldest, post 0, is expected at
        // index 19 once the second page arrives.
        for (int i = 0; i < 20; i++) {
            publish(poster, "post " + i);
        }
        open(18);
        assertEquals(18, home().feedItems.size());
        // Building row 15 of the 18 loaded triggers the next page.
        row(15);
        idleUntil(() -> home().feedItems.size() == 20);
        assertEquals("post 0", home().feedItems.get(19).getPosts().getCaption());
    }

    @Test
    public void pullingTheListDownLoadsNewPosts() throws Exception {
        publish(poster, "first");
        open(1);
        publish(poster, "second");
        long t = SystemClock.uptimeMillis();
        // A drag from y 10 down to y 900 over 150 ms, then a release, performs a pull to refresh.
        home().listView.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 10, 0));
        home().listView.onTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 100, 400, 0));
        home().listView.onTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_MOVE, 100, 900, 0));
        home().listView.onTouchEvent(MotionEvent.obtain(t, t + 150, MotionEvent.ACTION_UP, 100, 900, 0));
        idleUntil(() -> home().feedItems.size() == 2);
        assertEquals("second", text(row(0), R.id.dio));
    }

    @Test
    public void tapsOnAPhotoLikeItAndAreSentAsOneBatchOnPause() throws Exception {
        String postID = publish(poster, "like me");
        open(1);
        View row = row(0);
        for (int i = 0; i < 3; i++) {
            // Each tap on the photo adds a like on screen only; the server count stays 0 until
            // pause.
            touchUp(row.findViewById(R.id.photo));
        }
        assertTrue(text(row, R.id.like_text).startsWith("3"));
        assertEquals(0, serverPost(poster, posterID, postID).get("likeCount").getAsInt());
        // Pausing sends the three taps as one batch, and the test waits until the server shows 3.
        controller.pause();
        idleUntil(() -> {
            try {
                return serverPost(poster, posterID, postID).get("likeCount").getAsInt() == 3;
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        });
    }

    @Test
    public void moreThanSeventeenTapsInASecondAreNotSent() throws Exception {
        String postID = publish(poster, "too fast");
        open(1);
        View row = row(0);
        // 40 taps: however the once-a-second check splits them, one second holds more than 17.
        for (int i = 0; i < 40; i++) {
            touchUp(row.findViewById(R.id.photo));
        }
        idleUntil(() -> home().watchedLongEnough);
        controller.pause();
        // Leaves time for any batch sent on pause to reach the server before the count is checked
        // as 0.
        Thread.sleep(300);
        assertEquals(0, serverPost(poster, posterID, postID).get("likeCount").getAsInt());
    }

    @Test
    public void aLikedPostIsUnlikedFromTheMoreDialog() throws Exception {
        String postID = publish(poster, "liked before");
        me.call("likePost", "postID", postID);
        open(1);
        View row = row(0);
        row.findViewById(R.id.btn_more).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // The post was liked beforehand, so the third entry of the three offers Unlike.
        assertEquals(3, dialog.getListView().getAdapter().getCount());
        assertEquals("Unlike", dialog.getListView().getAdapter().getItem(2));
        shadowOf(dialog).clickOnItem(2);
        // The row's liked state changes at once, before the server call completes.
        assertEquals(0, home().feedItems.get(0).getPosts().getLiked());
        idleUntil(() -> {
            try {
                return serverPost(poster, posterID, postID).get("likeCount").getAsInt() == 0;
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        });
    }

    @Test
    public void commentIconOpensThePostsComments() throws Exception {
        String postID = publish(poster, "talk");
        open(1);
        row(0).findViewById(R.id.btn_comment).performClick();
        Intent intent = next();
        assertEquals(HomeCommentActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(postID, intent.getStringExtra("post_id"));
    }

    @Test
    public void ownPostsLikeCountOpensItsLikers() throws Exception {
        String postID = publish(me, "mine");
        poster.call("likePost", "postID", postID);
        open(1);
        row(0).findViewById(R.id.like_text).performClick();
        Intent intent = next();
        assertEquals(PostLikerActivity.class.getName(), intent.getComponent().getClassName());
        PostLikerActivity likers = Robolectric.buildActivity(PostLikerActivity.class, intent).setup().get();
        ListView rows = likers.listView.getRefreshableView();
        idleUntil(() -> rows.getAdapter() != null && rows.getAdapter().getCount() == 2);
        assertEquals("poster" + run, text(rows.getAdapter().getView(1, null, rows), R.id.name));
    }

    @Test
    public void ownPostIsDeletedFromTheMoreDialog() throws Exception {
        String postID = publish(me, "delete me");
        open(1);
        row(0).findViewById(R.id.btn_more).performClick();
        // On the user's own post, item 0 deletes it. The row leaves the feed, and serverPost then
        // finds nothing.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        idleUntil(() -> home().feedItems.isEmpty());
        assertEquals(null, serverPost(poster, myID, postID));
    }

    @Test
    public void anothersPostIsReportedWithAReason() throws Exception {
        String postID = publish(poster, "rude");
        open(1);
        row(0).findViewById(R.id.btn_more).performClick();
        assertEquals("Report post", ShadowAlertDialog.getLatestAlertDialog().getListView().getAdapter().getItem(0));
        // The first click picks Report post, and the second picks the first reason in the dialog
        // that follows.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        // Waits until one of the server's reports mentions the post ID.
        idleUntil(() -> { try { return AppTestSupport.reports().stream().anyMatch(r -> r.contains(postID)); } catch (Exception e) { throw new RuntimeException(e); } });
    }

    @Test
    public void tagInACaptionOpensTheTagsPosts() throws Exception {
        publish(poster, "look at the #sunset");
        open(1);
        // #sunset ends the caption, so a tap at the end of the first line lands on it.
        tapCaptionEnd((TextView) row(0).findViewById(R.id.dio));
        Intent intent = next();
        assertEquals(TagPostActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("sunset", intent.getStringExtra("tag"));
    }

    @Test
    public void mentionInACaptionOpensThatUsersPage() throws Exception {
        publish(poster, "hi @me" + run);
        open(1);
        tapCaptionEnd((TextView) row(0).findViewById(R.id.dio));
        // Unlike the tag, the mention opens its page only after a wait, so the test polls with
        // peek first.
        idleUntil(() -> shadowOf(controller.get()).peekNextStartedActivity() != null);
        Intent intent = next();
        assertEquals(HomeUserActivity.class.getName(), intent.getComponent().getClassName());
        // The extra holds the name without its @.
        assertEquals("me" + run, intent.getStringExtra("open"));
    }

    @Test
    public void emptyFeedOffersFindingFriends() throws Exception {
        controller = Robolectric.buildActivity(MenuActivity.class, new Intent()).setup();
        // With no posts in the feed, the home tab shows the find-friends button.
        idleUntil(() -> home() != null && home().followFriendButton.getVisibility() == View.VISIBLE);
        home().followFriendButton.performClick();
        assertEquals(FollowFriendActivity.class.getName(), next().getComponent().getClassName());
        assertTrue(controller.get().isFinishing());
    }

    @Test
    public void tabsShowTheirFragmentsAndTheCameraTabOffersTheCaptureScreens() throws Exception {
        controller = Robolectric.buildActivity(MenuActivity.class, new Intent()).setup();
        MenuActivity menu = controller.get();
        menu.findViewById(R.id.tab_search).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        // The search tab is index 1, and switching to it detaches the home fragment.
        assertEquals(1, menu.getTabIndex());
        assertTrue(menu.getSupportFragmentManager().findFragmentByTag("tab1").isAdded());
        assertTrue(home().isDetached());
        menu.findViewById(R.id.tab_camera).performClick();
        assertTrue(menu.fromCameraMenu);
        // Item 2 of the camera dialog opens the live broadcast screen, named here by class name.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(2);
        assertEquals("com.ixberel.story17.LiveBroadcastActivity", next().getComponent().getClassName());
        // Coming back from the camera screen keeps the search tab.
        controller.pause().resume();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals(1, menu.getTabIndex());
    }

    @Test
    public void notificationTabShowsABadgeForUnreadNotifications() throws Exception {
        // The poster following this user creates an unread notification, which should turn on the
        // badge.
        poster.call("followUserAction", "userID", posterID, "targetUserID", myID);
        controller = Robolectric.buildActivity(MenuActivity.class, new Intent()).setup();
        MenuActivity menu = controller.get();
        idleUntil(() -> menu.badgeImage.getVisibility() == View.VISIBLE);
    }

    @Test
    public void afterPostingTheHomeTabLoadsTheFeedAgain() throws Exception {
        publish(poster, "before");
        MenuActivity menu = open(1);
        menu.findViewById(R.id.tab_search).performClick();
        publish(poster, "after");
        ((Story17Application) menu.getApplication()).setSyncing(true);
        controller.pause().resume();
        idleUntil(() -> home().feedItems.size() == 2);
        assertEquals(0, menu.getTabIndex());
        assertFalse(menu.getRefreshFlag());
        // Acted on once: the next return keeps the tab chosen.
        menu.findViewById(R.id.tab_search).performClick();
        controller.pause().resume();
        // The refresh flag was cleared on the first return, so this resume keeps the search tab.
        assertEquals(1, menu.getTabIndex());
    }

    @Test
    public void leaderboardListsTheMostLikedAndFollowsFromARow() throws Exception {
        GatewayClient star = AppTestSupport.device();
        String starID = star.register("star" + run, "pw");
        String postID = publish(star, "shine");
        // Gives the star's post five likes, so the star heads the hourly leaderboard.
        poster.call("likePostBatchUpdate", "postID", postID, "likeCount", 5);
        MenuActivity menu = open(0);
        menu.findViewById(R.id.img_right).performClick();
        Intent intent = next();
        assertEquals(LeaderboardActivity.class.getName(), intent.getComponent().getClassName());
        LeaderboardActivity board = Robolectric.buildActivity(LeaderboardActivity.class, intent).setup().get();
        idleUntil(() -> !board.hourlyUsers.isEmpty());
        assertEquals("star" + run, board.hourlyUsers.get(0).getOpenID());
        // tab5 switches to the yearly list, and the follow button on its first row must make this
        // user follow the star on the server.
        board.findViewById(R.id.tab5).performClick();
        idleUntil(() -> !board.yearlyUsers.isEmpty());
        ListView rows = (ListView) board.viewPager.getChildAt(0).findViewById(R.id.list);
        rows.getAdapter().getView(0, null, rows).findViewById(R.id.follow).performClick();
        idleUntil(() -> {
            try {
                return me.call("getUserInfo", "targetOpenID", "star" + run).getAsJsonObject().get("isFollowing").getAsInt() == 1;
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        });
    }

    /** An upload that is done waits in the home tab's panel; leaving and coming back before it is published still publishes it once. */
    @Test
    public void aFinishedUploadIsPublishedOnceAfterLeavingAndComingBack() throws Exception {
        Story17Application app = (Story17Application) RuntimeEnvironment.getApplication();
        // The settings a deferred post leaves behind, as CameraPostActivity stores them when its
        // upload has not finished.
        app.getSharedPreferences("settings", 0).edit().putString("upload_caption", "queued").putString("upload_user", "[]")
                .putString("upload_tag", "[]").putString("upload_photo", "p.jpg").putString("upload_video", "")
                .putString("upload_type", "image").commit();
        // These flags make the upload look finished, so the panel only has to publish.
        app.setRetrying(true);
        app.setLoaded(true);
        app.setProgressPercent(100);
        open(0);
        // Leaves and comes back before the panel's first check runs.
        controller.pause().resume();
        // Advances the main looper's clock one second in 100 ms steps, the interval at which the
        // panel checks the upload.
        for (int i = 0; i < 10; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        idleUntil(() -> {
            try {
                return me.call("getUserPost", "targetUserID", myID, "beforeTime", Integer.MAX_VALUE, "count", 10)
                        .getAsJsonArray().size() != 0;
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        });
        // Waits further after the first post appears, so a second publish would show in the count
        // below.
        Thread.sleep(300);
        assertEquals(1, me.call("getUserPost", "targetUserID", myID, "beforeTime", Integer.MAX_VALUE, "count", 10)
                .getAsJsonArray().size());
    }
}
