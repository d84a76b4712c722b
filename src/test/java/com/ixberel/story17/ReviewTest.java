/*
 * Drives the admin review screens under Robolectric against a server that AppTestSupport starts
 * once for the class and stops after it. Before each test a fresh admin account is registered,
 * granted admin rights directly in the server's store and signed in on the app. Every user a test
 * creates carries the same per-test tag, so openIDs never collide between tests that share the
 * server. Tests publish content through GatewayClient calls, build the activity, poll with
 * idleUntil until the expected rows appear, tap row buttons through act, and then check the effect
 * by calling the server from another client.
 */
package com.ixberel.story17;

import static com.ixberel.story17.AppTestSupport.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.ixberel.server.GatewayClient;
import com.ixberel.server.StandInServer;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** The admin review screens (pictures, live streams, the reviewer picker) against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class ReviewTest {
    /**
     * Shared by all tests of the class; signInAdmin uses it to reach the store and mark the new
     * account as admin.
     */
    private static StandInServer server;
    /**
     * Counts the tests run so far in this class; the tag is built from it.
     */
    private static int accounts;
    private String tag;

    @BeforeClass
    public static void start() throws Exception {
        server = AppTestSupport.startServer();
    }

    @AfterClass
    public static void stop() {
        AppTestSupport.stopServer();
    }

    /** Each test has its own admin, signed in in the app, and its own users (tag in their openIDs). */
    @Before
    public void signInAdmin() throws Exception {
        // Pre-increment makes the first tag "r1" and the second "r2", never "r0".
        tag = "r" + (++accounts);
        AppTestSupport.register("admin" + tag, "pw");
        // Admin rights are granted straight in the server's store, not through an app call, and
        // before the app signs in.
        server.store.addAdmin("admin" + tag);
        AppTestSupport.signIn("admin" + tag, "pw");
    }

    /**
     * The list id names a pull-to-refresh wrapper; the ListView inside it holds the adapter and
     * header views that the helpers walk.
     */
    private static ListView list(Activity a) {
        return ((com.handmark.pulltorefresh.library.PullToRefreshListView) a.findViewById(R.id.list)).getRefreshableView();
    }

    /** The names of the rows the screen shows. */
    private static String names(Activity a) {
        ListView list = list(a);
        StringBuilder s = new StringBuilder();
        // Starts past the header views, so header rows are never read as names; a null adapter
        // before the first load gives an empty string, which idleUntil simply polls again.
        for (int i = list.getHeaderViewsCount(); list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
            s.append(((TextView) list.getAdapter().getView(i, null, list).findViewById(R.id.name)).getText()).append(' ');
        }
        // trim drops the trailing space, so rows "annr1" and "benr1" give "annr1 benr1".
        return s.toString().trim();
    }

    /** Taps the button of the row of openID, confirms, and waits for the done toast. */
    private static void act(Activity a, String openID, int button) throws Exception {
        ListView list = list(a);
        // Expects the list already loaded; a null adapter here would throw rather than wait.
        for (int i = list.getHeaderViewsCount(); i < list.getAdapter().getCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            if (((TextView) row.findViewById(R.id.name)).getText().toString().equals(openID)) {
                // Clearing toasts first keeps a done toast from an earlier act from satisfying the
                // wait below.
                ShadowToast.reset();
                row.findViewById(button).performClick();
                // The button asks for confirmation; tapping the latest dialog's positive button
                // sends the action.
                ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
                // Waiting for the done string means the server has answered before the caller
                // checks the effect.
                idleUntil(() -> a.getString(R.string.done).equals(ShadowToast.getTextOfLatestToast()));
                return;
            }
        }
        // Reached when no row's name matches, for example when the row was never listed.
        throw new AssertionError(openID + " not listed");
    }

    /**
     * Logs openID in from a separate device client and returns the reply's message, which the
     * tests compare against account states.
     */
    private static String login(String openID) throws Exception {
        return AppTestSupport.device().call("loginAction", "openID", openID, "password", GatewayClient.md5("pw"))
                .getAsJsonObject().get("message").getAsString();
    }

    // Pictures awaiting review: hide one user's post, freeze another user.
    @Test
    public void reviewPicturesHidesAPostAndFreezesAUser() throws Exception {
        GatewayClient ann = AppTestSupport.user("ann" + tag);
        GatewayClient ben = AppTestSupport.user("ben" + tag);
        ann.call("publishPost", "caption", "sunset", "picture", "a.jpg", "type", "image");
        ben.call("publishPost", "caption", "lunch", "picture", "b.jpg", "type", "image");
        Activity a = Robolectric.buildActivity(ReviewPicturesActivity.class, new Intent()).setup().get();
        idleUntil(() -> names(a).contains("ann" + tag) && names(a).contains("ben" + tag));

        act(a, "ann" + tag, R.id.hide);
        // Integer.MAX_VALUE as beforeTime leaves no post out by time; an empty result means ann's
        // hidden post no longer shows.
        assertEquals(0, ann.call("getUserPost", "targetUserID", AppTestSupport.id(ann), "beforeTime", Integer.MAX_VALUE,
                "count", 10).getAsJsonArray().size());
        act(a, "ben" + tag, R.id.freeze);
        assertEquals("freezed", login("ben" + tag));
    }

    // Live streams awaiting review: ban one streamer, block another.
    @Test
    public void reviewLiveStreamsBansAndBlocks() throws Exception {
        GatewayClient cam = AppTestSupport.user("cam" + tag);
        GatewayClient dan = AppTestSupport.user("dan" + tag);
        cam.call("publishLiveStream", "caption", "cooking", "followerOnlyChat", 0);
        dan.call("publishLiveStream", "caption", "music", "followerOnlyChat", 0);
        // A second client logs in as the admin so the admin can publish a live stream of its own;
        // the accessToken from the reply is set on the client for later calls.
        GatewayClient admin = AppTestSupport.device();
        admin.token = admin.call("loginAction", "openID", "admin" + tag, "password", GatewayClient.md5("pw"))
                .getAsJsonObject().get("accessToken").getAsString();
        // The admin's own stream is the one dan later tries to enter after being blocked.
        int adminLive = admin.call("publishLiveStream", "caption", "admin show", "followerOnlyChat", 0)
                .getAsJsonObject().get("liveStreamID").getAsInt();
        Activity a = Robolectric.buildActivity(ReviewLiveStreamsActivity.class, new Intent()).setup().get();
        idleUntil(() -> names(a).contains("cam" + tag) && names(a).contains("dan" + tag));
        // On this screen the row at adapter position 1 has its hide button gone.
        assertEquals(View.GONE, list(a).getAdapter().getView(1, null, list(a)).findViewById(R.id.hide).getVisibility());

        act(a, "cam" + tag, R.id.ban);
        assertEquals("banned", login("cam" + tag));
        // The admin blocks dan: dan can no longer enter the admin's live stream.
        act(a, "dan" + tag, R.id.block);
        // The reply is only checked for containing "blocked" anywhere in its text.
        assertTrue(dan.call("enterLiveStream", "liveStreamID", adminLive).toString().contains("blocked"));
    }

    // The picker splits the review among reviewers: count 2, position 2 shows one of two consecutive posts.
    @Test
    public void pickerSplitsTheReviewAmongReviewers() throws Exception {
        GatewayClient eve = AppTestSupport.user("eve" + tag);
        eve.call("publishPost", "caption", "one", "picture", "e1.jpg", "type", "image");
        eve.call("publishPost", "caption", "two", "picture", "e2.jpg", "type", "image");
        ReviewPicturesActivity a = Robolectric.buildActivity(ReviewPicturesActivity.class, new Intent()).setup().get();
        // split with limit -1 keeps trailing empty pieces, so two occurrences of eve's openID give
        // three pieces, meaning both posts are listed.
        idleUntil(() -> names(a).split("eve" + tag, -1).length == 3);

        // btn_right opens the picker dialog, which the activity keeps in pickerDialog.
        a.findViewById(R.id.btn_right).performClick();
        ListView count = (ListView) a.pickerDialog.findViewById(R.id.count);
        ListView pos = (ListView) a.pickerDialog.findViewById(R.id.pos);
        // Position 1 of the count list picks two reviewers, after which the position list offers
        // two entries.
        count.getAdapter().getView(1, null, count).performClick();
        assertEquals(2, pos.getAdapter().getCount());
        // Position 1 picks the second slot, so the button then reads "2 / 2".
        pos.getAdapter().getView(1, null, pos).performClick();
        a.pickerDialog.findViewById(R.id.ok).performClick();
        assertEquals("2 / 2", ((TextView) a.findViewById(R.id.btn_right)).getText().toString());
        // Waits for the reload with the split applied before counting rows.
        idleUntil(() -> a.progressBar.getVisibility() == View.GONE);
        // Two pieces means eve's openID now appears once: this reviewer's share holds one of her
        // two posts.
        assertEquals(2, names(a).split("eve" + tag, -1).length);
    }
}
