/*
 * Runs a single-screen signup and registration. The account and password come in as intent extras.
 * The screen collects gender, an avatar, a nickname and an age from a picker, then sends them all
 * through LiveApi.register. On success, it saves the account and the MD5 of the password into the
 * "settings" preferences, hands the returned user to the application and opens
 * PhoneNumberActivity. On failure, it shows a toast and stays. The header back arrow and the Back
 * key both return to SignupActivity.
 */
package com.ixberel.story17;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.ixberel.story17.View.CircleImageView;
import com.ixberel.story17.model.UserModel;

import java.util.ArrayList;

public class SignupSettingActivity extends PhotoPickerActivity {

    SignupSettingActivity activity = this;
    ImageView maleIcon, femaleIcon;
    CircleImageView avatarView;
    EditText nameField;
    TextView birthdayView;

    /**
     * These defaults are what gets sent when the user never touches a control: "male", an empty
     * avatar path and birthday "0".
     */
    String gender = "male";
    String account = "";
    String password = "";
    String nickname = "";
    private String pendingText = "";
    String avatarPath = "";
    String birthday = "0";
    /**
     * Filled at the end of onCreate, before any click can reach the picker that reads it.
     */
    ArrayList<String> birthdayOptions = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        this.setContentView(R.layout.signup_setting_activity);
        initHeader();

        Bundle bundle = getIntent().getExtras();
        // Both extras are optional, and a missing key leaves the field as "".
        if (bundle != null) {
            if (bundle.containsKey("account")) {
                account = bundle.getString("account");
            }

            if (bundle.containsKey("password")) {
                password = bundle.getString("password");
            }
        }

        avatarView = (CircleImageView) findViewById(R.id.pic);
        maleIcon = (ImageView) findViewById(R.id.m_icon);
        femaleIcon = (ImageView) findViewById(R.id.f_icon);
        nameField = (EditText) findViewById(R.id.name);
        birthdayView = (TextView) findViewById(R.id.birthday);

        // Each gender icon sets the value and swaps both images, so exactly one icon shows as
        // active after a tap.
        maleIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gender = "male";
                maleIcon.setImageResource(R.drawable.gender_m_active);
                femaleIcon.setImageResource(R.drawable.gender_f);
            }
        });

        femaleIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gender = "female";
                maleIcon.setImageResource(R.drawable.gender_m);
                femaleIcon.setImageResource(R.drawable.gender_f_active);
            }
        });

        avatarView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startImagePick(true, true, true, new ImageResultCallback() {
                    @Override
                    public void onImageResult(boolean done, boolean success, String imgPath) {
                        if (success == true) {
                            // Keeps the picker's relative path, which is sent to register as is
                            // and joined to the app folder only for display; a failed pick leaves
                            // the previous avatar.
                            avatarPath = imgPath;
                            avatarView.setImageBitmap(BitmapUtils.loadBitmap(AppUtils.getAppFolderPath() + avatarPath, 1));
                        } else {
                            showConnectionError();
                        }
                    }
                });
            }
        });

        birthdayView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the picker at index 0; the callback ignores the success flag and maps
                // index i to age 15+i, so index 0 gives "15".
                showItemPicker(getString(R.string.sign_birthday), birthdayOptions, 0, new ResultCallback() {
                    @Override
                    public void onResult(boolean success, int selectedIndex) {
                        birthday = birthdayOptions.get(selectedIndex);
                        birthdayView.setText(birthday);
                    }
                });
            }
        });

        birthdayOptions.clear();
        // Adds ages 15 through 70 inclusive, 56 strings in total; the chosen age is what gets sent
        // as birthday.
        for (int age = 15; age < 71; age++) {
            birthdayOptions.add(String.valueOf(age));
        }
        showKeyboard();
    }

    private void initHeader (){
        TextView titleName = (TextView) findViewById(R.id.title_name);
        titleName.setText(getString(R.string.singup));

        ImageView backbutton = (ImageView) findViewById(R.id.img_left);
        backbutton.setImageResource(R.drawable.nav_arrow_white_back);
        backbutton.setVisibility(View.VISIBLE);
        backbutton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent it = new Intent();
                it.setClass(activity, SignupActivity.class);
                activity.startActivity(it);
                activity.finish();
            }
        });

        Button nextButton = (Button) findViewById(R.id.btn_right);
        nextButton.setText(getString(R.string.next));
        nextButton.setVisibility(View.VISIBLE);
        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideKeyboard();
                // Only an empty field is rejected; a name made only of spaces passes and is sent
                // unchanged.
                if (nameField.getText().toString().length() == 0) {
                    Toast.makeText(activity, getString(R.string.entet_niname), Toast.LENGTH_SHORT).show();
                } else {
                    nickname = nameField.getText().toString();
                    showProgress();
                    // The progress indicator is shown before the call, and the callback hides it
                    // for either outcome.
                    LiveApi.register(activity, account, password, nickname, birthday, gender, avatarPath, new UserReportListener() {
                        @Override
                        public void onResult(boolean success, String description, UserModel user) {
                            hideProgress();
                            if (success == true) {
                                hideKeyboard();
                                // Stores the account as given but only the MD5 of the password.
                                saveSetting("account", account);
                                saveSetting("password", AppUtils.md5(password));
                                Story17Application app = (Story17Application) getApplication();
                                // Stores the registered user on the application object before this
                                // screen finishes.
                                app.setUser(user);
                                Intent it = new Intent();
                                it.setClass(activity, PhoneNumberActivity.class);
                                activity.startActivity(it);
                                activity.finish();
                            } else {
                                Toast.makeText(activity, activity.getString(R.string.error_failed), Toast.LENGTH_SHORT).show();
                            }
                        }
                    });
                }
            }
        });
    }

    /**
     * Writes to the "settings" file, not "signup_setting", and commit() saves each key
     * synchronously.
     */
    public void saveSetting(String key, String value){
        SharedPreferences pref = getSharedPreferences("settings", MODE_PRIVATE);
        SharedPreferences.Editor prefsEditor = pref.edit();
        prefsEditor.putString(key, value);
        prefsEditor.commit();
    }

    // ==================
    // Key event
    // ==================

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Handled in onKeyDown and consumed with true, matching the header back arrow.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            Intent it = new Intent();
            it.setClass(activity, SignupActivity.class);
            startActivity(it);
            activity.finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
