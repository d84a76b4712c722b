package com.ixberel.story17;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.ixberel.server.StandInServer;
import com.ixberel.story17.model.UserModel;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/** LiveApi against the stand-in server on api.example:8080: request encoding, handler, reply on the main thread. */
@RunWith(RobolectricTestRunner.class)
public class LiveApiTest {
    private static StandInServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = new StandInServer(8080, 0).start();
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    private static void await(Object[] result) throws InterruptedException {
        for (int i = 0; i < 1000 && result[0] == null; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
    }

    // Register (LoginHandler), then log in: the login handler is the one the ApiClient$1 files held.
    @Test
    public void registerThenLogIn() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // AppUtils keeps the first context it is given; start it on this test's application.
        AppUtils.appContext = null;
        AppUtils.getInstance(app);
        final Object[] registered = new Object[3];
        LiveApi.register(app, "amy", "secret", "Amy", "20", "female", "", new UserReportListener() {
            public void onResult(boolean ok, String message, UserModel user) {
                registered[0] = ok;
                registered[1] = message;
            }
        });
        await(registered);
        assertEquals(true, registered[0]);
        assertEquals("ok", registered[1]);

        final Object[] loggedIn = new Object[3];
        LiveApi.login(app, "amy", "secret", new UserUnblockListener() {
            public void onResult(boolean ok, String message, UserModel user) {
                loggedIn[0] = ok;
                loggedIn[1] = message;
                loggedIn[2] = user;
            }
        });
        await(loggedIn);
        assertEquals(true, loggedIn[0]);
        assertEquals("ok", loggedIn[1]);
        UserModel user = (UserModel) loggedIn[2];
        assertEquals("amy", user.getOpenID());
        assertEquals(user.getUserID(), AppUtils.preferences.getString("USER_ID", ""));
        assertTrue(AppUtils.preferences.getString("ACCESS_TOKEN", "").length() > 0);
    }
}
