/*
 * Tests the log-in menu's Facebook button against the local test server. pressFacebook marks the
 * intro as seen, starts LoginMenuActivity_V2 with the launch intent and clicks the button. The
 * Facebook account it signs in with comes from LocalAccount's static fields, which each test sets
 * first. An unknown Facebook ID leads to SignupActivityV2, whose next step creates the account. A
 * registered ID leads straight to MenuActivity. facebookUser reads the stored account back from a
 * separate device, so the checks see what the server holds.
 */
package com.ixberel.story17;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.SharedPreferences;
import android.widget.EditText;
import com.facebook.LocalAccount;
import com.google.gson.JsonObject;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The log-in menu's Facebook button (through the Facebook sign-in stand-in): sign-up of a new person, log-in of a known one. */
@RunWith(RobolectricTestRunner.class)
public class FacebookTest {
    /**
     * One server serves the whole class, so accounts made by one test stay for the next.
     */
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

    /** The app started by someone who has seen the intro, then the log-in menu's Facebook button. */
    private static LoginMenuActivity_V2 pressFacebook() {
        RuntimeEnvironment.getApplication().getSharedPreferences("settings", 0).edit().putString("about", "ok").commit();
        LoginMenuActivity_V2 menu = Robolectric.buildActivity(LoginMenuActivity_V2.class, StartActivityTest.launch())
                .setup().get();
        menu.findViewById(R.id.btnFBLogin).performClick();
        return menu;
    }

    @Test
    public void newFacebookPersonSignsUpWithTheFacebookNameAndPicture() throws Exception {
        // Each test uses its own Facebook ID, because the server keeps the first test's account
        // for the rest of the class.
        LocalAccount.id = "100000000000021";
        LocalAccount.name = "Gil Moss";
        // The part of the email before the @ is what the account field is expected to show once
        // the signup screen opens.
        LocalAccount.email = "gil.moss@example.com";
        LoginMenuActivity_V2 menu = pressFacebook();
        // The signup drafts, where the downloaded picture's name is stored under PICTURE.
        SharedPreferences drafts = menu.getSharedPreferences("signup_setting", 0);
        // The account step opens once the server says the Facebook ID is new; the picture download runs beside it.
        AppTestSupport.idleUntil(() -> shadowOf(menu).peekNextStartedActivity() != null
                && !drafts.getString("PICTURE", "").isEmpty());
        // Built from the intent the menu started, so its extras reach the signup screen.
        SignupActivityV2 id = Robolectric.buildActivity(SignupActivityV2.class,
                shadowOf(menu).getNextStartedActivity()).setup().get();
        assertEquals("gil.moss", ((EditText) id.findViewById(R.id.account)).getText().toString());
        // Read before next is clicked, so it can later be compared with the picture the server
        // stores for the new account.
        String picture = drafts.getString("PICTURE", "");
        id.findViewById(R.id.btn_next).performClick();
        AppTestSupport.idleUntil(() -> shadowOf(id).peekNextStartedActivity() != null);
        assertEquals(PhoneSearchActivity.class.getName(),
                shadowOf(id).getNextStartedActivity().getComponent().getClassName());
        // The picture upload can finish after the account step, so the test polls until the
        // server's picture matches the draft.
        AppTestSupport.idleUntil(() -> picture.equals(facebookUser().get("picture").getAsString()));
        JsonObject user = facebookUser();
        assertEquals("gil.moss", user.get("openID").getAsString());
        assertEquals("Gil Moss", user.get("name").getAsString());
        // The device is signed in as the account the server just created.
        assertEquals(user.get("userID").getAsString(), AppUtils.preferences.getString("USER_ID", ""));
    }

    @Test
    public void knownFacebookPersonLogsIn() throws Exception {
        LocalAccount.id = "100000000000022";
        // Registers the ID beforehand with an empty password, so the server already knows it when
        // the button is pressed.
        AppTestSupport.device().call("registerAction2", "openID", "hal", "password", "", "facebookID", LocalAccount.id);
        LoginMenuActivity_V2 menu = pressFacebook();
        AppTestSupport.idleUntil(() -> shadowOf(menu).peekNextStartedActivity() != null);
        // A known ID skips the signup steps and opens the main screen.
        assertEquals(MenuActivity.class.getName(), shadowOf(menu).getNextStartedActivity().getComponent().getClassName());
        assertEquals("hal", AppUtils.preferences.getString("OPEN_ID", ""));
    }

    /** The account of the local Facebook person as the server holds it (its Facebook log-in from another device). */
    private static JsonObject facebookUser() {
        try {
            // Looks the account up by Facebook ID alone, with empty openID and password. Failures
            // become AssertionError so the call can be used inside idleUntil conditions.
            return AppTestSupport.device().call("loginAction2", "openID", "", "password", "", "facebookID",
                    LocalAccount.id).getAsJsonObject().getAsJsonObject("userInfo");
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }
}
