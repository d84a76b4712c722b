package com.ixberel.story17;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import com.google.gson.JsonObject;
import com.ixberel.server.GatewayClient;
import com.ixberel.server.StandInServer;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.function.BooleanSupplier;
import org.robolectric.RuntimeEnvironment;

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
    public static Context resetApp() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        Class<?> utils = Class.forName("com.ixberel.story17.AppUtils");
        utils.getField("appContext").set(null, null);
        utils.getMethod("getInstance", Context.class).invoke(null, app);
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
        Class<?> utils = Class.forName("com.ixberel.story17.AppUtils");
        Field editor = utils.getField("preferencesEditor");
        ((android.content.SharedPreferences.Editor) editor.get(null))
                .putString("ACCESS_TOKEN", r.get("accessToken").getAsString()).commit();
        Method save = Class.forName("com.ixberel.story17.LiveApi")
                .getDeclaredMethod("saveUserInfo", Context.class, org.json.JSONObject.class);
        save.setAccessible(true);
        save.invoke(null, app, new org.json.JSONObject(r.getAsJsonObject("userInfo").toString()));
        return r.getAsJsonObject("userInfo").get("userID").getAsString();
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

    /** idleUntil with 5 s. */
    public static void idleUntil(BooleanSupplier done) throws InterruptedException {
        idleUntil(done, 5000);
    }
}
