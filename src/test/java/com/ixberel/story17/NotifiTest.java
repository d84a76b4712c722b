/*
 * Tests the notification tab of the main screen against a local server started once for the class.
 * Before each test, two new accounts are registered on their own clients, me and other, named with
 * the run counter. The tests make the server produce notifications by having these clients like,
 * comment, follow and send requests. Only then does open sign the app in as me and open the tab.
 * The fragment is found by its tag, its lists are read through their inner ListView with header
 * views skipped, and row clicks are checked by the Intent they start. pull fakes a drag gesture to
 * trigger a refresh.
 */
package com.ixberel.story17;

import static com.ixberel.story17.AppTestSupport.idleUntil;
import static com.ixberel.story17.AppTestSupport.idleUntilServer;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;
import com.ixberel.server.GatewayClient;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** The notification tab of the main screen: what others did to me, what people I follow did, system notices. */
@RunWith(RobolectricTestRunner.class)
public class NotifiTest {
    /**
     * Grows with each test, so account names and phone numbers differ between tests that share the
     * server.
     */
    static int run;
    GatewayClient me;
    GatewayClient other;
    String myID;
    String otherID;
    ActivityController<MenuActivity> controller;

    @BeforeClass
    public static void startServer() throws Exception {
        AppTestSupport.startServer();
    }

    @AfterClass
    public static void stopServer() {
        AppTestSupport.stopServer();
    }

    @Before
    public void users() throws Exception {
        run++;
        me = AppTestSupport.device();
        myID = me.register("me" + run, "pw");
        other = AppTestSupport.device();
        otherID = other.register("other" + run, "pw");
    }

    static String publish(GatewayClient by) throws Exception {
        // Publishes an image post and returns its ID, which the tests then like or comment on.
        return by.call("publishPost", "caption", "c", "userTags", "[]", "hashTags", "[]", "picture", "p.jpg",
                "video", "", "type", "image", "canComment", 1).getAsJsonObject().get("postID").getAsString();
    }

    /** Signs me in, starts the main screen and opens its notification tab. */
    NotifiFragment open() throws Exception {
        AppTestSupport.signIn("me" + run, "pw");
        // setup runs create, start and resume, and the tab click then adds the fragment.
        controller = Robolectric.buildActivity(MenuActivity.class, new Intent()).setup();
        controller.get().findViewById(R.id.tab_notifi).performClick();
        // The fragment and its list appear only after the click, so open waits for both before
        // returning.
        idleUntil(() -> fragment() != null && fragment().selfList != null);
        return fragment();
    }

    NotifiFragment fragment() {
        // The main screen adds this fragment under the tag tab3.
        return (NotifiFragment) controller.get().getSupportFragmentManager().findFragmentByTag("tab3");
    }

    static View row(ListView list, int i) {
        // Offsets i by the header count, so row 0 is the first notification.
        return list.getAdapter().getView(i + list.getHeaderViewsCount(), null, list);
    }

    static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void selfTabListsLikeAndCommentAndOpensPostAndUser() throws Exception {
        String postID = publish(me);
        other.call("likePost", "postID", postID);
        other.call("commentPost", "postID", postID, "comment", "nice", "userTags", "[]");
        NotifiFragment f = open();
        // Two notices are listed, like and comment, with the later comment as row 0.
        idleUntil(() -> f.selfNotifs.size() == 2);
        ListView list = f.selfList.getRefreshableView();
        View comment = row(list, 0);
        View like = row(list, 1);
        assertEquals("@other" + run, text(comment, R.id.name));
        assertEquals(f.getString(R.string.notifi_comment_me), text(comment, R.id.type));
        assertEquals(f.getString(R.string.notifi_photo_like_me), text(like, R.id.type));

        // On a notice, the picture opens the post and the avatar opens the user who acted.
        like.findViewById(R.id.img).performClick();
        Intent post = shadowOf(controller.get()).getNextStartedActivity();
        assertEquals(PhotoActivity.class.getName(), post.getComponent().getClassName());
        assertEquals(postID, post.getStringExtra("postid"));
        comment.findViewById(R.id.pic).performClick();
        Intent user = shadowOf(controller.get()).getNextStartedActivity();
        assertEquals(HomeUserActivity.class.getName(), user.getComponent().getClassName());
        assertEquals(otherID, user.getStringExtra("targetUserID"));
    }

    /** A follow request is shown as a first row above the others, after a pull (the two calls race at first). */
    @Test
    public void followRequestRowOpensFriendRequests() throws Exception {
        String postID = publish(me);
        other.call("likePost", "postID", postID);
        me.call("updateUserInfo", "privacyMode", "private");
        other.call("sendFollowRequest", "targetUserID", myID);
        NotifiFragment f = open();
        // Waits until both the request and the other notices have loaded. Only after that does a
        // pull put the request at the top.
        idleUntil(() -> f.followRequestNotif != null && f.selfNotifs.size() >= 1);
        pull(f.selfList);
        // After the pull the list holds the request row and the like.
        idleUntil(() -> f.selfNotifs.size() == 2 && f.selfNotifs.get(0).getType().equals("follow_request"));
        View top = row(f.selfList.getRefreshableView(), 0);
        assertEquals(f.getString(R.string.follow_request), text(top, R.id.name));
        top.findViewById(R.id.name).performClick();
        assertEquals(FriendRequestActivity.class.getName(),
                shadowOf(controller.get()).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void followingTabListsWhatFollowedUsersDid() throws Exception {
        GatewayClient third = AppTestSupport.device();
        String thirdID = third.register("third" + run, "pw");
        // me follows other, and other follows third, so other's actions on third's post show up in
        // my following tab.
        me.call("followUserAction", "userID", myID, "targetUserID", otherID);
        other.call("followUserAction", "userID", otherID, "targetUserID", thirdID);
        String postID = publish(third);
        other.call("likePost", "postID", postID);
        other.call("commentPost", "postID", postID, "comment", "nice", "userTags", "[]");
        NotifiFragment f = open();
        f.viewPager.setCurrentItem(1);
        // Three entries, newest first: other's comment, its like, and its follow of third.
        idleUntil(() -> f.followNotifs.size() == 3 && f.followList != null);
        ListView list = f.followList.getRefreshableView();
        String by = "@other" + run, on = "@third" + run;
        // Each row's text joins the actor, the action string and the target with no separators.
        assertEquals(by + f.getString(R.string.notifi_comment) + on + f.getString(R.string.notifi_in_phtot),
                text(row(list, 0), R.id.doing));
        View like = row(list, 1);
        assertEquals(by + f.getString(R.string.notifi_say) + on + f.getString(R.string.notifi_photo_like), text(like, R.id.doing));
        View follow = row(list, 2);
        assertEquals(by + f.getString(R.string.notifi_start) + on, text(follow, R.id.doing));
        like.findViewById(R.id.img).performClick();
        Intent post = shadowOf(controller.get()).getNextStartedActivity();
        assertEquals(PhotoActivity.class.getName(), post.getComponent().getClassName());
        assertEquals(postID, post.getStringExtra("postid"));
        follow.findViewById(R.id.img).performClick();
        Intent user = shadowOf(controller.get()).getNextStartedActivity();
        assertEquals(HomeUserActivity.class.getName(), user.getComponent().getClassName());
        assertEquals(thirdID, user.getStringExtra("targetUserID"));
    }

    @Test
    public void systemTabListsNotices() throws Exception {
        NotifiFragment f = open();
        f.viewPager.setCurrentItem(2);
        // The server gives each new account one system notice, a welcome.
        idleUntil(() -> f.systemNotifs.size() == 1 && f.systemList != null);
        assertEquals("Welcome, me" + run + ".", text(row(f.systemList.getRefreshableView(), 0), R.id.message));
    }

    @Test
    public void followBackFromContactJoinedRow() throws Exception {
        // me uploads a phone number, and other then adds that number to its profile. This gives me
        // a joined-contact notice.
        me.call("uploadPhoneNumbers", "phoneNumberData", "[{\"phone\":\"0912000" + run + "\"}]", "myPhoneNumber", "",
                "countryCode", "");
        other.call("updateUserInfo", "phoneNumber", "0912000" + run);
        NotifiFragment f = open();
        idleUntil(() -> f.selfNotifs.size() == 1);
        View r = row(f.selfList.getRefreshableView(), 0);
        assertEquals(f.getString(R.string.notifi_contast_me), text(r, R.id.doing));
        r.findViewById(R.id.follow).performClick();
        // Waits on the server until me follows other and nobody else.
        idleUntilServer(() -> AppTestSupport.list(me, "getFollowing").equals("other" + run));
        // The row's user is marked as followed too, so the row reflects the new state.
        assertEquals(1, f.selfNotifs.get(0).getUser().getIsFollowing());
    }

    /** Opening the tab hides the badge and zeroes the server's count of unread notifications. */
    @Test
    public void openingTheTabClearsTheBadge() throws Exception {
        // other following me raises my unread count, so the badge shows.
        other.call("followUserAction", "userID", otherID, "targetUserID", myID);
        AppTestSupport.signIn("me" + run, "pw");
        controller = Robolectric.buildActivity(MenuActivity.class, new Intent()).setup();
        idleUntil(() -> controller.get().badgeImage.getVisibility() == View.VISIBLE);
        controller.get().findViewById(R.id.tab_notifi).performClick();
        // The tab click zeroes notifBadge on the server, and by then the badge view is gone.
        idleUntilServer(() -> me.call("getSelfInfo").getAsJsonObject().get("notifBadge").getAsInt() == 0);
        assertEquals(View.GONE, controller.get().badgeImage.getVisibility());
    }

    @Test
    public void noNotificationsShowsNoData() throws Exception {
        NotifiFragment f = open();
        idleUntil(() -> f.selfProgress.getVisibility() == View.GONE);
        assertEquals(View.VISIBLE, f.selfNoData.getVisibility());
        // With no notices, the adapter is never made and the no-data view shows.
        assertNull(f.selfAdapter);
    }

    /** The follow request row drawn in a row that showed a joined contact: its arrow opens the requests, it follows nobody. */
    @Test
    public void followRequestRowReusingAContactRowOpensFriendRequests() throws Exception {
        me.call("uploadPhoneNumbers", "phoneNumberData", "[{\"phone\":\"0913000" + run + "\"}]", "myPhoneNumber", "",
                "countryCode", "");
        other.call("updateUserInfo", "phoneNumber", "0913000" + run);
        me.call("updateUserInfo", "privacyMode", "private");
        other.call("sendFollowRequest", "targetUserID", myID);
        NotifiFragment f = open();
        idleUntil(() -> f.followRequestNotif != null && f.selfNotifs.size() >= 1);
        pull(f.selfList);
        idleUntil(() -> f.selfNotifs.size() == 2 && f.selfNotifs.get(0).getType().equals("follow_request"));
        ListView list = f.selfList.getRefreshableView();
        View joined = row(list, 1);
        assertEquals(f.getString(R.string.notifi_contast_me), text(joined, R.id.doing));
        // Draws row 0, the follow request, into the view of row 1, a contact row, as the list does
        // when it recycles a view.
        View top = list.getAdapter().getView(list.getHeaderViewsCount(), joined, list);
        top.findViewById(R.id.follow).performClick();
        Intent next = shadowOf(controller.get()).getNextStartedActivity();
        // A null Intent gives a plain assertion failure rather than a NullPointerException.
        assertEquals(FriendRequestActivity.class.getName(), next == null ? null : next.getComponent().getClassName());
        // The contact row's user stays unfollowed, showing the reused view's follow button now
        // acts for the request row.
        assertEquals(0, f.selfNotifs.get(1).getUser().getIsFollowing());
    }

    /** Leaving the screen empties the lists; coming back fetches them again, and a full first page pages on. */
    @Test
    public void comingBackRefetchesTheLists() throws Exception {
        other.call("likePost", "postID", publish(me));
        NotifiFragment f = open();
        idleUntil(() -> f.selfNotifs.size() == 1);
        // Pausing empties the list.
        controller.pause();
        assertEquals(0, f.selfNotifs.size());
        // Fifteen more likes, all made while paused. After resume the list holds 15, and
        // selfListEnded stays false because the page came back full.
        for (int i = 0; i < 15; i++) {
            other.call("likePost", "postID", publish(me));
        }
        controller.resume();
        idleUntil(() -> f.selfNotifs.size() == 15);
        assertFalse(f.selfListEnded);
    }

    /** A follow request is listed even when it is the only news, and goes when a pull finds nothing left. */
    @Test
    public void followRequestAloneIsListedAndAnEmptyPullClearsTheList() throws Exception {
        String postID = publish(me);
        other.call("likePost", "postID", postID);
        NotifiFragment f = open();
        idleUntil(() -> f.selfNotifs.size() == 1);
        // Unliking removes the like notice, so the pull finds nothing and empties the list.
        other.call("unlikePost", "postID", postID);
        pull(f.selfList);
        idleUntil(() -> !f.selfList.isRefreshing());
        assertEquals(0, f.selfNotifs.size());
        me.call("updateUserInfo", "privacyMode", "private");
        other.call("sendFollowRequest", "targetUserID", myID);
        pull(f.selfList);
        // The first pull after the request loads it, and the second lists it as the only row.
        idleUntil(() -> f.followRequestNotif != null && !f.selfList.isRefreshing());
        pull(f.selfList);
        idleUntil(() -> f.selfNotifs.size() == 1 && f.selfNotifs.get(0).getType().equals("follow_request"));
    }

    /** A refresh that fails once the tab is gone is dropped without a crash. */
    @Test
    public void refreshFailingAfterTheTabIsGoneIsDropped() throws Exception {
        NotifiFragment f = open();
        idleUntil(() -> f.selfProgress.getVisibility() == View.GONE);
        // With the server stopped the refresh fails, and the fragment is removed before that
        // failure is handled. The finally block restarts the server for the class's later tests.
        AppTestSupport.stopServer();
        try {
            pull(f.selfList);
            controller.get().getSupportFragmentManager().beginTransaction().remove(f).commitNow();
            idleUntil(() -> !f.selfList.isRefreshing());
        } finally {
            AppTestSupport.startServer();
        }
    }

    /** Pulls the list down and lets go, as a finger does. */
    static void pull(View list) {
        // All four events share one down time. The finger moves from y=10 to y=900, far enough to
        // trigger a refresh, then lifts.
        long t = SystemClock.uptimeMillis();
        list.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 10, 0));
        list.onTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 100, 400, 0));
        list.onTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_MOVE, 100, 900, 0));
        list.onTouchEvent(MotionEvent.obtain(t, t + 150, MotionEvent.ACTION_UP, 100, 900, 0));
    }
}
