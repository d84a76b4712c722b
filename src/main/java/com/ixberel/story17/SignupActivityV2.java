/*
 * Username step of signup. onCreate builds the screen, attaches UsernameTextWatcher to lowercase
 * the input and, when the stored fblogin flag is set, pre-fills the saved NAME. Next or Enter runs
 * onNextClicked, which checks the length and calls LiveApi.checkOpenIdAvailable;
 * UsernameCheckCallback then either registers straight away through registerWithSavedSignup and
 * SignupCallback, or opens the password screen. Drafts live in the signup_setting preferences that
 * later screens also read; SignupCallback calls uploadProfilePicture and clearSignupSettings after
 * a successful registration.
 */
package com.ixberel.story17;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;

public class SignupActivityV2 extends PhotoPickerActivity {
    /**
     * The listeners and callbacks reach the activity as activity.activity; it is the same object
     * as this.
     */
    SignupActivityV2 activity = SignupActivityV2.this;
    /**
     * Cached once in onCreate; UsernameCheckCallback resets the stored flag but branches on this
     * copy, so it still sees the value read at start.
     */
    boolean fbLogin;
    //Initial View
    EditText accountInput;
    private Button nextButton;
    /**
     * Package-visible because UsernameCheckCallback writes through it; each method reloads it from
     * signup_setting before use.
     */
    SharedPreferences prefs;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.signup_activity_username_v2);

        //Initialize
        setupTitleBar();

        //Initialize View
        nextButton = (Button) findViewById(R.id.btn_next);
        accountInput = (EditText) findViewById(R.id.account);
        // The watcher is attached before the prefill below, so a saved NAME also passes through
        // it. A saved "Bob" or "boB" becomes "bob".
        accountInput.addTextChangedListener(new UsernameTextWatcher(this));

        prefs = getSharedPreferences(
                "signup_setting", Context.MODE_PRIVATE);
        fbLogin = prefs.getBoolean("fblogin", false);
        // Only the Facebook path pre-fills the field; an empty saved NAME leaves it blank.
        if (fbLogin) {
            String name = prefs.getString("NAME", "");
            if (!name.equals("")) {
                accountInput.setText(name);
            }
        }

        nextButton.setOnClickListener(new NextClickListener(this));

        // Called last, once every view and listener is in place.
        afterViewsCreated();
    }

    //Initial
    private void setupTitleBar() {
        TextView titleView = (TextView) findViewById(R.id.title_name);
        titleView.setText(getString(R.string.account));

        LinearLayout underLine = (LinearLayout) findViewById(R.id.under_line);
        underLine.setVisibility(View.VISIBLE);

        ImageView backButton = (ImageView) findViewById(R.id.img_left);
        backButton.setImageResource(R.drawable.nav_arrow_white_back);
        backButton.setVisibility(View.VISIBLE);
        backButton.setOnClickListener(new BackClickListener(this));
    }

    // Go Next
    final void onNextClicked() {
        // The text is not trimmed, so spaces count toward the length. Example: "" gives
        // enter_wrong_username, "a" gives account_size, and "ab" or "  " goes to the server.
        if (accountInput.getText().toString().length() != 0) {

            if (accountInput.getText().toString().length() < 2) {
                Toast.makeText(activity,
                        getString(R.string.account_size),
                        Toast.LENGTH_SHORT).show();
            } else {
                // UsernameCheckCallback hides this spinner on both outcomes.
                showProgress();
                LiveApi.checkOpenIdAvailable(activity,
                        accountInput.getText().toString(),
                        new UsernameCheckCallback(this));
            }
        } else {
            Toast.makeText(activity,
                    getString(R.string.enter_wrong_username),
                    Toast.LENGTH_SHORT).show();
        }
    }

    // back button function
    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // Back returns to LoginMenuActivity_V2 like the title arrow, without hiding the keyboard,
        // and consumes the event. Enter runs the same check as the next button, but the event
        // still reaches super.
        boolean resultValue = false;
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            Intent intent = new Intent();
            intent.setClass(activity, LoginMenuActivity_V2.class);
            startActivity(intent);
            activity.finish();
            resultValue = true;
        } else if (keyCode == KeyEvent.KEYCODE_ENTER) {
            onNextClicked();
        }
        return (resultValue ? true : super.onKeyUp(keyCode, event));
    }

    /**
     * Registers the typed name with the password, Facebook id and profile fields drafted in
     * signup_setting; a missing key becomes an empty string. SignupCallback receives email,
     * picture and full name so it can apply them once the account exists.
     */
    final void registerWithSavedSignup() {
        prefs = getSharedPreferences(
                "signup_setting", Context.MODE_PRIVATE);

        // Read from the field rather than from NAME; UsernameCheckCallback has just stored this
        // same text as NAME.
        String open_id = accountInput.getText().toString();
        String fullName = prefs.getString("FULL_NAME", "");
        String password = prefs.getString("password", "");
        String email = prefs.getString("EMAIL", "");
        String facebookId = prefs.getString("FACEBOOK_ID", "");
        String picture = prefs.getString("PICTURE", "");
        LiveApi.registerWithFacebook(activity,
                open_id,
                password, facebookId,
                new SignupCallback(this,
                        email,
                        picture,
                        fullName));
    }

    /**
     * Each key is committed in a separate edit. COVER_PHOTO is reset here, while PICTURE is not
     * among the keys written.
     */
    final void clearSignupSettings() {
        prefs = getSharedPreferences(
                "signup_setting", Context.MODE_PRIVATE);
        prefs.edit().putString("NAME", "").commit();
        prefs.edit().putString("FULL_NAME", "").commit();
        prefs.edit().putString("password", "").commit();
        prefs.edit().putString("EMAIL", "").commit();
        prefs.edit().putString("COVER_PHOTO", "").commit();
        prefs.edit().putString("FACEBOOK_ID", "").commit();
        prefs.edit().putBoolean("fblogin", false).commit();
    }

    /**
     * Reads the PICTURE file name, writes a JPEG copy with the prefix THUMBNAIL_ into the app
     * folder, then uploads both. Example: PICTURE "p.jpg" produces "THUMBNAIL_p.jpg" next to it,
     * and the list sent is ["p.jpg", "THUMBNAIL_p.jpg"].
     */
    final void uploadProfilePicture() {
        prefs = getSharedPreferences(
                "signup_setting", Context.MODE_PRIVATE);
        String picture = prefs.getString("PICTURE", "");
        String thumbnail = "THUMBNAIL_" + picture;
        // Nothing is uploaded when the PICTURE file is missing or does not decode.
        Bitmap source = BitmapFactory.decodeFile(AppUtils.getAppFolderPath() + picture);
        if (picture.equals("") || source == null) {
            return;
        }
        // The copy is always exactly 640 by 640, whatever the source's aspect ratio; false turns
        // off filtering while scaling.
        Bitmap bmpThumbnail = Bitmap.createScaledBitmap(source, 640, 640,
                false);
        BitmapUtils.saveBitmap(bmpThumbnail,
                AppUtils.getAppFolderPath() + thumbnail,
                Bitmap.CompressFormat.JPEG);

        // Bare file names, without the app-folder prefix used for decoding and saving, are handed
        // to the uploader.
        ArrayList<String> paths = new ArrayList<String>();
        paths.add(picture);
        paths.add(thumbnail);

        BatchUploader uploader = new BatchUploader(paths);
        // UploadCallback ignores both completion and failure, so SignupCallback goes on without
        // waiting for the upload.
        uploader.uploadFiles(this, new UploadCallback(this));
    }
}
