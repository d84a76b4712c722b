/*
 * Exercises the revenue chart, by-month, by-live-stream, payments, payout details and payout
 * method screens in Robolectric against the shared test server, and supplies helpers that
 * RevenueOverviewTest also imports. Tests build server state through clients: new accounts, a
 * post, and views placed back in time through the store's lag. They then either run the app's
 * revenue fetch or let a screen load itself. Assertions cover rendered text, toasts, started
 * intents and the server's stored user info. The amounts asserted follow 0.001 USD per post view,
 * and 0.1 per viewer plus 0.01 per like for live streams.
 */
package com.ixberel.story17;

import static com.ixberel.story17.AppTestSupport.idleUntil;
import static com.ixberel.story17.AppTestSupport.next;
import static com.ixberel.story17.AppTestSupport.server;
import static com.ixberel.story17.AppTestSupport.user;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.ixberel.server.GatewayClient;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.Calendar;
import java.util.Locale;
import java.util.TimeZone;
import javax.imageio.ImageIO;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** Revenue screens: charts, by month, by live stream, payments, payout details and method, against the server. */
@RunWith(RobolectricTestRunner.class)
public class RevenueTest {
    /**
     * Seconds in a day, used both for the offsets passed to views() and as the modulus for seconds
     * since midnight.
     */
    static final int DAY = 86400;
    /**
     * Bumped for every account the helpers create, so each openID is new on the shared server.
     */
    private static int count;
    private TimeZone zone;

    @BeforeClass
    public static void start() throws Exception {
        AppTestSupport.startServer();
    }

    @AfterClass
    public static void stop() {
        AppTestSupport.stopServer();
    }

    // The server keeps days in UTC; the device shows them in its own zone.
    @Before
    public void utc() {
        zone = TimeZone.getDefault();
        TimeZone.setDefault(TimeZone.getTimeZone("UTC"));
    }

    @After
    public void back() {
        TimeZone.setDefault(zone);
        server.store.lag = 0;
    }

    /** A new account signed in on the app; returns its client on another device. */
    static GatewayClient signedIn() throws Exception {
        // A fresh name each time, so no test inherits another test's posts, views or details.
        String openID = "earner" + (++count);
        GatewayClient c = user(openID);
        // The app signs in as the same openID, while the returned client acts as that account from
        // outside the app.
        AppTestSupport.signIn(openID, "pw");
        return c;
    }

    /**
     * Publishes an image post captioned "sea" that allows comments, and returns its post ID.
     */
    static String publish(GatewayClient c) throws Exception {
        return c.call("publishPost", "caption", "sea", "userTags", "[]", "hashTags", "[]", "picture", "p.jpg", "video",
                "", "type", "image", "canComment", 1).getAsJsonObject().get("postID").getAsString();
    }

    /**
     * viewers new accounts each see the owner's posts (a view each), recorded about secondsAgo before now; under a day
     * ago stays in today (UTC), also just after midnight.
     */
    static void views(GatewayClient owner, int viewers, int secondsAgo) throws Exception {
        String id = AppTestSupport.id(owner);
        // Seconds since midnight UTC, taken from epoch time.
        int sinceMidnight = (int) (System.currentTimeMillis() / 1000 % DAY);
        // Below a day, the offset is clamped to at least 1 and at most the seconds since midnight,
        // so the view stays on today's UTC date. At 00:00:40 UTC a request for 60 gives 40; at
        // noon it stays 60. An offset of a day or more is used unchanged.
        server.store.lag = secondsAgo < DAY ? Math.max(1, Math.min(secondsAgo, sinceMidnight)) : secondsAgo;
        for (int i = 0; i < viewers; i++) {
            // Each viewer is a new account. Fetching up to 10 of the owner's posts counts one view
            // for each post returned.
            user("viewer" + (++count)).call("getUserPost", "targetUserID", id, "beforeTime", Integer.MAX_VALUE, "count",
                    10);
        }
        // Reset straight away, so the owner's later calls and any other clients are not shifted
        // back.
        server.store.lag = 0;
    }

    /** The app's revenue fetch (as the revenue screen runs it); waits for the report. */
    static Story17Application fetch(GatewayClient owner) throws Exception {
        // The revenue list is held on the Application, so screens opened afterwards render the
        // fetched report.
        Story17Application app = (Story17Application) RuntimeEnvironment.getApplication();
        app.fetchRevenue(app, AppTestSupport.id(owner));
        // An empty list means the report has not arrived yet; the wait ends once any entry is
        // present.
        idleUntil(() -> !app.getRevenueList().isEmpty());
        return app;
    }

    static String text(View root, int id) {
        // Throws if the view is absent or is not a TextView.
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    static JsonObject self(GatewayClient c) throws Exception {
        return c.call("getSelfInfo").getAsJsonObject();
    }

    static String settings(String key) {
        return RuntimeEnvironment.getApplication().getSharedPreferences("settings", Context.MODE_PRIVATE)
                .getString(key, "");
    }

    static View row(ListView list, int position) {
        // Builds the row fresh with no recycled view, so it works even if the list has not been
        // laid out.
        return list.getAdapter().getView(position, null, list);
    }

    static <T extends Fragment> T page(RevenueDateActivity screen, Class<T> type) throws Exception {
        // Fragments may be added after setup returns, and getFragments() is checked for null
        // before it is streamed.
        idleUntil(() -> screen.getSupportFragmentManager().getFragments() != null
                && screen.getSupportFragmentManager().getFragments().stream().anyMatch(type::isInstance));
        // Returns the first fragment of the requested type; its view holds the figures.
        return type.cast(screen.getSupportFragmentManager().getFragments().stream().filter(type::isInstance).findFirst()
                .get());
    }

    // 7 days, 30 days, 12 months: views three days ago and yesterday count in all three; today's only in 12 months.
    @Test
    public void chartsShowRevenueAndViewsPerPeriod() throws Exception {
        GatewayClient owner = signedIn();
        publish(owner);
        // Two views three days ago, one yesterday and four within today.
        views(owner, 2, 3 * DAY);
        views(owner, 1, DAY);
        views(owner, 4, 60);
        fetch(owner);
        RevenueDateActivity screen = Robolectric.buildActivity(RevenueDateActivity.class).setup().get();
        View week = page(screen, RevenueSevenDayFragment.class).getView();
        // Only the 3 views before today count over 7 days: 3 × 0.001.
        assertEquals("$ 0.003 USD", text(week, R.id.money));
        assertEquals("3", text(week, R.id.money_view));
        screen.findViewById(R.id.tab2).performClick();
        View month = page(screen, RevenueLast30DaysFragment.class).getView();
        assertEquals("$ 0.003 USD", text(month, R.id.money));
        assertEquals("3", text(month, R.id.money_view));
        screen.findViewById(R.id.tab3).performClick();
        View year = page(screen, RevenueLast12MonthsFragment.class).getView();
        // Twelve months include today's 4 views: 7 views, 0.007.
        assertEquals("$ 0.007 USD", text(year, R.id.money));
        assertEquals("7", text(year, R.id.money_view));
    }

    // The 7-day trend: the daily average against the oldest day, up when higher.
    @Test
    public void weekTrendComparesTheAverageWithTheOldestDay() throws Exception {
        GatewayClient owner = signedIn();
        publish(owner);
        // One view on the oldest day of the 7-day window (0.001) and 13 two days ago, 0.014 in
        // all.
        views(owner, 1, 7 * DAY);
        views(owner, 13, 2 * DAY);
        fetch(owner);
        RevenueDateActivity screen = Robolectric.buildActivity(RevenueDateActivity.class).setup().get();
        View week = page(screen, RevenueSevenDayFragment.class).getView();
        // average 0.014 / 7 = 0.002 against 0.001 on the oldest day: 0.002 / 0.001 - 1 = 1, shown as 100%
        assertEquals("\u25B2100%", text(week, R.id.person));
    }

    // 30 days on a device that writes decimals with a comma.
    @Test
    public void thirtyDaysShowInACommaLocale() throws Exception {
        GatewayClient owner = signedIn();
        publish(owner);
        views(owner, 3, 2 * DAY);
        fetch(owner);
        Locale locale = Locale.getDefault();
        // German formatting writes the decimal separator as a comma. The report was fetched before
        // the switch.
        Locale.setDefault(Locale.GERMANY);
        try {
            RevenueDateActivity screen = Robolectric.buildActivity(RevenueDateActivity.class).setup().get();
            screen.findViewById(R.id.tab2).performClick();
            View month = page(screen, RevenueLast30DaysFragment.class).getView();
            assertEquals("$ 0,003 USD", text(month, R.id.money));
            assertEquals("3", text(month, R.id.money_view));
        } finally {
            // Restored even on failure, so later tests format with the previous locale.
            Locale.setDefault(locale);
        }
    }

    // By month: this year's months from the current one back to January, with what each earned.
    @Test
    public void revenueByMonth() throws Exception {
        GatewayClient owner = signedIn();
        publish(owner);
        views(owner, 5, 60);
        fetch(owner);
        RevenueMonthActivity screen = Robolectric.buildActivity(RevenueMonthActivity.class).setup().get();
        ListView list = screen.findViewById(R.id.list);
        Calendar now = Calendar.getInstance();
        // One row per month from January up to now. In May, MONTH is 4, so there are 5 rows.
        assertEquals(now.get(Calendar.MONTH) + 1, list.getAdapter().getCount());
        View first = row(list, 0);
        // Newest month first, written as year/month with the month one-based and unpadded.
        assertEquals(now.get(Calendar.YEAR) + "/" + (now.get(Calendar.MONTH) + 1), text(first, R.id.day));
        // Five views within today, at 0.001 each.
        assertEquals("$ 0.005 USD", text(first, R.id.money));
    }

    // By live stream: each stream with its viewers, likes and what it earned (0.1 a viewer, 0.01 a like).
    @Test
    public void revenueByLiveStream() throws Exception {
        GatewayClient owner = signedIn();
        int live = owner.call("publishLiveStream", "caption", "evening", "followerOnlyChat", 0).getAsJsonObject()
                .get("liveStreamID").getAsInt();
        for (int i = 0; i < 5; i++) {
            GatewayClient viewer = user("fan" + (++count));
            viewer.call("enterLiveStream", "liveStreamID", live);
            // Only the first viewer likes, 50 times in one batch update.
            if (i == 0) {
                viewer.call("likeLivestreamBatchUpdate", "liveStreamID", live, "likeCount", 50);
            }
        }
        RevenueLiveActivity screen = Robolectric.buildActivity(RevenueLiveActivity.class).setup().get();
        ListView list = screen.findViewById(R.id.list);
        idleUntil(() -> list.getAdapter() != null);
        View row = row(list, 0);
        assertEquals("evening", text(row, R.id.title));
        assertEquals("5", text(row, R.id.viewrs));
        assertEquals("50", text(row, R.id.likes));
        // 5 viewers × 0.1 + 50 likes × 0.01 = 0.5 + 0.5 = 1.
        assertEquals("1 USD", text(row, R.id.revenue));
    }

    // Payments received: a closed month with earnings is paid to the payout account then set.
    @Test
    public void paymentsReceived() throws Exception {
        GatewayClient owner = signedIn();
        // Bank details set beforehand appear on the payment row.
        owner.call("updateUserInfo", "bankName", "Harbour Bank", "accountNumber", "12345");
        publish(owner);
        // Forty days back always lies in an earlier calendar month, and that closed month is the
        // one paid.
        views(owner, 2, 40 * DAY);
        // There is no fetch() here: this screen loads its own list, hence the wait for the
        // adapter.
        RevenueMoneyActivity screen = Robolectric.buildActivity(RevenueMoneyActivity.class).setup().get();
        ListView list = screen.findViewById(R.id.list);
        idleUntil(() -> list.getAdapter() != null);
        assertEquals(1, list.getAdapter().getCount());
        // The expected month is computed the same way, 40 days before now in UTC.
        Calendar paid = Calendar.getInstance();
        paid.add(Calendar.DAY_OF_YEAR, -40);
        View row = row(list, 0);
        // Year and month are separated by a spaced slash here, unlike the by-month list.
        assertEquals(paid.get(Calendar.YEAR) + " / " + (paid.get(Calendar.MONTH) + 1), text(row, R.id.day));
        assertEquals("$ 0.002 USD", text(row, R.id.money));
        assertEquals("Harbour Bank", text(row, R.id.name));
        assertEquals("12345", text(row, R.id.account));
    }

    // Payout details: a text field is sent to the server and kept; bank then branch are chosen from the bank list.
    @Test
    public void setPayoutDetails() throws Exception {
        GatewayClient owner = signedIn();
        RevenueAccountActivity account = Robolectric.buildActivity(RevenueAccountActivity.class).setup().get();
        // Each detail row starts the edit screen with a type that names the detail.
        account.findViewById(R.id.bank_number_layout).performClick();
        Intent edit = next(account);
        assertEquals("revenue_bank_number", edit.getStringExtra("type"));
        // The intent the account screen started is passed into an edit screen built here, because
        // Robolectric does not launch it.
        RevenueUpdateActivity number = Robolectric.buildActivity(RevenueUpdateActivity.class, edit).setup().get();
        ((EditText) number.findViewById(R.id.edit)).setText("000123456");
        number.findViewById(R.id.btn_right).performClick();
        // The screen finishing marks the save as done.
        idleUntil(number::isFinishing);
        assertEquals("000123456", self(owner).get("accountNumber").getAsString());
        // The value is also kept locally, under the same type key.
        assertEquals("000123456", settings("revenue_bank_number"));

        account.findViewById(R.id.bank_name_layout).performClick();
        RevenueUpdateActivity banks = Robolectric.buildActivity(RevenueUpdateActivity.class, next(account)).setup().get();
        ListView list = banks.findViewById(R.id.list);
        // Row 1 is the second bank in the list; clicking it saves the choice on the server and
        // closes the screen.
        assertEquals("Hillside Savings Bank", text(row(list, 1), R.id.name));
        list.performItemClick(row(list, 1), 1, 0);
        idleUntil(banks::isFinishing);
        assertEquals("Hillside Savings Bank", self(owner).get("bankName").getAsString());

        account.findViewById(R.id.bank_branch_layout).performClick();
        Intent branch = next(account);
        // The branch screen receives the chosen bank and lists that bank's two branches.
        assertEquals("Hillside Savings Bank", branch.getStringExtra("bank"));
        RevenueUpdateActivity branches = Robolectric.buildActivity(RevenueUpdateActivity.class, branch).setup().get();
        ListView rows = branches.findViewById(R.id.list);
        assertEquals(2, rows.getAdapter().getCount());
        // Row 1, North Branch, is saved both on the server and locally.
        rows.performItemClick(row(rows, 1), 1, 0);
        idleUntil(branches::isFinishing);
        assertEquals("North Branch", self(owner).get("branchName").getAsString());
        assertEquals("North Branch", settings("revenue_bank_branch"));
    }

    // An ID picture: taken with the camera, cropped, uploaded, and its name sent to the server.
    @Test
    public void idPictureIsUploadedAndSent() throws Exception {
        GatewayClient owner = signedIn();
        RevenueAccountActivity account = Robolectric.buildActivity(RevenueAccountActivity.class).setup().get();
        assertEquals("Upload", text(account.getWindow().getDecorView(), R.id.id_front));
        account.findViewById(R.id.id_front).performClick();
        // Item 0 of the source dialog starts the camera.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        Intent camera = shadowOf(account).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        // The camera result carries no data, so the picture has to exist at the app's temp path
        // already. A blank 400×300 JPEG is written there, after its folder is created.
        File shot = new File(AppUtils.getTempImagePath());
        shot.getParentFile().mkdirs();
        ImageIO.write(new BufferedImage(400, 300, BufferedImage.TYPE_INT_RGB), "jpg", shot);
        // A successful camera result leads to the crop screen.
        shadowOf(account).receiveResult(camera, Activity.RESULT_OK, null);
        Intent crop = shadowOf(account).getNextStartedActivityForResult().intent;
        assertEquals(CropImageActivity.class.getName(), crop.getComponent().getClassName());
        shadowOf(account).receiveResult(crop, Activity.RESULT_OK, null);
        // The stored name appears after the upload, and it must equal the name the server
        // received.
        idleUntil(() -> !settings("revenue_id_front").isEmpty());
        String name = self(owner).get("idCardFrontPicture").getAsString();
        assertEquals(settings("revenue_id_front"), name);
        assertEquals("Uploaded", text(account.getWindow().getDecorView(), R.id.id_front));
    }

    // A branch before a bank is refused.
    @Test
    public void branchBeforeBankIsRefused() throws Exception {
        signedIn();
        RevenueAccountActivity account = Robolectric.buildActivity(RevenueAccountActivity.class).setup().get();
        account.findViewById(R.id.bank_branch_layout).performClick();
        // Runs posted work so the toast shows before the checks.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        // No screen starts while no bank has been chosen.
        assertNull(shadowOf(account).getNextStartedActivity());
        assertEquals(account.getString(R.string.choose_bank), ShadowToast.getTextOfLatestToast());
    }

    // An empty text field is not sent.
    @Test
    public void emptyDetailIsNotSent() throws Exception {
        GatewayClient owner = signedIn();
        Intent edit = new Intent(RuntimeEnvironment.getApplication(), RevenueUpdateActivity.class)
                .putExtra("type", "revenue_name").putExtra("title", "name").putExtra("default_text", "");
        RevenueUpdateActivity screen = Robolectric.buildActivity(RevenueUpdateActivity.class, edit).setup().get();
        screen.findViewById(R.id.btn_right).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals("Type something first", ShadowToast.getTextOfLatestToast());
        assertFalse(screen.isFinishing());
        // The server's name field stays empty.
        assertEquals("", self(owner).get("idCardName").getAsString());
    }

    // A text field counts down from 50 and does not grow past 50.
    @Test
    public void detailStopsAtFiftyCharacters() throws Exception {
        signedIn();
        Intent edit = new Intent(RuntimeEnvironment.getApplication(), RevenueUpdateActivity.class)
                .putExtra("type", "revenue_account_name").putExtra("title", "name").putExtra("default_text", "");
        RevenueUpdateActivity screen = Robolectric.buildActivity(RevenueUpdateActivity.class, edit).setup().get();
        EditText field = screen.findViewById(R.id.edit);
        field.setText("x".repeat(49));
        // 49 of 50 characters leave a count of 1.
        assertEquals("1", text(screen.getWindow().getDecorView(), R.id.num));
        field.append("y");
        // The 51st character is refused, which leaves 50.
        field.append("z");
        assertEquals("x".repeat(49) + "y", field.getText().toString());
    }

    // A paste that takes a text field past 50 leaves the text as it was before the paste.
    @Test
    public void detailPastePastFiftyKeepsTheText() throws Exception {
        signedIn();
        Intent edit = new Intent(RuntimeEnvironment.getApplication(), RevenueUpdateActivity.class)
                .putExtra("type", "revenue_account_name").putExtra("title", "name").putExtra("default_text", "");
        RevenueUpdateActivity screen = Robolectric.buildActivity(RevenueUpdateActivity.class, edit).setup().get();
        EditText field = screen.findViewById(R.id.edit);
        field.setText("x".repeat(48));
        // 48 + 3 = 51 exceeds 50, so the whole paste is dropped rather than cut to fit.
        field.append("yzw");
        assertEquals("x".repeat(48), field.getText().toString());
    }

    // Payout method: choosing PayPal, the address is sent (Alipay cleared); the chooser then shows PayPal.
    @Test
    public void setPayoutMethod() throws Exception {
        GatewayClient owner = signedIn();
        // An Alipay number is set first, to show that choosing PayPal clears it.
        owner.call("updateUserInfo", "alipayPhone", "0912000111");
        RevenuePayActivity pay = Robolectric.buildActivity(RevenuePayActivity.class).setup().get();
        pay.findViewById(R.id.paypal).performClick();
        Intent set = next(pay);
        // The extra tells the set screen to ask for a PayPal address.
        assertTrue(set.getBooleanExtra("paypal", false));
        RevenuePaySetActivity screen = Robolectric.buildActivity(RevenuePaySetActivity.class, set).setup().get();
        ((EditText) screen.findViewById(R.id.edit)).setText("me@mail.example");
        screen.findViewById(R.id.btn_right).performClick();
        idleUntil(screen::isFinishing);
        assertEquals("me@mail.example", self(owner).get("paypalEmail").getAsString());
        // Alipay is cleared when PayPal is set.
        assertEquals("", self(owner).get("alipayPhone").getAsString());
        assertEquals("me@mail.example", settings("revenue_paypal"));

        // The chooser reads the stored method: PayPal is shown and Alipay is hidden.
        RevenuePayChooseActivity choose = Robolectric.buildActivity(RevenuePayChooseActivity.class).setup().get();
        assertEquals(View.VISIBLE, choose.findViewById(R.id.paypal).getVisibility());
        assertEquals(View.GONE, choose.findViewById(R.id.alipay).getVisibility());
        choose.findViewById(R.id.change).performClick();
        // The default is true, so a missing extra fails. Changing away from PayPal opens the set
        // screen for the other method.
        assertFalse(next(choose).getBooleanExtra("paypal", true));
    }

    // An empty payout account is not sent.
    @Test
    public void emptyPayoutAccountIsNotSent() throws Exception {
        GatewayClient owner = signedIn();
        // With paypal false, the screen asks for the Alipay account.
        Intent set = new Intent(RuntimeEnvironment.getApplication(), RevenuePaySetActivity.class).putExtra("paypal", false);
        RevenuePaySetActivity screen = Robolectric.buildActivity(RevenuePaySetActivity.class, set).setup().get();
        screen.findViewById(R.id.btn_right).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals("Type something here", ShadowToast.getTextOfLatestToast());
        assertFalse(screen.isFinishing());
        // The Alipay number stays empty on the server.
        assertEquals("", self(owner).get("alipayPhone").getAsString());
    }
}
