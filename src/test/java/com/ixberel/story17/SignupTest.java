/*
 * Drives the sign-up flow under Robolectric, from the log-in menu's register button through the
 * open ID, password, full name, photo and e-mail screens, and checks both the screens' refusals
 * and the account the server ends up holding. Each step is reached by taking the Intent the
 * previous activity started and building that activity from it with next, so a wrong destination
 * fails at the class-name check. Single-step tests build one screen directly, seeding the
 * "signup_setting" preferences where a step reads drafts that earlier steps would have left.
 * Server-side effects are read back by logging in as the new account from a separate device
 * through userInfo.
 */
package com.ixberel.story17;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.KeyEvent;
import android.widget.EditText;
import com.google.gson.JsonObject;
import com.ixberel.server.GatewayClient;
import java.io.FileOutputStream;
import java.net.URI;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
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

/** Sign-up step by step from the log-in menu: open ID, password, full name, photo, e-mail; and each step's checks. */
@RunWith(RobolectricTestRunner.class)
public class SignupTest {
    /**
     * Runs once before any test of the class, so every test shares one server.
     */
    @BeforeClass
    public static void startServer() throws Exception {
        AppTestSupport.startServer();
    }

    /**
     * Runs once after the last test of the class.
     */
    @AfterClass
    public static void stopServer() {
        AppTestSupport.stopServer();
    }

    @Before
    public void setUp() {
        // Runs before every test, so each test starts from the app state resetApp sets up rather
        // than from what the previous test left.
        AppTestSupport.resetApp();
    }

    /** Builds the activity the screen started last, checking its class. */
    private static <T extends Activity> T next(Activity from, Class<T> type) {
        // getNextStartedActivity removes the intent from the shadow's queue, so a second call on
        // the same activity sees the following start, or null, which then fails on getComponent.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        // setup drives the activity through create, start and resume, so its views and click
        // listeners exist before the test types into them.
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /**
     * Only sets the text; no validation runs until the step's button is clicked. A field id that
     * is not an EditText throws ClassCastException.
     */
    private static void type(Activity a, int field, String text) {
        ((EditText) a.findViewById(field)).setText(text);
    }

    /** The first step, as the log-in menu's "Sign up" opens it. */
    private static SignupActivityV2 firstStep() {
        LoginMenuActivity_V2 menu = Robolectric.buildActivity(LoginMenuActivity_V2.class).setup().get();
        // The menu's register button is what starts SignupActivityV2, and next checks that it did.
        menu.findViewById(R.id.btnRegister).performClick();
        return next(menu, SignupActivityV2.class);
    }

    @Test
    public void signUpStepByStep() throws Exception {
        SignupActivityV2 id = firstStep();
        type(id, R.id.account, "eve");
        id.findViewById(R.id.btn_next).performClick();
        // The open-ID step asks the server whether the ID is free before moving on, so its next
        // screen starts asynchronously; peek leaves the intent queued for next to consume.
        AppTestSupport.idleUntil(() -> shadowOf(id).peekNextStartedActivity() != null);
        SignupPasswordActivityV2 password = next(id, SignupPasswordActivityV2.class);
        type(password, R.id.password, "secret1");
        password.findViewById(R.id.btn_next).performClick();
        // The password and full-name steps start their next screen within the click, so no wait is
        // needed between them.
        SignupFullnameActivityV2 name = next(password, SignupFullnameActivityV2.class);
        type(name, R.id.fullname, "Eve Adams");
        name.findViewById(R.id.btn_next).performClick();
        SignupPhotoActivityV2 photo = next(name, SignupPhotoActivityV2.class);
        // On the photo step btn_right skips the photo; btn_next does nothing without one.
        photo.findViewById(R.id.btn_right).performClick();
        SignupEmailActivityV2 email = next(photo, SignupEmailActivityV2.class);
        type(email, R.id.email, "eve@example.com");
        email.findViewById(R.id.btn_next).performClick();
        // The e-mail step registers the account before it starts PhoneSearchActivity, which comes
        // after a server reply.
        AppTestSupport.idleUntil(() -> shadowOf(email).peekNextStartedActivity() != null);
        assertEquals(PhoneSearchActivity.class.getName(),
                shadowOf(email).getNextStartedActivity().getComponent().getClassName());

        // The name and e-mail follow the registration in an update the screen does not wait for.
        AppTestSupport.idleUntil(() -> userInfo("eve", "secret1").get("email").getAsString().equals("eve@example.com"));
        // Read again after the wait, so the name is checked against the same updated account.
        JsonObject user = userInfo("eve", "secret1");
        assertEquals("Eve Adams", user.get("name").getAsString());
        // The userID the server assigned must be the one the app stored under USER_ID in its
        // preferences.
        assertEquals(user.get("userID").getAsString(), AppUtils.preferences.getString("USER_ID", ""));
    }

    /** The account as the server holds it, read by logging in from another device. */
    private static JsonObject userInfo(String openID, String password) {
        try {
            // The password goes over as GatewayClient.md5 of the plain text, the form loginAction
            // is given throughout these tests.
            JsonObject r = AppTestSupport.device().call("loginAction", "openID", openID, "password",
                    GatewayClient.md5(password)).getAsJsonObject();
            // Any other message means the log-in was refused, and the test fails here.
            assertEquals("ok", r.get("message").getAsString());
            return r.getAsJsonObject("userInfo");
        } catch (Exception e) {
            // Turns every exception into an AssertionError, so userInfo declares no throws clause
            // and can be called inside the idleUntil conditions.
            throw new AssertionError(e);
        }
    }

    @Test
    public void openIdMustHaveTwoCharacters() {
        SignupActivityV2 id = firstStep();
        // An empty ID gets the enter_wrong_username toast; a one-character ID gets account_size
        // instead.
        id.findViewById(R.id.btn_next).performClick();
        assertEquals(id.getString(R.string.enter_wrong_username), ShadowToast.getTextOfLatestToast());
        type(id, R.id.account, "e");
        id.findViewById(R.id.btn_next).performClick();
        assertEquals(id.getString(R.string.account_size), ShadowToast.getTextOfLatestToast());
        // Neither refused click started a screen.
        assertNull(shadowOf(id).getNextStartedActivity());
    }

    @Test
    public void takenOpenIdIsRefused() throws Exception {
        // Registered beforehand from elsewhere, so the ID is already taken when the sign-up asks.
        AppTestSupport.register("fay", "secret1");
        SignupActivityV2 id = firstStep();
        type(id, R.id.account, "fay");
        id.findViewById(R.id.btn_next).performClick();
        // The refusal toast appears only after the server answers.
        AppTestSupport.idleUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals(id.getString(R.string.account_same), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(id).getNextStartedActivity());
    }

    @Test
    public void passwordMustHaveFiveCharacters() {
        // Built without an intent, since the length check does not depend on the earlier steps.
        SignupPasswordActivityV2 password = Robolectric.buildActivity(SignupPasswordActivityV2.class).setup().get();
        // Four characters, one short of the five the step requires.
        type(password, R.id.password, "abcd");
        password.findViewById(R.id.btn_next).performClick();
        assertEquals(password.getString(R.string.password_size), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(password).getNextStartedActivity());
    }

    @Test
    public void fullNameMustHaveThreeCharacters() {
        SignupFullnameActivityV2 name = Robolectric.buildActivity(SignupFullnameActivityV2.class).setup().get();
        // Four characters with the spaces, but refused: the check counts the trimmed text, "Ed", 2
        // characters against the 3 required.
        type(name, R.id.fullname, " Ed ");
        name.findViewById(R.id.btn_next).performClick();
        assertEquals(name.getString(R.string.fullname_size), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(name).getNextStartedActivity());
    }

    @Test
    public void photoStepNextWithoutAPhotoStays() {
        SignupPhotoActivityV2 photo = Robolectric.buildActivity(SignupPhotoActivityV2.class).setup().get();
        // Without a photo, btn_next starts nothing.
        photo.findViewById(R.id.btn_next).performClick();
        assertNull(shadowOf(photo).getNextStartedActivity());
    }

    @Test
    public void photoTakenWithTheCameraIsCroppedAndUploaded() throws Exception {
        // Runs the launcher first so whatever StartActivity prepares is in place before the photo
        // step is built on its own.
        StartActivityTest.launch();
        SignupPhotoActivityV2 photo = Robolectric.buildActivity(SignupPhotoActivityV2.class).setup().get();
        // Tapping the picture shows a chooser; item 0 is the camera, as the IMAGE_CAPTURE action
        // checked next shows.
        photo.findViewById(R.id.pic).performClick();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        Intent camera = shadowOf(photo).getNextStartedActivity();
        assertEquals("android.media.action.IMAGE_CAPTURE", camera.getAction());
        // The camera app writes its picture where the intent says.
        try (FileOutputStream out = new FileOutputStream(AppUtils.getTempImagePath())) {
            // An 800x600 JPEG at quality 90 written to AppUtils.getTempImagePath(), where the app
            // looks once the camera returns.
            Bitmap.createBitmap(800, 600, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        // The result carries no data, so the app must read the picture from the file, and it
        // answers by starting CropImageActivity.
        shadowOf(photo).receiveResult(camera, Activity.RESULT_OK, null);
        Intent crop = shadowOf(photo).getNextStartedActivity();
        assertEquals(CropImageActivity.class.getName(), crop.getComponent().getClassName());
        // After the crop result the app uploads the picture and stores its name under PICTURE
        // asynchronously, hence the wait that follows.
        shadowOf(photo).receiveResult(crop, Activity.RESULT_OK, new Intent());
        AppTestSupport.idleUntil(() -> !photo.getSharedPreferences("signup_setting", 0).getString("PICTURE", "").isEmpty());
        String picture = photo.getSharedPreferences("signup_setting", 0).getString("PICTURE", "");
        // Fetches the stored name from the server's CDN port; a 200 shows the upload reached the
        // server.
        HttpResponse<byte[]> served = GatewayClient.HTTP.send(HttpRequest.newBuilder(
                URI.create("http://127.0.0.1:" + AppTestSupport.server.cdnPort() + "/" + picture)).build(),
                HttpResponse.BodyHandlers.ofByteArray());
        assertEquals(200, served.statusCode());
        // With a picture stored, btn_next now moves on to the e-mail step.
        photo.findViewById(R.id.btn_next).performClick();
        assertEquals(SignupEmailActivityV2.class.getName(),
                shadowOf(photo).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void emailStepSkippedRegistersWithoutEmail() throws Exception {
        // The drafts the earlier steps leave.
        RuntimeEnvironment.getApplication().getSharedPreferences("signup_setting", 0).edit()
                .putString("NAME", "ivy").putString("password", "secret1").putString("FULL_NAME", "Ivy Lane").commit();
        SignupEmailActivityV2 email = Robolectric.buildActivity(SignupEmailActivityV2.class).setup().get();
        // btn_right skips the e-mail; the registration still runs with the seeded NAME, password
        // and FULL_NAME drafts.
        email.findViewById(R.id.btn_right).performClick();
        AppTestSupport.idleUntil(() -> shadowOf(email).peekNextStartedActivity() != null);
        assertEquals(PhoneSearchActivity.class.getName(),
                shadowOf(email).getNextStartedActivity().getComponent().getClassName());
        // Waits on the name, which comes in the update after registration, before checking the
        // e-mail left empty.
        AppTestSupport.idleUntil(() -> userInfo("ivy", "secret1").get("name").getAsString().equals("Ivy Lane"));
        assertEquals("", userInfo("ivy", "secret1").get("email").getAsString());
    }

    // Back on the email step drops the drafts and leaves the sign-up, so no empty registration can follow.
    @Test
    public void backOnTheEmailStepLeavesTheSignup() {
        // Drafts as the earlier steps would leave them, so there is something for Back to drop.
        RuntimeEnvironment.getApplication().getSharedPreferences("signup_setting", 0).edit()
                .putString("NAME", "jay").putString("password", "secret1").commit();
        SignupEmailActivityV2 email = Robolectric.buildActivity(SignupEmailActivityV2.class).setup().get();
        // onKeyUp is called directly with a back-key release, the event the screen reacts to.
        email.onKeyUp(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        // NAME is overwritten with an empty string, not removed: with a default of null, a removed
        // key would give null here.
        assertEquals("", email.getSharedPreferences("signup_setting", 0).getString("NAME", null));
        assertTrue(email.isFinishing());
    }

    @Test
    public void emailMustLookLikeAnEmail() {
        SignupEmailActivityV2 email = Robolectric.buildActivity(SignupEmailActivityV2.class).setup().get();
        // No "@", so the step refuses it with wrong_email_format.
        type(email, R.id.email, "eve.example.com");
        email.findViewById(R.id.btn_next).performClick();
        assertEquals(email.getString(R.string.wrong_email_format), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(email).getNextStartedActivity());
    }
}
