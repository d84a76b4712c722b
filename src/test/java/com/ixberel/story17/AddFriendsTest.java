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
    private static int count;

    @BeforeClass
    public static void start() throws Exception {
        AppTestSupport.startServer();
    }

    @AfterClass
    public static void stop() {
        AppTestSupport.stopServer();
    }

    static String name(String base) {
        return base + (++count);
    }

    static String signedIn() throws Exception {
        String a = name("amy");
        AppTestSupport.register(a, "pw");
        AppTestSupport.signIn(a, "pw");
        return a;
    }

    /** The row of the list showing openID. */
    static View rowOf(ListView list, String openID) {
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            if (((TextView) row.findViewById(R.id.name)).getText().toString().equals(openID)) {
                return row;
            }
        }
        throw new AssertionError(openID + " not listed");
    }

    static boolean lists(ListView list, String openID) {
        try {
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
        idleUntil(() -> list.getAdapter() != null);
        android.widget.ListAdapter hot = list.getAdapter();

        ((EditText) add.findViewById(R.id.edit)).setText(g);
        idleUntil(() -> list.getAdapter() != hot);
        assertEquals(1, list.getAdapter().getCount());
        View row = rowOf(list, g);
        row.findViewById(R.id.follow).performClick();
        idleUntilServer(() -> list(gus, "getFollower").equals(a));
        idleUntil(() -> ((TextView) row.findViewById(R.id.follow)).getText().toString()
                .equals(add.getString(R.string.user_profile_following)));

        row.findViewById(R.id.name).performClick();
        Intent profile = next(add);
        assertEquals(HomeUserActivity.class.getName(), profile.getComponent().getClassName());
        assertEquals(AppTestSupport.id(gus), profile.getStringExtra("targetUserID"));
    }
}
