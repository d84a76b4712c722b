/*
 * Checks where StartActivity sends a launch: a new user to the intro and, after Continue, the
 * log-in menu; a signed-in user straight to MenuActivity; a device holding the freeze marker file
 * to a dialog with nothing started; an emulator-like build to a finish with nothing started. Every
 * case goes through launch, which builds StartActivity from a launcher intent and reports the
 * first screen it starts; SignupTest calls it too. The server runs once per class and resetApp
 * runs before each test.
 */
package com.ixberel.story17;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import java.io.File;
import java.time.Duration;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowChoreographer;

/** The launcher: where StartActivity sends each kind of user, the intro, and the checks it makes first. */
@RunWith(RobolectricTestRunner.class)
public class StartActivityTest {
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

    /** Starts the app as the launcher does; returns the Intent of the screen StartActivity opens, or null. */
    static Intent launch() {
        // A MAIN intent with the LAUNCHER category, as the home screen sends it.
        StartActivity start = Robolectric.buildActivity(StartActivity.class,
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)).setup().get();
        // Null when StartActivity started nothing, as with the freeze marker.
        return shadowOf(start).getNextStartedActivity();
    }

    @Test
    public void firstStartShowsTheIntroOnceAndContinueOpensTheLogInMenu() throws Exception {
        Intent intro = launch();
        // Frames come only as the clock moves on, so the intro is still playing when Continue is pressed.
        ShadowChoreographer.setPaused(true);
        assertEquals(AboutAppActivity_V2.class.getName(), intro.getComponent().getClassName());
        AboutAppActivity_V2 about = Robolectric.buildActivity(AboutAppActivity_V2.class, intro).setup().get();
        about.findViewById(R.id.btnContinue).performClick();
        // Continue stores "about" = "ok" in the "settings" preferences; that value is what sends
        // the second launch at the end past the intro.
        assertEquals("ok", about.getSharedPreferences("settings", 0).getString("about", ""));
        // Continue's exit animation takes under 2 s of the app's clock; the intro would end by itself only after 10 s.
        for (int i = 0; i < 30 && shadowOf(about).peekNextStartedActivity() == null; i++) {
            // At most 30 steps of 100 ms, 3 s of looper time, stopping at the first started
            // screen: enough for an exit under 2 s, never enough for the 10 s intro to end by
            // itself.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        assertEquals(LoginMenuActivity_V2.class.getName(),
                shadowOf(about).getNextStartedActivity().getComponent().getClassName());
        // Launching again now goes straight to the log-in menu, so the intro is shown only once.
        assertEquals(LoginMenuActivity_V2.class.getName(), launch().getComponent().getClassName());
    }

    @Test
    public void signedInUserGoesStraightToTheMainScreen() throws Exception {
        AppTestSupport.register("sam", "secret1");
        // With an account registered and signed in, launch skips the intro and the log-in menu.
        AppTestSupport.signIn("sam", "secret1");
        assertEquals(MenuActivity.class.getName(), launch().getComponent().getClassName());
    }

    @Test
    public void freezeMarkerShowsTheFrozenDialogAndStartsNothing() throws Exception {
        // The marker's path lies under external storage, so its parent folders are created first.
        File marker = new File(Environment.getExternalStorageDirectory().getAbsolutePath()
                + "/.setting/user/.freezed/is/17.login");
        marker.getParentFile().mkdirs();
        try {
            // createNewFile is false when the file already exists; either way the marker must be
            // present.
            assertTrue(marker.createNewFile() || marker.exists());
            assertNull(launch());
            AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
            Context app = AppUtils.appContext;
            assertEquals(app.getString(R.string.your_account_freezed), shadowOf(dialog).getMessage().toString());
        } finally {
            // Deleted in finally so the marker cannot reach later tests, even when an assertion
            // fails.
            marker.delete();
        }
    }

    @Test
    public void emulatorIsTurnedAwaySilently() {
        // Build values that look like an emulator; StartActivity then finishes without starting
        // any screen.
        ShadowBuild.setProduct("sdk_google_phone_x86");
        ShadowBuild.setModel("Android SDK built for x86 sdk_google");
        ShadowBuild.setBrand("generic_x86");
        StartActivity start = Robolectric.buildActivity(StartActivity.class).setup().get();
        assertTrue(start.isFinishing());
        assertNull(shadowOf(start).getNextStartedActivity());
    }
}
