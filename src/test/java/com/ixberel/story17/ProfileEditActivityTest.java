/*
 * Tests the profile editor by filling its open id, name and bio fields and pressing the right
 * header button, then checking the server's user info, local preferences and toasts. Each test
 * registers and signs in accounts that no other test uses. The screen is built with an empty
 * intent, so it relies on the app's signed-in state. A successful save shows as the activity
 * finishing, and a refusal shows as a toast with the activity left open.
 */
package com.ixberel.story17;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** ProfileEditActivity: saving the profile and changing the open id, against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class ProfileEditActivityTest {

    @BeforeClass
    public static void start() throws Exception {
        AppTestSupport.startServer();
    }

    @AfterClass
    public static void stop() {
        AppTestSupport.stopServer();
    }

    private static ProfileEditActivity edit(String openID, String name, String bio) {
        // setup() runs the whole start-up lifecycle first, so any values loaded on create are
        // overwritten by the text set below.
        ProfileEditActivity a = Robolectric.buildActivity(ProfileEditActivity.class, new Intent()).setup().get();
        ((EditText) a.findViewById(R.id.open)).setText(openID);
        ((EditText) a.findViewById(R.id.name)).setText(name);
        ((EditText) a.findViewById(R.id.caption)).setText(bio);
        // The right header button submits the form.
        a.findViewById(R.id.btn_right).performClick();
        return a;
    }

    @Test
    public void saveProfile() throws Exception {
        AppTestSupport.register("sam", "secret1");
        AppTestSupport.signIn("sam", "secret1");
        final ProfileEditActivity a = edit("sam", "Sam Lee", "hello there");
        // The activity finishes only after the save has finished.
        AppTestSupport.idleUntil(() -> a.isFinishing());
        assertEquals("Sam Lee", SettingsTest.userInfo("sam").get("name").getAsString());
        assertEquals("hello there", SettingsTest.userInfo("sam").get("bio").getAsString());
        // getPref reads the name that the screen stored locally after saving.
        assertEquals("Sam Lee", a.getPref("profile_name", ""));
    }

    @Test
    public void changeOpenId() throws Exception {
        AppTestSupport.register("tia", "secret1");
        AppTestSupport.signIn("tia", "secret1");
        final ProfileEditActivity a = edit("tia2", "Tia", "");
        AppTestSupport.idleUntil(() -> a.isFinishing());
        // A lookup by the new open id finds the account, which shows the rename took effect on the
        // server.
        assertEquals("Tia", SettingsTest.userInfo("tia2").get("name").getAsString());
        assertEquals("tia2", AppUtils.preferences.getString("OPEN_ID", ""));
    }

    @Test
    public void shortOrTakenOpenIdIsRefused() throws Exception {
        AppTestSupport.register("uma", "secret1");
        AppTestSupport.register("vic", "secret1");
        AppTestSupport.signIn("uma", "secret1");
        // A one-character open id is refused at once, because the toast is read right after the
        // click without waiting.
        ProfileEditActivity a = edit("u", "Uma", "");
        assertEquals(a.getString(R.string.account_size), ShadowToast.getTextOfLatestToast());
        // The count is taken first, so the wait below detects a new toast instead of reading the
        // old one again.
        final int before = ShadowToast.shownToastCount();
        final ProfileEditActivity b = edit("vic", "Uma", "");
        // A taken open id is only found out after a server round trip, hence the wait here.
        AppTestSupport.idleUntil(() -> ShadowToast.shownToastCount() > before);
        assertEquals(a.getString(R.string.account_same), ShadowToast.getTextOfLatestToast());
        assertFalse(a.isFinishing() || b.isFinishing());
        // Neither the stored open id nor the server's copy changed after the two refusals.
        assertEquals("uma", AppUtils.preferences.getString("OPEN_ID", ""));
        assertEquals("uma", SettingsTest.userInfo("uma").get("openID").getAsString());
    }

    // Cancel in the gender and age pickers keeps the value shown.
    @Test
    public void cancelledPickerKeepsTheValue() throws Exception {
        AppTestSupport.register("wes", "secret1");
        AppTestSupport.signIn("wes", "secret1");
        ProfileEditActivity a = Robolectric.buildActivity(ProfileEditActivity.class, new Intent()).setup().get();
        // Both fields open a dialog with a cancelButton, so the same steps check each one.
        for (TextView field : new TextView[] {a.sexText, a.birthdayText}) {
            field.setText("kept");
            field.performClick();
            // The latest dialog is the picker that the field's click just opened.
            ShadowDialog.getLatestDialog().findViewById(R.id.cancelButton).performClick();
            assertEquals("kept", field.getText().toString());
        }
    }
}
