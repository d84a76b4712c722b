/*
 * Runs the profile-picture step of signup. Tapping the avatar starts the inherited image picker.
 * On success, the path it returns is saved under PICTURE in "signup_setting", and the bitmap is
 * loaded from the app folder into the avatar. Next advances to SignupEmailActivityV2 only once a
 * non-blank PICTURE is stored. Skip clears PICTURE and COVER_PHOTO and advances anyway. The Back
 * key is swallowed.
 */
package com.ixberel.story17;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixberel.story17.View.CircleImageView;

public class SignupPhotoActivityV2 extends PhotoPickerActivity {
    private SignupPhotoActivityV2 activity = this;
    private Button nextButton;
    CircleImageView avatarView;
    /**
     * Starts empty and changes only after a successful pick.
     */
    String picturePath = "";
    SharedPreferences prefs;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        this.setContentView(R.layout.signup_setting_activity_v2);
        initHeader();

        avatarView = (CircleImageView) findViewById(R.id.pic);
        nextButton = (Button) findViewById(R.id.btn_next);

        avatarView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startImagePick(true, true, true, new ImageResultCallback() {
                    @Override
                    public void onImageResult(boolean done, boolean success, String imgPath) {
                        // Only a successful pick changes the stored picture; a failed one keeps
                        // whatever was chosen before.
                        if (success == true) {
                            picturePath = imgPath;

                            prefs = getSharedPreferences("signup_setting", MODE_PRIVATE);
                            prefs.edit().putString("PICTURE", picturePath).commit();
                            // The returned path is appended to the app folder path, so it is
                            // relative to that folder; with folder "/x/" and imgPath "a.jpg", the
                            // file read is "/x/a.jpg".
                            avatarView.setImageBitmap(BitmapUtils.loadBitmap(AppUtils.getAppFolderPath() + picturePath, 1));
                        } else {
                            // On failure, the inherited connection-error message is shown and the
                            // avatar is left unchanged.
                            showConnectionError();
                        }
                    }
                });
            }
        });

        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goNext(false);
            }
        });

        // This screen has no text input, so the keyboard left open by the previous step is hidden.
        hideKeyboard();
    }

    private void initHeader () {
        TextView titleName = (TextView) findViewById(R.id.title_name);
        titleName.setText(getString(R.string.signup_title_picture));

        LinearLayout underLine = (LinearLayout) findViewById(R.id.under_line);
        underLine.setVisibility(View.VISIBLE);

        Button skip = (Button) findViewById(R.id.btn_right);
        skip.setText(getString(R.string.skip));
        skip.setVisibility(View.VISIBLE);
        skip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goNext(true);
            }
        });
    }

    /**
     * Both paths lead to SignupEmailActivityV2 and finish this screen; only the non-abandon path
     * can stay put.
     */
    final void goNext(boolean abandon){
        if (abandon) {
            prefs = getSharedPreferences("signup_setting", MODE_PRIVATE);
            // Clears both image keys in one commit, so later steps see no picture or cover photo.
            prefs.edit().putString("COVER_PHOTO","").putString("PICTURE","").commit();
            Intent it = new Intent();
            it.setClass(activity, SignupEmailActivityV2.class);
            startActivity(it);
            activity.finish();

        } else {
            prefs = getSharedPreferences("signup_setting", MODE_PRIVATE);
            // Reads the stored preference rather than picturePath, so a PICTURE saved earlier in
            // the signup also satisfies Next; when it is blank, Next does nothing and shows no
            // message.
            if (!prefs.getString("PICTURE","").trim().equals("")){
                Intent it = new Intent();
                it.setClass(activity, SignupEmailActivityV2.class);
                startActivity(it);
                activity.finish();
            }
        }

    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Returns true before the superclass call, so Back has no effect on this step.
            return true;
        }
        return super.onKeyUp(keyCode, event);
    }
}
