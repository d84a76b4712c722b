/*
 * Exercises the explore tab, the people and tag searches, the tag posts screen and the royalty web
 * page under Robolectric, with a server started once for the class. Before each test a new poster
 * account is registered from one device client, and a "me" account is registered and signed into
 * the app; both names carry a run counter, so they stay unique. Tests seed data through publish
 * and other GatewayClient calls, build the screens, wait with idleUntil for the asynchronous
 * loads, then tap views and read the started intent through next. One test reaches into LiveApi's
 * private OkHttp client to wait out the network threads before letting the main looper run.
 */
package com.ixberel.story17;

import static com.ixberel.story17.AppTestSupport.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.text.Spannable;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;
import com.ixberel.server.GatewayClient;
import com.ixberel.story17.model.UserModel;
import com.squareup.okhttp.Dispatcher;
import com.squareup.okhttp.OkHttpClient;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The explore tab, the people and tag search, a tag's posts and the royalty page, against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class SearchScreensTest {
    /**
     * Incremented before each test and appended to every openID, tag and hashtag the test creates,
     * so data left by earlier tests in the class cannot match.
     */
    static int run;
    GatewayClient poster;
    GatewayClient me;
    String posterOpenID;

    @BeforeClass
    public static void startServer() throws Exception {
        AppTestSupport.startServer();
    }

    @AfterClass
    public static void stopServer() {
        AppTestSupport.stopServer();
    }

    /** Another user who posts, and me, signed in on this device. */
    @Before
    public void users() throws Exception {
        run++;
        posterOpenID = "poster" + run;
        // poster and me are separate clients; only me is also signed into the app, so the screens
        // act as me.
        poster = AppTestSupport.device();
        poster.register(posterOpenID, "pw");
        me = AppTestSupport.device();
        me.register("me" + run, "pw");
        AppTestSupport.signIn("me" + run, "pw");
    }

    /**
     * Publishes an image post with empty user and hash tag lists and comments allowed, and returns
     * the new post's ID from the reply; tags reach the server only inside the caption text.
     */
    static String publish(GatewayClient by, String caption) throws Exception {
        return by.call("publishPost", "caption", caption, "userTags", "[]", "hashTags", "[]", "picture", "p.jpg",
                "video", "", "type", "image", "canComment", 1).getAsJsonObject().get("postID").getAsString();
    }

    /**
     * Polls until the activity has started another one, then takes that intent, so each call
     * consumes one started activity.
     */
    static Intent next(Activity a) throws InterruptedException {
        idleUntil(() -> shadowOf(a).peekNextStartedActivity() != null);
        return shadowOf(a).getNextStartedActivity();
    }

    /** The main screen with its explore tab chosen. */
    SearchFragment explore() {
        MenuActivity menu = Robolectric.buildActivity(MenuActivity.class, new Intent()).setup().get();
        // Tapping the tab adds the fragment; idling the main looper lets that transaction run
        // before the lookup by tag "tab1".
        menu.findViewById(R.id.tab_search).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return (SearchFragment) menu.getSupportFragmentManager().findFragmentByTag("tab1");
    }

    SearchInfoActivity search(String query) {
        SearchInfoActivity screen = Robolectric.buildActivity(SearchInfoActivity.class, new Intent()).setup().get();
        ((EditText) screen.findViewById(R.id.edit)).setText(query);
        return screen;
    }

    @Test
    public void exploreGridPagesThroughHotPostsAndOpensOne() throws Exception {
        String oldest = null;
        for (int i = 0; i < 20; i++) {
            String id = publish(poster, "hot " + i);
            // Each post gets a like from me before the explore tab is opened.
            me.call("likePost", "postID", id);
            // Keeps only the first ID published.
            oldest = oldest == null ? id : oldest;
        }
        SearchFragment explore = explore();
        // The first page shows 18 of the 20 posts, in a grid of 3 columns.
        idleUntil(() -> explore.feeds.size() == 18);
        assertEquals(3, explore.gridView.getRefreshableView().getNumColumns());
        assertFalse(explore.reachedEnd);
        // Binding position 17, the last of the first page, triggers the next page, which brings
        // the other 2 posts and sets reachedEnd.
        explore.adapter.getView(17, null, null);
        idleUntil(() -> explore.feeds.size() == 20);
        assertTrue(explore.reachedEnd);
        // Position 19, the last cell of 20, opens the first post published, so the grid runs from
        // newest to oldest.
        explore.adapter.getView(19, null, null).findViewById(R.id.image).performClick();
        Intent intent = next(explore.getActivity());
        assertEquals(PhotoActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(oldest, intent.getStringExtra("postid"));
        // The last page was short: binding its end again sends no further request.
        assertFalse(explore.loadingMore);
    }

    @Test
    public void exploreSuggestedUsersOpen() throws Exception {
        // The poster publishes once; the test then expects the poster among the app's suggested
        // users.
        publish(poster, "new here");
        SearchFragment explore = explore();
        idleUntil(() -> !explore.suggestedUsers.isEmpty());
        assertEquals(View.VISIBLE, explore.userLayout.getVisibility());
        explore.userLayout.performClick();
        assertEquals(FollowSuggestedActivity.class.getName(), next(explore.getActivity()).getComponent().getClassName());
        boolean listed = false;
        // Scans the suggestions held by the application object, not the fragment's own list.
        for (com.ixberel.story17.model.SuggestedUsersModel u : explore.app.getSuggestedUsers()) {
            listed |= posterOpenID.equals(u.getOpenID());
        }
        assertTrue(listed);
    }

    @Test
    public void searchPeopleByOpenIdOpensAndFollows() throws Exception {
        // Searching the poster's exact openID; the test waits until exactly one user is found.
        SearchInfoActivity screen = search(posterOpenID);
        SearchPeopleFragment people = screen.accountSearcher;
        idleUntil(() -> people.users.size() == 1);
        View row = people.adapter.getView(0, null, null);
        assertEquals(posterOpenID, ((TextView) row.findViewById(R.id.open)).getText().toString());
        // Tapping the name opens the profile screen with the openID in the "open" extra.
        row.findViewById(R.id.open).performClick();
        Intent intent = next(screen);
        assertEquals(HomeUserActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(posterOpenID, intent.getStringExtra("open"));
        TextView follow = (TextView) row.findViewById(R.id.follow);
        follow.performClick();
        // The label turns to the following string once the server call returns; following() then
        // confirms it on the server side.
        idleUntil(() -> follow.getText().toString().equals(screen.getString(R.string.user_profile_following)));
        assertEquals(1, following());
        // A second tap unfollows.
        follow.performClick();
        // Unfollowed rows show a label starting with "+ ".
        idleUntil(() -> follow.getText().toString().startsWith("+ "));
        assertEquals(0, following());
    }

    // Two people searches whose replies are both handled on the network threads before the main thread runs:
    // each listener gets its own search's users.
    @Test
    public void twoSearchesAnsweredTogetherEachGetTheirOwnUsers() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        List<String> first = new ArrayList<>();
        List<String> second = new ArrayList<>();
        // Queries the poster's openID; the callback records the openIDs of the users returned.
        LiveApi.getSearchUsers(app, posterOpenID, 0, 10, 0, (ok, message, users) -> {
            for (UserModel u : users) {
                first.add(u.getOpenID());
            }
        });
        // A second query, for me, sent before either reply is handled.
        LiveApi.getSearchUsers(app, "me" + run, 0, 10, 0, (ok, message, users) -> {
            for (UserModel u : users) {
                second.add(u.getOpenID());
            }
        });
        // Reads LiveApi's private static httpClient by reflection to reach its OkHttp Dispatcher.
        Field client = LiveApi.class.getDeclaredField("httpClient");
        client.setAccessible(true);
        Dispatcher calls = ((OkHttpClient) client.get(null)).getDispatcher();
        long end = System.currentTimeMillis() + 15000;
        // Waits until no call is running or queued, so both replies are processed on the network
        // threads before the main looper delivers either callback; the loop fails after 15 s.
        while (calls.getRunningCallCount() + calls.getQueuedCallCount() > 0) {
            assertTrue("replies not handled within 15 s", System.currentTimeMillis() < end);
            Thread.sleep(20);
        }
        // Idling once delivers both callbacks back to back; each list must then hold only its own
        // query's user.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(first.contains(posterOpenID));
        assertFalse(first.contains("me" + run));
        assertTrue(second.contains("me" + run));
        assertFalse(second.contains(posterOpenID));
    }

    int following() throws Exception {
        // isFollowing as the server reports it to me's client: 1 after following, 0 after
        // unfollowing, as the test asserts.
        return me.call("getUserInfo", "targetOpenID", posterOpenID).getAsJsonObject().get("isFollowing").getAsInt();
    }

    @Test
    public void emptyQueryClearsTheResults() throws Exception {
        SearchInfoActivity screen = search(posterOpenID);
        SearchPeopleFragment people = screen.accountSearcher;
        idleUntil(() -> people.users.size() == 1);
        ((EditText) screen.findViewById(R.id.edit)).setText("");
        assertEquals(0, people.users.size());
        // The list's adapter is a HeaderViewListAdapter; the wrapped adapter's count leaves header
        // rows out.
        ListAdapter shown = ((HeaderViewListAdapter) people.listView.getRefreshableView().getAdapter()).getWrappedAdapter();
        assertEquals(0, shown.getCount());
    }

    @Test
    public void searchTagsOpensATagsPostsInGridAndList() throws Exception {
        // The hashtag carries the run number, so only this test's post has it.
        String postID = publish(poster, "at the beach #sunset" + run);
        SearchInfoActivity screen = search("sunset" + run);
        // tab2 switches the search screen to tag results.
        screen.findViewById(R.id.tab2).performClick();
        SearchTagFragment tags = screen.tagSearcher;
        idleUntil(() -> tags.tags.size() == 1);
        ListView list = tags.listView.getRefreshableView();
        // With one tag found, its row sits at adapter position 1, position 0 being a header; the
        // click goes through as an item click at that position.
        list.performItemClick(list.getAdapter().getView(1, null, list), 1, 0);
        Intent intent = next(screen);
        assertEquals(TagPostActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("sunset" + run, intent.getStringExtra("tag"));

        TagPostActivity posts = Robolectric.buildActivity(TagPostActivity.class, intent).setup().get();
        // gridAdapter stays null until the tag's posts arrive.
        idleUntil(() -> posts.gridAdapter != null);
        posts.gridAdapter.getView(0, null, null).findViewById(R.id.image).performClick();
        assertEquals(postID, next(posts).getStringExtra("postid"));
        // listButton hides the grid and shows the list; gridButton switches back.
        posts.listButton.performClick();
        assertEquals(View.GONE, posts.gridView.getVisibility());
        assertEquals(View.VISIBLE, posts.listView.getVisibility());
        View row = posts.listAdapter.getView(0, null, posts.listView);
        assertEquals("at the beach #sunset" + run, ((TextView) row.findViewById(R.id.dio)).getText().toString());
        posts.gridButton.performClick();
        assertEquals(View.VISIBLE, posts.gridView.getVisibility());
    }

    @Test
    public void tagInACaptionOpensThatTagsPostsAndAnUnknownMentionNothing() throws Exception {
        // The caption starts with a mention of an openID no account has and holds two tags, dawn
        // and dusk.
        publish(poster, "@ghost" + run + " #dawn" + run + " then #dusk" + run);
        TagPostActivity posts = Robolectric.buildActivity(TagPostActivity.class,
                new Intent().putExtra("tag", "dawn" + run)).setup().get();
        idleUntil(() -> posts.feedList.size() == 1);
        posts.listButton.performClick();
        TextView caption = (TextView) posts.listAdapter.getView(0, null, posts.listView).findViewById(R.id.dio);
        // Taps the end of the caption's first line, where the last tag stands.
        caption.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        caption.layout(0, 0, 720, caption.getMeasuredHeight());
        long t = SystemClock.uptimeMillis();
        // An ACTION_UP at x 700, just inside the 720 width, on the first line lands on the last
        // tag there, dusk.
        caption.getMovementMethod().onTouchEvent(caption, (Spannable) caption.getText(),
                MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 700, caption.getTotalPaddingTop() + 1, 0));
        Intent intent = next(posts);
        assertEquals(TagPostActivity.class.getName(), intent.getComponent().getClassName());
        // The extra carries the tag name without its '#'.
        assertEquals("dusk" + run, intent.getStringExtra("tag"));
        // The caption's start is a mention of no user: the lookup fails and opens no screen.
        caption.getMovementMethod().onTouchEvent(caption, (Spannable) caption.getText(),
                MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 1, caption.getTotalPaddingTop() + 1, 0));
        // The progress bar shows while the user lookup runs; once it fails the bar hides and no
        // screen is started.
        assertEquals(View.VISIBLE, posts.progressBar.getVisibility());
        idleUntil(() -> posts.progressBar.getVisibility() == View.GONE);
        assertEquals(null, shadowOf(posts).getNextStartedActivity());
    }

    @Test
    public void tagPostsPageUntilAShortPage() throws Exception {
        // 52 posts: a first page of 50 and a short page of 2.
        for (int i = 0; i < 52; i++) {
            publish(poster, "#many" + run + " " + i);
        }
        TagPostActivity posts = Robolectric.buildActivity(TagPostActivity.class,
                new Intent().putExtra("tag", "many" + run)).setup().get();
        idleUntil(() -> posts.feedList.size() == 50);
        assertFalse(posts.reachedEnd);
        // Binding position 49, the last of the first page, loads the next page.
        posts.gridAdapter.getView(49, null, null);
        idleUntil(() -> posts.feedList.size() == 52);
        assertTrue(posts.reachedEnd);
    }

    @Test
    public void royaltyPageLoadsThePortal() {
        HtmlActivity page = Robolectric.buildActivity(HtmlActivity.class, new Intent()).setup().get();
        WebView web = (WebView) page.findViewById(R.id.web);
        assertEquals("http://portal.example/royalty?lang=EN", shadowOf(web).getLastLoadedUrl());
        // The page also needs JavaScript enabled on its WebView.
        assertTrue(web.getSettings().getJavaScriptEnabled());
    }
}
