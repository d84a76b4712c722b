/*
 * Tests the live-region screen and the live list against a local server started once for the
 * class, on which three accounts publish live streams: one from TW and two from JP. Before each
 * test a new viewer account is registered and signed in. Helpers build the region activity and the
 * live-list activity through Robolectric, idle the main looper until their data has loaded, and
 * turn the result into strings: the region rows with the checked one in brackets, and the open IDs
 * of the listed streamers. The picked region is read back from the application object, and the
 * live list then shows only that region's streams.
 */
package com.ixberel.story17;

import static com.ixberel.story17.AppTestSupport.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.CheckedTextView;
import android.widget.ListView;

import com.ixberel.server.GatewayClient;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** LiveHotCountryActivity: the live regions, the pick, and the live list that reads it. */
@RunWith(RobolectricTestRunner.class)
public class LiveRegionTest {
    /**
     * Counts the viewer accounts made so far. It is static, so it keeps growing across the tests
     * of one class run and each test gets a new name: viewer1, viewer2 and so on.
     */
    private static int accounts;

    @BeforeClass
    public static void start() throws Exception {
        AppTestSupport.startServer();
        // Each pair is an open ID and a country code. These streams give the region rows their
        // counts (JP with two, TW with one) that the first test expects.
        for (String[] s : new String[][] {{"fay", "TW"}, {"gus", "JP"}, {"hal", "JP"}}) {
            GatewayClient c = AppTestSupport.user(s[0], "countryCode", s[1]);
            // Each stream is published through its owner's own client, so the signed-in app viewer
            // owns none of them.
            c.call("publishLiveStream", "caption", s[0] + " live", "followerOnlyChat", 0);
        }
    }

    @AfterClass
    public static void stop() {
        AppTestSupport.stopServer();
    }

    @Before
    public void signIn() throws Exception {
        // The pre-increment makes the first account viewer1. signIn reads the same counter, so
        // register must run first.
        AppTestSupport.register("viewer" + (++accounts), "pw");
        AppTestSupport.signIn("viewer" + accounts, "pw");
    }

    /** The rows of the region screen, the checked one in brackets. */
    private static String regions(LiveHotCountryActivity a) {
        // The rows are in the inner ListView of the pull-to-refresh wrapper. Its adapter counts
        // header views too, so the loop starts after them.
        ListView list = a.listView.getRefreshableView();
        StringBuilder s = new StringBuilder();
        // The null check ends the loop at once when no adapter is set yet, giving an empty string.
        // Each row is built with a null convertView, so its checked state comes from the adapter
        // alone and not from a recycled view.
        for (int i = list.getHeaderViewsCount(); list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
            CheckedTextView row = (CheckedTextView) list.getAdapter().getView(i, null, list);
            // Every row, the last one included, is followed by ", ". That is why the expected
            // strings end with a comma and a space.
            s.append(row.isChecked() ? "[" + row.getText() + "]" : row.getText()).append(", ");
        }
        return s.toString();
    }

    private static LiveHotCountryActivity open() throws Exception {
        LiveHotCountryActivity a = Robolectric.buildActivity(LiveHotCountryActivity.class, new Intent()).setup().get();
        // setup runs create, start and resume. The adapter is only set once the regions come back
        // from the server, so the test idles until then.
        idleUntil(() -> a.adapter != null);
        return a;
    }

    /** The streamers the live list shows. */
    private static String liveList() throws Exception {
        // The live list is opened for the signed-in user's ID, as sign-in stored it in
        // preferences. An empty string is passed if none is stored.
        NowLiveStreamActivity n = Robolectric.buildActivity(NowLiveStreamActivity.class,
                new Intent().putExtra("user_id", AppUtils.preferences.getString("USER_ID", ""))).setup().get();
        // The progress bar leaving VISIBLE marks the fetch as done, so the list is read only after
        // that.
        idleUntil(() -> n.progressBar.getVisibility() != android.view.View.VISIBLE);
        StringBuilder s = new StringBuilder();
        for (com.ixberel.story17.model.LiveModel l : n.liveList) {
            s.append(l.getUserInfo().getOpenID()).append(' ');
        }
        // trim drops the trailing space, so one streamer reads as just its ID and two as "a b".
        return s.toString().trim();
    }

    // Pick a region: the regions come with their live counts, Local is marked at first; the picked one is marked
    // next time and the live list shows only its streams.
    @Test
    public void pickedRegionIsWhatTheLiveListShows() throws Exception {
        LiveHotCountryActivity a = open();
        // The rows are Global, Local, then one row per region with its live count. Local is
        // checked before any pick.
        assertEquals("Global, [Local], JP  (2), TW  (1), ", regions(a));
        ListView list = a.listView.getRefreshableView();
        // Positions on the list's own adapter include header views. The assertions below that TW
        // was picked and checked show that this position is the TW row.
        list.getAdapter().getView(4, null, list).performClick();
        // Picking a row closes the screen at once.
        assertTrue(a.isFinishing());
        // The pick is kept on the application object, so both a new region screen and the live
        // list see it.
        assertEquals("TW", ((Story17Application) RuntimeEnvironment.getApplication()).getRegion());
        // A newly opened screen checks the picked region instead of Local.
        assertEquals("Global, Local, JP  (2), [TW  (1)], ", regions(open()));
        // With TW picked, only the one TW stream is listed.
        assertEquals("fay", liveList());
    }

    // Global lists every region's streams; Local those of the IP country.
    @Test
    public void globalIsEveryRegionAndLocalTheIpCountry() throws Exception {
        ((Story17Application) RuntimeEnvironment.getApplication()).region = "Global";
        // With Global, all three published streams are listed, whatever their country.
        assertEquals(3, liveList().split(" ").length);
        // Local resolves to the IP country kept in preferences, set here to JP before the live
        // list opens.
        AppUtils.preferences.edit().putString("IP_COUNTRY", "JP").commit();
        ((Story17Application) RuntimeEnvironment.getApplication()).region = "Local";
        // Only the two JP streams are listed, the later-published one first.
        assertEquals("hal gus", liveList());
    }
}
