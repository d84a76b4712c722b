/*
 * Tests log-in and password recovery through the app's own screens, against a local server started
 * once for the class. Accounts are made directly on the server, and resetApp runs before each
 * test. logInScreen reaches the log-in activity the way a user does: it clicks the menu's log-in
 * button and builds the activity from the Intent that click started. Each test fills the fields,
 * clicks, and then checks what screen was started, the toast or dialog text shown, and what was
 * written to preferences.
 */
package com.ixberel.story17;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.widget.EditText;
import com.ixberel.server.GatewayClient;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Log-in with open ID and password from the log-in menu, and password recovery. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {
    @BeforeClass
    public static void startServer() throws Exception {
        AppTestSupport.startServer();
    }

    @AfterClass
    public static void stopServer() {
        AppTestSupport.stopServer();
    }

    @Before
    public void setUp() {
        AppTestSupport.resetApp();
    }

    /** The log-in screen as the log-in menu's "Log in" opens it. */
    private static LoginActivity_V2 logInScreen() {
        // setup runs the menu through create, start and resume, so its button click works.
        LoginMenuActivity_V2 menu = Robolectric.buildActivity(LoginMenuActivity_V2.class).setup().get();
        menu.findViewById(R.id.btnDirectLogin).performClick();
        // getNextStartedActivity takes the Intent off the shadow's queue, so the log-in screen
        // gets exactly the extras the menu sent.
        Intent next = shadowOf(menu).getNextStartedActivity();
        return Robolectric.buildActivity(LoginActivity_V2.class, next).setup().get();
    }

    private static void logIn(LoginActivity_V2 login, String openID, String password) {
        ((EditText) login.findViewById(R.id.account)).setText(openID);
        ((EditText) login.findViewById(R.id.password)).setText(password);
        login.findViewById(R.id.btnLogin).performClick();
    }

    @Test
    public void logInWithOpenIdAndPasswordOpensTheMainScreen() throws Exception {
        String id = AppTestSupport.register("ann", "secret1");
        LoginActivity_V2 login = logInScreen();
        logIn(login, "ann", "secret1");
        // Log-in waits on the server, so the test idles until the next screen is started. peek
        // leaves the Intent in place for the assertion below.
        AppTestSupport.idleUntil(() -> shadowOf(login).peekNextStartedActivity() != null);
        assertEquals(MenuActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
        // The user ID that registration returned is what the app stores as USER_ID.
        assertEquals(id, AppUtils.preferences.getString("USER_ID", ""));
        assertEquals("ann", login.getSharedPreferences("settings", 0).getString("account", ""));
        // The password itself is not kept.
        assertEquals(AppUtils.md5("secret1"), login.getSharedPreferences("settings", 0).getString("password", ""));
    }

    @Test
    public void wrongPasswordIsRefused() throws Exception {
        AppTestSupport.register("ben", "secret1");
        LoginActivity_V2 login = logInScreen();
        logIn(login, "ben", "secret2");
        // A wrong password is refused with a dialog, not a toast.
        AppTestSupport.idleUntil(() -> AppTestSupport.dialogMessage() != null);
        assertEquals(login.getString(R.string.login_error), AppTestSupport.dialogMessage());
        assertNull(shadowOf(login).getNextStartedActivity());
        // Nothing is stored on failure, so USER_ID is still unset and reads as the default "".
        assertEquals("", AppUtils.preferences.getString("USER_ID", ""));
    }

    @Test
    public void emptyFieldIsRefusedBeforeAnyRequest() {
        LoginActivity_V2 login = logInScreen();
        logIn(login, "ann", "");
        // The empty password is caught on the device: a toast shows and no dialog appears, since
        // no request goes out.
        assertEquals(login.getString(R.string.login_enter), ShadowToast.getTextOfLatestToast());
        assertNull(AppTestSupport.dialogMessage());
    }

    @Test
    public void noNetworkIsRefusedBeforeAnyRequest() {
        LoginActivity_V2 login = logInScreen();
        // A null active network makes the app see no connection.
        shadowOf((ConnectivityManager) login.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        logIn(login, "ann", "secret1");
        assertEquals(login.getString(R.string.login_internet), ShadowToast.getTextOfLatestToast());
        assertNull(AppTestSupport.dialogMessage());
    }

    /** Forgot password: the screen the log-in screen opens, filled with the account's open ID and e-mail. */
    private static Activity recover(String openID, String email) {
        LoginActivity_V2 login = logInScreen();
        login.findViewById(R.id.forgot).performClick();
        // The forgot-password screen is started from the log-in screen, and its Intent is built
        // into a real activity as with log-in.
        ForgotPasswordActivity forgot = Robolectric.buildActivity(ForgotPasswordActivity.class,
                shadowOf(login).getNextStartedActivity()).setup().get();
        ((EditText) forgot.findViewById(R.id.account)).setText(openID);
        ((EditText) forgot.findViewById(R.id.email)).setText(email);
        forgot.findViewById(R.id.btnNext).performClick();
        return forgot;
    }

    @Test
    public void recoverPasswordWithTheAccountsEmail() throws Exception {
        GatewayClient device = AppTestSupport.device();
        device.register("cat", "secret1");
        // The e-mail is set on the server, so recovery has an address to match against.
        device.call("updateUserInfo", "email", "cat@example.com");
        Activity forgot = recover("cat", "cat@example.com");
        AppTestSupport.idleUntil(() -> AppTestSupport.dialogMessage() != null);
        assertEquals(forgot.getString(R.string.forgot_password_new), AppTestSupport.dialogMessage());
    }

    @Test
    public void recoverPasswordWithAnotherEmailIsRefused() throws Exception {
        GatewayClient device = AppTestSupport.device();
        device.register("dan", "secret1");
        device.call("updateUserInfo", "email", "dan@example.com");
        Activity forgot = recover("dan", "someone@example.com");
        AppTestSupport.idleUntil(() -> AppTestSupport.dialogMessage() != null);
        assertEquals(forgot.getString(R.string.forgot_password_faile), AppTestSupport.dialogMessage());
        // A refused recovery leaves the screen open for another try.
        assertTrue(!forgot.isFinishing());
    }
}
