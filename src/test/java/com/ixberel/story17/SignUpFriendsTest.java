/*
 * Walks the friend-finding screens shown after sign-up under Robolectric: contact search, Facebook
 * friends, suggested users, and the path that skips each of them. Each test creates the accounts
 * to be found with AppTestSupport.user, setting phone numbers, Facebook IDs or private mode, then
 * registers and signs in a fresh "amy" account as the app user. Names come from name(), which
 * appends a counter shared by the class, so no two tests create the same openID. Follows are
 * checked on the server through the followed user's follower list or follow requests, polled with
 * idleUntilServer, while row labels come from freshly bound adapter views.
 */
package com.ixberel.story17;

import static com.ixberel.story17.AppTestSupport.idleUntil;
import static com.ixberel.story17.AppTestSupport.idleUntilServer;
import static com.ixberel.story17.AppTestSupport.list;
import static com.ixberel.story17.AppTestSupport.next;
import static com.ixberel.story17.AppTestSupport.user;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;

import com.facebook.LocalAccount;
import com.ixberel.server.GatewayClient;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Finding and following friends after sign-up: contacts, Facebook friends, suggested users; skipping each step. */
@RunWith(RobolectricTestRunner.class)
public class SignUpFriendsTest {
    /**
     * Shared by every name() call in the class.
     */
    private static int count;

    @BeforeClass
    public static void start() throws Exception {
        AppTestSupport.startServer();
    }

    @AfterClass
    public static void stop() {
        AppTestSupport.stopServer();
    }

    /**
     * With the counter at 0, "bee" becomes "bee1" and the next call turns "amy" into "amy2".
     */
    static String name(String base) {
        return base + (++count);
    }

    /**
     * Returns the screen's list once an adapter is set; before the screen's load completes
     * getAdapter is null.
     */
    static ListView listOf(Activity a) throws InterruptedException {
        ListView list = (ListView) a.findViewById(R.id.list);
        idleUntil(() -> list.getAdapter() != null);
        return list;
    }

    // Contacts are uploaded (the one with no number is left out), the contact who uses the app is listed and followed.
    @Test
    public void contactsFoundAndFollowed() throws Exception {
        String b = name("bee");
        GatewayClient bee = user(b, "phoneNumber", "912345678");
        String a = name("amy");
        AppTestSupport.register(a, "pw");
        AppTestSupport.signIn(a, "pw");
        // Two contacts: Bee, whose number has dashes and a leading 0, and Nobody, whose number is
        // empty.
        AppTestSupport.fillContacts("Bee", "0912-345-678", "Nobody", "");

        PhoneSearchActivity search = Robolectric.buildActivity(PhoneSearchActivity.class).setup().get();
        search.findViewById(R.id.btn_phone).performClick();
        Intent found = next(search);
        assertEquals(PhoneFriendActivity.class.getName(), found.getComponent().getClassName());
        // The uploaded list holds one entry: the empty number is left out and "0912-345-678" is
        // sent as "912345678", matching bee's stored number.
        assertEquals("[\"912345678\"]", found.getStringExtra("phone"));

        PhoneFriendActivity friends = Robolectric.buildActivity(PhoneFriendActivity.class, found).setup().get();
        ListView list = listOf(friends);
        assertEquals(1, list.getAdapter().getCount());
        assertEquals("You have 1 friends on the app",
                ((android.widget.TextView) friends.findViewById(R.id.have)).getText().toString());
        android.view.View row = list.getAdapter().getView(0, null, list);
        assertEquals(b, ((android.widget.TextView) row.findViewById(R.id.name)).getText().toString());
        row.findViewById(R.id.follow).performClick();
        // Polls the server until bee's followers, as list renders them, equal amy's openID alone.
        idleUntilServer(() -> list(bee, "getFollower").equals(a));
    }

    // Follow all on the contacts found leaves a private contact out, and its row still offers to follow.
    @Test
    public void followAllLeavesPrivateContactUnmarked() throws Exception {
        String g = name("gil");
        GatewayClient gil = user(g, "phoneNumber", "933333333");
        String h = name("han");
        GatewayClient han = user(h, "phoneNumber", "944444444", "privacyMode", "private");
        String a = name("amy");
        AppTestSupport.register(a, "pw");
        AppTestSupport.signIn(a, "pw");

        // The intent is built by hand, carrying a JSON array of both numbers, as the search screen
        // passes them.
        Intent found = new Intent().putExtra("phone", "[\"933333333\",\"944444444\"]");
        PhoneFriendActivity friends = Robolectric.buildActivity(PhoneFriendActivity.class, found).setup().get();
        ListView list = listOf(friends);
        assertEquals(2, list.getAdapter().getCount());
        // Follow all; gil gains amy as follower and gil's row label changes to following.
        friends.findViewById(R.id.all).performClick();
        idleUntilServer(() -> list(gil, "getFollower").equals(a));
        idleUntil(() -> ((android.widget.TextView) rowOf(list, g).findViewById(R.id.follow)).getText().toString()
                .equals(friends.getString(R.string.user_profile_following)));
        // The private han's row still offers "+ " and the follow text, and han has no followers.
        assertEquals("+ " + friends.getString(R.string.user_profile_follow),
                ((android.widget.TextView) rowOf(list, h).findViewById(R.id.follow)).getText().toString());
        assertEquals("", list(han, "getFollower"));
    }

    // Facebook sign-in (stand-in), the friends are uploaded and found; Follow all follows the public one and leaves
    // the private one out.
    @Test
    public void facebookFriendsFoundAndAllFollowed() throws Exception {
        String b = name("bob");
        GatewayClient bob = user(b, "facebookID", "fb-" + b);
        String c = name("cat");
        GatewayClient cat = user(c, "facebookID", "fb-" + c, "privacyMode", "private");
        // LocalAccount.friends is a static list, so it is cleared first to keep friends from
        // earlier tests out; each entry is an ID and a display name.
        LocalAccount.friends.clear();
        LocalAccount.friends.add(new String[] {"fb-" + b, "Bob"});
        LocalAccount.friends.add(new String[] {"fb-" + c, "Cat"});
        String a = name("amy");
        AppTestSupport.register(a, "pw");
        AppTestSupport.signIn(a, "pw");

        FacebookActivity facebook = Robolectric.buildActivity(FacebookActivity.class).setup().get();
        facebook.findViewById(R.id.btn_fb).performClick();
        Intent found = next(facebook);
        assertEquals(FacebookFriendActivity.class.getName(), found.getComponent().getClassName());
        // The facebook extra lists both IDs in the order they were added.
        assertEquals("[\"fb-" + b + "\",\"fb-" + c + "\"]", found.getStringExtra("facebook"));

        FacebookFriendActivity friends = Robolectric.buildActivity(FacebookFriendActivity.class, found).setup().get();
        assertEquals(2, listOf(friends).getAdapter().getCount());
        friends.findViewById(R.id.all).performClick();
        idleUntilServer(() -> list(bob, "getFollower").equals(a));
        assertEquals("", list(cat, "getFollower"));
        // Follow all sends the private cat no follow request either.
        assertEquals(0, cat.call("getFollowRequests", "beforeTime", Integer.MAX_VALUE, "count", 100)
                .getAsJsonArray().size());
    }

    // Following a private account from a row sends a follow request; the row says so.
    @Test
    public void followingPrivateAccountSendsRequest() throws Exception {
        String d = name("dan");
        GatewayClient dan = user(d, "privacyMode", "private");
        String a = name("amy");
        AppTestSupport.register(a, "pw");
        AppTestSupport.signIn(a, "pw");

        FollowFriendActivity suggested = Robolectric.buildActivity(FollowFriendActivity.class).setup().get();
        ListView list = listOf(suggested);
        android.view.View row = rowOf(list, d);
        // Tapping Follow on a private account creates a follow request, not a follower.
        row.findViewById(R.id.follow).performClick();
        idleUntilServer(() -> dan.call("getFollowRequests", "beforeTime", Integer.MAX_VALUE, "count", 100)
                .getAsJsonArray().size() == 1);
        // The row's button then shows the request-sent text.
        assertEquals(suggested.getString(R.string.private_mode_request_send),
                ((android.widget.Button) row.findViewById(R.id.follow)).getText().toString());
        assertEquals("", list(dan, "getFollower"));
    }

    // Above 5000 followings a Follow tap shows the limit message and follows no one.
    @Test
    public void followLimitShowsMessage() throws Exception {
        String e = name("eve");
        GatewayClient eve = user(e);
        String a = name("amy");
        AppTestSupport.register(a, "pw");
        AppTestSupport.signIn(a, "pw");
        // The stored following count is set above 5000 before the screen is built.
        AppUtils.preferencesEditor.putInt("FOLLOWING_COUNT_V2", 5001).commit();

        FollowFriendActivity suggested = Robolectric.buildActivity(FollowFriendActivity.class).setup().get();
        rowOf(listOf(suggested), e).findViewById(R.id.follow).performClick();
        // The limit toast shows at once on the tap.
        assertEquals(suggested.getString(R.string.follow_count_size),
                org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        // Idling, sleeping 300 ms and idling again gives any follow call time to reach the server;
        // eve must still have no followers.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        Thread.sleep(300);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals("", list(eve, "getFollower"));
    }

    /** The row of the list showing openID. */
    static android.view.View rowOf(ListView list, String openID) {
        // Counts from position 0, so the list is read as having no header rows.
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            android.view.View row = list.getAdapter().getView(i, null, list);
            if (((android.widget.TextView) row.findViewById(R.id.name)).getText().toString().equals(openID)) {
                return row;
            }
        }
        throw new AssertionError(openID + " not listed");
    }

    // The suggested users at the end of sign-up: Follow all follows them; Done opens the menu.
    @Test
    public void suggestedUsersAllFollowedThenDone() throws Exception {
        String f = name("fay");
        GatewayClient fay = user(f);
        String a = name("amy");
        AppTestSupport.register(a, "pw");
        AppTestSupport.signIn(a, "pw");

        FollowFriendActivity suggested = Robolectric.buildActivity(FollowFriendActivity.class).setup().get();
        // Called only to assert fay is listed before Follow all; it throws when she is not.
        rowOf(listOf(suggested), f);
        suggested.findViewById(R.id.all).performClick();
        idleUntilServer(() -> list(fay, "getFollower").equals(a));

        // btn_right is Done here: it starts the menu and finishes the screen.
        suggested.findViewById(R.id.btn_right).performClick();
        assertEquals(MenuActivity.class.getName(), next(suggested).getComponent().getClassName());
        assertTrue(suggested.isFinishing());
    }

    // Every step can be skipped: contacts, then Facebook, lead on to the suggested users.
    @Test
    public void stepsSkipped() throws Exception {
        String a = name("amy");
        AppTestSupport.register(a, "pw");
        AppTestSupport.signIn(a, "pw");
        PhoneSearchActivity search = Robolectric.buildActivity(PhoneSearchActivity.class).setup().get();
        // On the contact screen btn_right skips on to the Facebook step.
        search.findViewById(R.id.btn_right).performClick();
        Intent facebook = next(search);
        assertEquals(FacebookActivity.class.getName(), facebook.getComponent().getClassName());
        FacebookActivity fb = Robolectric.buildActivity(FacebookActivity.class, facebook).setup().get();
        // The Facebook step's btn_right skips on to the suggested users.
        fb.findViewById(R.id.btn_right).performClick();
        assertEquals(FollowFriendActivity.class.getName(), next(fb).getComponent().getClassName());
    }
}
