/*
 * Drives the revenue overview and by-post screens in Robolectric against the test server that
 * AppTestSupport starts once for the class, and reuses the RevenueTest helpers to create accounts,
 * posts and views. Each test first shapes the server data through clients. It then opens
 * activities and asserts on their text, on view visibility and on the next intent they start. The
 * default time zone is forced to UTC around each test, and the server's lag and country override
 * are reset afterwards, so one test's settings cannot shift another's days or lookups.
 */
package com.ixberel.story17;

import static com.ixberel.story17.AppTestSupport.idleUntil;
import static com.ixberel.story17.AppTestSupport.next;
import static com.ixberel.story17.AppTestSupport.server;
import static com.ixberel.story17.AppTestSupport.user;
import static com.ixberel.story17.RevenueTest.DAY;
import static com.ixberel.story17.RevenueTest.publish;
import static com.ixberel.story17.RevenueTest.row;
import static com.ixberel.story17.RevenueTest.signedIn;
import static com.ixberel.story17.RevenueTest.text;
import static com.ixberel.story17.RevenueTest.views;
import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.ixberel.server.GatewayClient;

import java.util.Calendar;
import java.util.TimeZone;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** The revenue overview (today, totals, where each part opens) and revenue by post, against the server. */
@RunWith(RobolectricTestRunner.class)
public class RevenueOverviewTest {
    /**
     * Device time zone, saved before each test and restored after it.
     */
    private TimeZone zone;

    @BeforeClass
    public static void start() throws Exception {
        AppTestSupport.startServer();
    }

    @AfterClass
    public static void stop() {
        AppTestSupport.stopServer();
    }

    @Before
    public void utc() {
        zone = TimeZone.getDefault();
        // UTC makes the device's today match the server's UTC days, so views placed a number of
        // seconds back land on the expected date.
        TimeZone.setDefault(TimeZone.getTimeZone("UTC"));
    }

    @After
    public void back() {
        TimeZone.setDefault(zone);
        // Clears any view-time offset a failed test left set, so later server calls are recorded
        // at the real time.
        server.store.lag = 0;
        // Drops the country override that the IP lookup test sets, so it applies to no other test.
        System.clearProperty("server.country");
    }

    /**
     * Reads a float from the app's settings preferences and returns 0 when it is absent, so a
     * positive value means a total has been stored.
     */
    static float stored(String key) {
        return RuntimeEnvironment.getApplication().getSharedPreferences("settings", Context.MODE_PRIVATE)
                .getFloat(key, 0);
    }

    // Opening the overview fetches the report; the next opening shows today's revenue, the month's and the total.
    @Test
    public void todayAndTotals() throws Exception {
        GatewayClient owner = signedIn();
        publish(owner);
        views(owner, 3, 2 * DAY);
        views(owner, 2, 60);
        // The first opening only starts the report fetch. The wait below holds until the money
        // total reaches the preferences, and the second opening renders from that total.
        Robolectric.buildActivity(RevenueActivity.class).setup();
        idleUntil(() -> stored("revenue_money_total") > 0);
        RevenueActivity screen = Robolectric.buildActivity(RevenueActivity.class).setup().get();
        // Five views at 0.001 each give 0.005 in total; the two views from 60 seconds ago give
        // today's 0.002.
        assertEquals("$ 0.005 USD", text(screen.getWindow().getDecorView(), R.id.total));
        assertEquals("$ 0.002 USD", text(screen.getWindow().getDecorView(), R.id.today));
        // Views from two days ago share this month only from the 3rd on. On the 3rd they fall on
        // the 1st, but on the 2nd they fall in the previous month, which leaves only today's
        // 0.002.
        boolean sameMonth = Calendar.getInstance().get(Calendar.DAY_OF_MONTH) > 2;
        assertEquals(sameMonth ? "$ 0.005 USD" : "$ 0.002 USD", text(screen.getWindow().getDecorView(), R.id.month));
    }

    // The payout prompt stays until the details for the country are set; the account row opens the matching screen.
    @Test
    public void payoutPromptAndAccountRowFollowTheCountry() throws Exception {
        signedIn();
        ActivityController<RevenueActivity> c = Robolectric.buildActivity(RevenueActivity.class).setup();
        RevenueActivity screen = c.get();
        // With no country and no payout details stored, the prompt shows and the account row leads
        // to the details form.
        assertEquals(View.VISIBLE, screen.findViewById(R.id.noinfo).getVisibility());
        screen.findViewById(R.id.account_layout).performClick();
        assertEquals(RevenueAccountActivity.class.getName(), next(screen).getComponent().getClassName());

        // With a country code stored but no payout method, the row opens the method screen
        // instead.
        AppUtils.preferences.edit().putString("pay_country_code", "USA").commit();
        screen.findViewById(R.id.account_layout).performClick();
        assertEquals(RevenuePayActivity.class.getName(), next(screen).getComponent().getClassName());
        screen.getSharedPreferences("settings", Context.MODE_PRIVATE).edit().putString("revenue_paypal", "me@mail.example")
                .commit();
        // Cycling pause and resume lets the screen read the stored PayPal address before the
        // visibility check.
        c.pause().resume();
        assertEquals(View.GONE, screen.findViewById(R.id.noinfo).getVisibility());
        screen.findViewById(R.id.account_layout).performClick();
        assertEquals(RevenuePayChooseActivity.class.getName(), next(screen).getComponent().getClassName());
    }

    // The main screen's start stores the country the IP lookup answers and reports the IP; outside TW the payout
    // prompt then opens PayPal / Alipay.
    @Test
    public void mainScreenLooksUpTheCountryForThePayout() throws Exception {
        // The test server answers the IP country lookup with this code; back() clears it.
        System.setProperty("server.country", "NZ");
        GatewayClient owner = signedIn();
        Robolectric.buildActivity(MenuActivity.class, new Intent()).setup();
        idleUntil(() -> !AppUtils.preferences.getString("IP_COUNTRY", "").isEmpty());
        assertEquals("NZ", AppUtils.preferences.getString("IP_COUNTRY", ""));
        // The app talks to the local server, so loopback is the address recorded for the user.
        AppTestSupport.idleUntilServer(() -> RevenueTest.self(owner).has("userIP"));
        assertEquals("127.0.0.1", RevenueTest.self(owner).get("userIP").getAsString());
        RevenueActivity screen = Robolectric.buildActivity(RevenueActivity.class).setup().get();
        // With IP_COUNTRY set to NZ and no country code stored, clicking the prompt itself opens
        // the method screen.
        screen.findViewById(R.id.noinfo).performClick();
        assertEquals(RevenuePayActivity.class.getName(), next(screen).getComponent().getClassName());
    }

    // By post: each post with its views and what they earned; a row opens the post.
    @Test
    public void revenueByPost() throws Exception {
        GatewayClient owner = signedIn();
        publish(owner);
        views(owner, 3, 60);
        // A second post, newer than "sea", which therefore heads the list.
        owner.call("publishPost", "caption", "second", "userTags", "[]", "hashTags", "[]", "picture", "q.jpg", "video",
                "", "type", "image", "canComment", 1);
        GatewayClient liker = user("liker");
        // Asking for one post before the largest timestamp returns the newest post, "second"; that
        // fetch is also its one view.
        String second = liker.call("getUserPost", "targetUserID", AppTestSupport.id(owner), "beforeTime",
                Integer.MAX_VALUE, "count", 1).getAsJsonArray().get(0).getAsJsonObject().get("postID").getAsString();
        liker.call("likePost", "postID", second);
        RevenuePostActivity screen = Robolectric.buildActivity(RevenuePostActivity.class).setup().get();
        ListView list = screen.findViewById(R.id.list);
        // The adapter is set once the by-post report arrives, so the test waits for it before
        // counting rows.
        idleUntil(() -> list.getAdapter() != null);
        assertEquals(2, list.getAdapter().getCount());
        View newest = row(list, 0);
        assertEquals("second", text(newest, R.id.info));
        assertEquals("1", text(newest, R.id.views));
        assertEquals("1", text(newest, R.id.likes));
        // One view at 0.001 each; the like adds nothing to the amount.
        assertEquals("0.001 USD", text(newest, R.id.money));
        View seen = row(list, 1);
        assertEquals("sea", text(seen, R.id.info));
        assertEquals("3", text(seen, R.id.views));
        assertEquals("0.003 USD", text(seen, R.id.money));
        list.performItemClick(seen, 1, 0);
        Intent open = next(screen);
        // The target class is given as a string, and the "dio" extra holds the clicked row's
        // caption.
        assertEquals("com.ixberel.story17.PhotoActivity", open.getComponent().getClassName());
        assertEquals("sea", open.getStringExtra("dio"));
    }
}
