/*
 * Tests the screen that lists streams live now, driven under Robolectric against a server that
 * AppTestSupport starts once for the whole class. Each test makes new accounts from one static
 * counter, and goLive keeps the broadcaster's client and stream id so the @After method can end
 * that stream, so a later test does not start with this test's stream still live. The screen is
 * opened in two ways: through the menu's search tab and live row, or directly with an intent
 * carrying a signed-in viewer's id. idleUntil then runs the main looper until the network results
 * have reached the views.
 */
package com.ixberel.story17;

import static com.ixberel.story17.AppTestSupport.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.ixberel.server.GatewayClient;
import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** The list of streams live now (opened from the search screen's live row) against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class NowLiveStreamActivityTest {
    /**
     * Shared by every test in the class and bumped before each use, so names never repeat. For
     * example, the first test's goLive gives caster1 and its signIn gives viewer2.
     */
    private static int accounts;
    /**
     * JUnit makes a new instance for each test, so this is null unless the current test went live,
     * and endStream uses that to skip the server call.
     */
    private GatewayClient star;
    private int liveId;

    @BeforeClass
    public static void startServer() throws Exception {
        AppTestSupport.startServer();
    }

    @AfterClass
    public static void stopServer() {
        AppTestSupport.stopServer();
    }

    @After
    public void endStream() throws Exception {
        if (star != null) {
            // Ends the stream started by goLive, so the next test's first load does not see it.
            star.call("endLiveStream", "liveStreamID", liveId);
        }
    }

    private String goLive() throws Exception {
        String name = "caster" + ++accounts;
        star = AppTestSupport.user(name);
        // The reply is a JSON object, and its liveStreamID is kept for endStream and for checking
        // the intent that a tap on the row starts.
        liveId = star.call("publishLiveStream", "caption", "evening show").getAsJsonObject().get("liveStreamID")
                .getAsInt();
        return name;
    }

    /** Signs a viewer in and opens the screen as the search screen's live row does. */
    private NowLiveStreamActivity open() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NowLiveStreamActivity.class)
                .putExtra("user_id", signIn());
        // setup() runs create, start and resume, so the screen's first load is already under way
        // when this returns.
        return Robolectric.buildActivity(NowLiveStreamActivity.class, intent).setup().get();
    }

    private static String signIn() throws Exception {
        String viewer = "viewer" + ++accounts;
        AppTestSupport.register(viewer, "pw");
        return AppTestSupport.signIn(viewer, "pw");
    }

    private static ListView list(NowLiveStreamActivity screen) {
        // The id names the pull-to-refresh wrapper, and the inner ListView holds the adapter and
        // header count that the tests read.
        return ((PullToRefreshListView) screen.findViewById(R.id.list)).getRefreshableView();
    }

    /** The rows the list shows, past its refresh indicator. */
    private static int rows(ListView list) {
        // -1 means no adapter has been set yet, which tells "not loaded or nothing to show" apart
        // from a real count. For example, a count of 2 with 1 header gives 1 row.
        return list.getAdapter() == null ? -1 : list.getCount() - list.getHeaderViewsCount();
    }

    @Test
    public void theLiveStreamsAreListedAndATapOnOneOpensIt() throws Exception {
        String name = goLive();
        // The menu is built with an empty intent, so a viewer must already be signed in when it is
        // created.
        signIn();
        MenuActivity menu = Robolectric.buildActivity(MenuActivity.class, new Intent()).setup().get();
        menu.findViewById(R.id.tab_search).performClick();
        // Lets the tab click's fragment transaction commit, because findFragmentByTag would return
        // null before that.
        shadowOf(Looper.getMainLooper()).idle();
        SearchFragment explore = (SearchFragment) menu.getSupportFragmentManager().findFragmentByTag("tab1");
        // The live row is hidden until the search fragment's data arrives, and a click before then
        // would start nothing.
        idleUntil(() -> explore.liveLayout.getVisibility() == View.VISIBLE);
        explore.liveLayout.performClick();
        // Builds the screen from the intent that the live row's click started, just as the app
        // would launch it.
        NowLiveStreamActivity screen = Robolectric.buildActivity(NowLiveStreamActivity.class,
                AppTestSupport.next(menu)).setup().get();
        ListView list = list(screen);
        idleUntil(() -> list.getAdapter() != null);
        assertEquals(1, rows(list));
        // With headers present, the adapter's first data item sits at the header count, not at 0.
        View row = list.getAdapter().getView(list.getHeaderViewsCount(), null, list);
        assertEquals(name, ((TextView) row.findViewById(R.id.name)).getText().toString());
        assertEquals("evening show", ((TextView) row.findViewById(R.id.dio)).getText().toString());
        assertEquals("0 watching", ((TextView) row.findViewById(R.id.view_text)).getText().toString());

        // A tap on the photo must start the watching screen for exactly the stream created above.
        row.findViewById(R.id.photo).performClick();
        Intent watch = shadowOf(screen).getNextStartedActivity();
        assertEquals(LiveStreamActivity.class.getName(), watch.getComponent().getClassName());
        assertEquals(liveId, watch.getExtras().getInt("liveStreamID"));
    }

    @Test
    public void noStreamLiveShowsNodataAndAPullBringsInANewStream() throws Exception {
        NowLiveStreamActivity screen = open();
        // The progress view going away marks the end of the first load.
        idleUntil(() -> screen.findViewById(R.id.progress).getVisibility() == View.GONE);
        assertEquals(View.VISIBLE, screen.findViewById(R.id.nodata).getVisibility());
        // When nothing is live, no adapter is ever set, so rows() would report -1 here.
        assertNull(list(screen).getAdapter());

        goLive();
        // The pull gesture triggers a reload, which must now find the stream that goLive just
        // published.
        AddFriendsTest.pull(screen, screen.findViewById(R.id.list));
        idleUntil(() -> rows(list(screen)) == 1);
        assertEquals(View.GONE, screen.findViewById(R.id.nodata).getVisibility());
    }

    @Test
    public void aResumeAfterPostingListsTheNewStreamAndHidesNodata() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NowLiveStreamActivity.class)
                .putExtra("user_id", signIn());
        ActivityController<NowLiveStreamActivity> controller = Robolectric.buildActivity(NowLiveStreamActivity.class,
                intent).setup();
        NowLiveStreamActivity screen = controller.get();
        idleUntil(() -> screen.findViewById(R.id.progress).getVisibility() == View.GONE);
        assertEquals(View.VISIBLE, screen.findViewById(R.id.nodata).getVisibility());

        goLive();
        ((Story17Application) screen.getApplication()).setSyncing(true);
        // Pausing and then resuming the same instance runs onResume again without rebuilding the
        // screen.
        controller.pause().resume();
        idleUntil(() -> rows(list(screen)) == 1);
        assertEquals(View.GONE, screen.findViewById(R.id.nodata).getVisibility());
    }
}
