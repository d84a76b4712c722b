package com.ixberel.story17;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.widget.TextView;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.ixberel.server.GatewayClient;
import com.ixberel.server.StandInServer;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;
import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * Shared test fixture for the screen tests: the stand-in server on the app's ports (one per test class: startServer()
 * in @BeforeClass, stopServer() in @AfterClass), accounts made on the server as from another device, the app signed
 * in the way its log-in stores it, and idling the main looper until the server's answer has arrived.
 */
public final class AppTestSupport {
    public static StandInServer server;

    private AppTestSupport() {
    }

    public static StandInServer startServer() throws Exception {
        server = new StandInServer().start();
        return server;
    }

    public static void stopServer() {
        if (server != null) {
            server.stop();
            server = null;
        }
    }

    /** A client of the server's apiGateWay: "another device". */
    public static GatewayClient device() throws Exception {
        return new GatewayClient(server.apiPort());
    }

    /** Registers openID with password on the server; returns its userID. */
    public static String register(String openID, String password) throws Exception {
        return device().register(openID, password);
    }

    /**
     * Points AppUtils (its statics outlive a test) at this test's application and its preferences. Call it in @Before:
     * the app itself sets them only once per process.
     */
    public static Context resetApp() {
        Context app = RuntimeEnvironment.getApplication();
        AppUtils.appContext = null;
        AppUtils.getInstance(app);
        return app;
    }

    /**
     * Logs openID in on the server and stores what the app's own log-in stores (ACCESS_TOKEN, then LiveApi's
     * saveUserInfo of the reply's userInfo) in this test's preferences. Returns the userID.
     */
    public static String signIn(String openID, String password) throws Exception {
        Context app = resetApp();
        JsonObject r = device().call("loginAction", "openID", openID, "password", GatewayClient.md5(password))
                .getAsJsonObject();
        if (!"ok".equals(r.get("message").getAsString())) {
            throw new AssertionError("log-in refused: " + r);
        }
        AppUtils.preferencesEditor.putString("ACCESS_TOKEN", r.get("accessToken").getAsString()).commit();
        LiveApi.saveUserInfo(app, new JSONObject(r.getAsJsonObject("userInfo").toString()));
        return r.getAsJsonObject("userInfo").get("userID").getAsString();
    }

    /** The message of the app's message dialog (BaseActivity.showMessageDialog) showing last, or null. */
    public static String dialogMessage() {
        Dialog d = ShadowDialog.getLatestDialog();
        TextView m = d == null || !d.isShowing() ? null : (TextView) d.findViewById(R.id.messageTextView);
        return m == null ? null : m.getText().toString();
    }

    /** The reports the server holds, each as its fields joined by spaces (reporter, user, post, reason, message, time). */
    public static java.util.List<String> reports() throws Exception {
        java.lang.reflect.Field f = server.store.getClass().getDeclaredField("reports");
        f.setAccessible(true);
        java.util.List<String> r = new java.util.ArrayList<>();
        for (Object report : (java.util.List<?>) f.get(server.store)) {
            StringBuilder b = new StringBuilder();
            for (java.lang.reflect.Field g : report.getClass().getDeclaredFields()) {
                g.setAccessible(true);
                b.append(g.get(report)).append(' ');
            }
            r.add(b.toString().trim());
        }
        return r;
    }

    /** Idles the main looper (and sleeps a little between rounds) until done holds; fails after timeoutMillis. */
    public static void idleUntil(BooleanSupplier done, long timeoutMillis) throws InterruptedException {
        long end = System.currentTimeMillis() + timeoutMillis;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (done.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("condition not met within " + timeoutMillis + " ms");
            }
            Thread.sleep(20);
        }
    }

    /** idleUntil with 15 s (answers come from the stand-in server over loopback; a loaded machine is slow). */
    public static void idleUntil(BooleanSupplier done) throws InterruptedException {
        idleUntil(done, 15000);
    }

    /** A user registered on another device, with the profile fields given as name, value, ...; returns its client. */
    public static GatewayClient user(String openID, Object... fields) throws Exception {
        GatewayClient c = device();
        c.register(openID, "pw");
        if (fields.length > 0) {
            c.call("updateUserInfo", fields);
        }
        return c;
    }

    /** The userID of a client's account. */
    public static String id(GatewayClient c) throws Exception {
        return c.call("getSelfInfo").getAsJsonObject().get("userID").getAsString();
    }

    /** The openIDs the server lists for action (getFollower, getFollowing) of the user. */
    public static String list(GatewayClient c, String action) throws Exception {
        JsonArray a = c.call(action, "targetUserID", id(c), "beforeTime", Integer.MAX_VALUE, "count", 100)
                .getAsJsonArray();
        StringBuilder s = new StringBuilder();
        for (JsonElement e : a) {
            s.append(e.getAsJsonObject().get("openID").getAsString()).append(' ');
        }
        return s.toString().trim();
    }

    /** idleUntil for a condition that asks the server. */
    public static void idleUntilServer(java.util.concurrent.Callable<Boolean> done) throws InterruptedException {
        idleUntil(() -> {
            try {
                return done.call();
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        });
    }

    /** Idles until the activity has started another; returns that Intent. */
    public static Intent next(Activity a) throws InterruptedException {
        idleUntil(() -> shadowOf(a).peekNextStartedActivity() != null);
        return shadowOf(a).getNextStartedActivity();
    }

    /**
     * Fills the device's contacts (authority com.android.contacts) with name, number, ... pairs; "" is a contact
     * with no number. The phone rows are what ContactsContract.CommonDataKinds.Phone.CONTENT_URI answers.
     */
    public static void fillContacts(String... nameNumber) {
        Contacts.rows.clear();
        for (int i = 0; i < nameNumber.length; i += 2) {
            Contacts.rows.add(new String[] {nameNumber[i], nameNumber[i + 1]});
        }
        Robolectric.setupContentProvider(Contacts.class, "com.android.contacts");
    }

    /** The contacts provider of a test device: one phone row per contact. */
    public static final class Contacts extends ContentProvider {
        static final List<String[]> rows = new ArrayList<>();

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            MatrixCursor c = new MatrixCursor(new String[] {"display_name", "data1", "photo_uri"});
            for (String[] r : rows) {
                c.addRow(new Object[] {r[0], r[1], null});
            }
            return c;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }
}
