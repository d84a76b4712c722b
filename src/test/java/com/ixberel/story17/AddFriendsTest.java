package com.ixberel.story17;

import static com.ixberel.story17.AppTestSupport.idleUntil;
import static com.ixberel.story17.AppTestSupport.idleUntilServer;
import static com.ixberel.story17.AppTestSupport.list;
import static com.ixberel.story17.AppTestSupport.next;
import static com.ixberel.story17.AppTestSupport.user;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.facebook.LocalAccount;
import com.ixberel.server.GatewayClient;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Adding friends (search, contacts, Facebook, invite), suggested users, follow requests. */
@RunWith(RobolectricTestRunner.class)
public class AddFriendsTest {
    /**
     * Name counter shared by every test in the class: accounts persist on the server between
     * tests, so each openID gets a fresh suffix (the first name("amy") gives "amy1", the next
     * name("gus") gives "gus2").
     */
    private static int count;

    /**
     * Runs once before all tests; every account a test registers stays on this one server until
     * stop().
     */
    @BeforeClass
    public static void start() throws Exception {
        AppTestSupport.startServer();
    }

    @AfterClass
    public static void stop() {
        AppTestSupport.stopServer();
    }

    /**
     * Pre-increment, so suffixes start at 1 and never repeat while the class runs.
     */
    static String name(String base) {
        return base + (++count);
    }

    /**
     * Registers a fresh account and makes it the app's signed-in user. The openID is returned
     * rather than the userID because list(...) reports followers by openID, so tests compare
     * against it directly.
     */
    static String signedIn() throws Exception {
        String a = name("amy");
        AppTestSupport.register(a, "pw");
        AppTestSupport.signIn(a, "pw");
        return a;
    }

    /** The row of the list showing openID. */
    static View rowOf(ListView list, String openID) {
        // Skips the header views and asks the adapter to build each data row with no recycled
        // view, then matches the row's name text exactly against openID.
        for (int i = list.getHeaderViewsCount(); i < list.getAdapter().getCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            if (((TextView) row.findViewById(R.id.name)).getText().toString().equals(openID)) {
                return row;
            }
        }
        // Throws AssertionError so that a direct caller fails the test, while lists() catches it
        // to answer false.
        throw new AssertionError(openID + " not listed");
    }

    static boolean lists(ListView list, String openID) {
        try {
            // A null adapter means the screen has not loaded yet, so this answers false instead of
            // failing; idleUntil keeps polling until it turns true.
            return list.getAdapter() != null && rowOf(list, openID) != null;
        } catch (AssertionError e) {
            return false;
        }
    }

    // Search: the hot users show first; typing finds a user, who is followed from the row; the name opens the profile.
    @Test
    public void searchFollowAndOpenProfile() throws Exception {
        String g = name("gus");
        GatewayClient gus = user(g);
        String a = signedIn();
        AddFriendActivity add = Robolectric.buildActivity(AddFriendActivity.class).setup().get();
        ListView list = (ListView) add.findViewById(R.id.search_list);
        // The first adapter holds the hot users. Typing installs a new adapter, so the identity
        // check below detects that the search result has arrived.
        idleUntil(() -> list.getAdapter() != null);
        android.widget.ListAdapter hot = list.getAdapter();

        ((EditText) add.findViewById(R.id.edit)).setText(g);
        idleUntil(() -> list.getAdapter() != hot);
        // Exactly one row, because the name counter makes g unique on the server.
        assertEquals(1, list.getAdapter().getCount());
        View row = rowOf(list, g);
        row.findViewById(R.id.follow).performClick();
        // list() joins the follower openIDs with spaces, so equals(a) holds only when a is the
        // sole follower.
        idleUntilServer(() -> list(gus, "getFollower").equals(a));
        // Waits for the button text to switch to the following label, which shows the app handled
        // the server's reply.
        idleUntil(() -> ((TextView) row.findViewById(R.id.follow)).getText().toString()
                .equals(add.getString(R.string.user_profile_following)));

        row.findViewById(R.id.name).performClick();
        // next() idles until the activity has started another one and returns that Intent.
        Intent profile = next(add);
        assertEquals(HomeUserActivity.class.getName(), profile.getComponent().getClassName());
        assertEquals(AppTestSupport.id(gus), profile.getStringExtra("targetUserID"));
    }

    // A later search that finds no one leaves the earlier results shown.
    @Test
    public void emptySearchKeepsEarlierResultsShown() throws Exception {
        String o = name("ola");
        user(o);
        signedIn();
        AddFriendActivity add = Robolectric.buildActivity(AddFriendActivity.class).setup().get();
        ListView list = (ListView) add.findViewById(R.id.search_list);
        idleUntil(() -> list.getAdapter() != null);
        android.widget.ListAdapter hot = list.getAdapter();
        EditText edit = (EditText) add.findViewById(R.id.edit);
        edit.setText(o);
        idleUntil(() -> list.getAdapter() != hot);
        assertTrue(lists(list, o));

        // No user matches this text, and the progress view turning GONE marks the end of the
        // search. The list must stay visible and still hold o.
        edit.setText(o + "-nobody");
        idleUntil(() -> add.findViewById(R.id.progress).getVisibility() == View.GONE);
        assertEquals(View.VISIBLE, list.getVisibility());
        assertTrue(lists(list, o));
    }

    // Contacts tab: the device's contacts are uploaded, the contact who uses the app is listed and followed.
    @Test
    public void contactsTabFindsAndFollows() throws Exception {
        String h = name("hal");
        GatewayClient hal = user(h, "phoneNumber", "987654321");
        String a = signedIn();
        // Name/number pairs; "Nobody" has an empty number. Hal's number is written with a leading
        // 0 and spaces, yet the test expects it to match the stored "987654321".
        AppTestSupport.fillContacts("Hal", "0987 654 321", "Nobody", "");
        AddFriendActivity add = Robolectric.buildActivity(AddFriendActivity.class).setup().get();
        add.findViewById(R.id.contact).performClick();
        ListView list = (ListView) add.findViewById(R.id.phone_list);
        idleUntil(() -> lists(list, h));
        rowOf(list, h).findViewById(R.id.follow).performClick();
        idleUntilServer(() -> list(hal, "getFollower").equals(a));
    }

    // Facebook tab: the first visit asks; the tap signs in (stand-in), uploads the friends and lists who uses the app.
    @Test
    public void facebookTabFindsAndFollows() throws Exception {
        String i = name("ida");
        GatewayClient ida = user(i, "facebookID", "fb-" + i);
        // The friend list is static and outlives a test, so it is cleared and then given one pair
        // whose first value equals ida's facebookID.
        LocalAccount.friends.clear();
        LocalAccount.friends.add(new String[] {"fb-" + i, "Ida"});
        String a = signedIn();
        AddFriendActivity add = Robolectric.buildActivity(AddFriendActivity.class).setup().get();
        add.findViewById(R.id.facebook).performClick();
        // Before any sign-in the tab shows the Facebook button; tapping it is what loads the
        // friend list.
        assertEquals(View.VISIBLE, add.findViewById(R.id.btn_facebook).getVisibility());
        add.findViewById(R.id.btn_facebook).performClick();
        ListView list = (ListView) add.findViewById(R.id.facebook_list);
        idleUntil(() -> lists(list, i));
        rowOf(list, i).findViewById(R.id.follow).performClick();
        idleUntilServer(() -> list(ida, "getFollower").equals(a));
    }

    // Invite: a share chooser with the own account in the text; the back arrow closes the screen.
    @Test
    public void inviteSharesOwnAccount() throws Exception {
        String a = signedIn();
        AddFriendActivity add = Robolectric.buildActivity(AddFriendActivity.class).setup().get();
        add.findViewById(R.id.btn_right).performClick();
        Intent chooser = next(add);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps the actual send Intent in EXTRA_INTENT, and its text must contain the
        // signed-in openID.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).contains(a));
        add.findViewById(R.id.img_left).performClick();
        assertTrue(add.isFinishing());
    }

    /** Pulls the list down from its top and lets go, as a finger would. */
    static void pull(android.app.Activity activity, View view) {
        // Measures and lays out the whole window at 720x1280 so the list has a real size to
        // receive the touches.
        View root = activity.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 720, 1280);
        long t = android.os.SystemClock.uptimeMillis();
        // A down at y 50, then moves to 70, 200, 400 and 700 at 20 ms steps, and an up at 700
        // after 200 ms: a 650 px downward drag on one down time t.
        float[] ys = {50, 70, 200, 400, 700};
        view.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, 100, ys[0], 0));
        for (int k = 1; k < ys.length; k++) {
            view.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 20 * k, android.view.MotionEvent.ACTION_MOVE, 100, ys[k], 0));
        }
        view.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 200, android.view.MotionEvent.ACTION_UP, 100, ys[ys.length - 1], 0));
    }

    // Suggested users: pulling the list loads the users with posts; one is followed from the row.
    @Test
    public void suggestedUsersRefreshedAndFollowed() throws Exception {
        String j = name("jon");
        GatewayClient jon = user(j);
        jon.call("publishPost", "picture", "p-" + j + ".jpg", "caption", "hi");
        String a = signedIn();
        FollowSuggestedActivity suggested = Robolectric.buildActivity(FollowSuggestedActivity.class).setup().get();
        // Before any pull nothing is loaded, so the empty view shows.
        assertEquals(View.VISIBLE, suggested.findViewById(R.id.nodata).getVisibility());
        com.handmark.pulltorefresh.library.PullToRefreshListView pulled =
                (com.handmark.pulltorefresh.library.PullToRefreshListView) suggested.findViewById(R.id.list);
        pull(suggested, pulled);
        ListView list = pulled.getRefreshableView();
        idleUntil(() -> lists(list, j));
        rowOf(list, j).findViewById(R.id.follow).performClick();
        idleUntilServer(() -> list(jon, "getFollower").equals(a));
    }

    // Follow requests to a private account: one accepted (now a follower), one refused (no follower, no request).
    @Test
    public void followRequestsAcceptedAndRefused() throws Exception {
        String a = name("amy");
        // A private account turns sendFollowRequest into a pending request, which the app must
        // accept or refuse.
        GatewayClient amy = user(a, "privacyMode", "private");
        String k = name("kim");
        GatewayClient kim = user(k);
        kim.call("sendFollowRequest", "targetUserID", AppTestSupport.id(amy));
        String l = name("lou");
        GatewayClient lou = user(l);
        lou.call("sendFollowRequest", "targetUserID", AppTestSupport.id(amy));
        // Signs in as amy so that the requests screen lists the requests sent to her.
        AppTestSupport.signIn(a, "pw");

        FriendRequestActivity requests = Robolectric.buildActivity(FriendRequestActivity.class).setup().get();
        ListView list = ((com.handmark.pulltorefresh.library.PullToRefreshListView) requests.findViewById(R.id.list))
                .getRefreshableView();
        idleUntil(() -> list.getAdapter() != null);
        // The adapter holds one item besides the two requests. The count goes 3, then 2 after the
        // accept, then 1 after the refuse, so that extra item remains.
        assertEquals(2, list.getAdapter().getCount() - 1);
        rowOf(list, k).findViewById(R.id.yes).performClick();
        idleUntil(() -> list.getAdapter().getCount() == 2);
        // Accepting makes kim amy's only follower.
        assertEquals(k, list(amy, "getFollower"));
        rowOf(list, l).findViewById(R.id.no).performClick();
        idleUntil(() -> list.getAdapter().getCount() == 1);
        assertEquals(View.VISIBLE, requests.findViewById(R.id.nodata).getVisibility());
        assertEquals(k, list(amy, "getFollower"));
        // Integer.MAX_VALUE as beforeTime takes every request regardless of time, and none may
        // remain after the refusal.
        assertEquals(0, amy.call("getFollowRequests", "beforeTime", Integer.MAX_VALUE, "count", 100)
                .getAsJsonArray().size());
    }

    // A second tap undoes: a followed account is unfollowed, a sent request is withdrawn.
    @Test
    public void secondTapUndoesFollowAndRequest() throws Exception {
        String m = name("max");
        GatewayClient max = user(m);
        String n = name("ned");
        GatewayClient ned = user(n, "privacyMode", "private");
        String a = signedIn();
        AddFriendActivity add = Robolectric.buildActivity(AddFriendActivity.class).setup().get();
        ListView list = (ListView) add.findViewById(R.id.search_list);
        // Both users appear in the initial hot list, so no search is typed here.
        idleUntil(() -> lists(list, m) && lists(list, n));

        View follow = rowOf(list, m).findViewById(R.id.follow);
        follow.performClick();
        idleUntilServer(() -> list(max, "getFollower").equals(a));
        idleUntil(() -> ((TextView) follow).getText().toString().equals(add.getString(R.string.user_profile_following)));
        // Taps the same view again after it reads as following; this time max must lose a as a
        // follower.
        follow.performClick();
        idleUntilServer(() -> list(max, "getFollower").isEmpty());

        View request = rowOf(list, n).findViewById(R.id.follow);
        // ned is private, so the first tap creates a request instead of a follow, and the second
        // tap must remove it.
        request.performClick();
        idleUntilServer(() -> ned.call("getFollowRequests", "beforeTime", Integer.MAX_VALUE, "count", 100)
                .getAsJsonArray().size() == 1);
        request.performClick();
        idleUntilServer(() -> ned.call("getFollowRequests", "beforeTime", Integer.MAX_VALUE, "count", 100)
                .getAsJsonArray().size() == 0);
        // list() trims an empty join to "", so ned must end with no followers at all.
        assertEquals("", list(ned, "getFollower"));
    }
}
