/*
 * Runs the password step of signup. The Next button and the Enter key call submitPassword, which
 * stores the typed password under "password" in the shared "signup_setting" preferences and
 * replaces this screen with SignupFullnameActivityV2. If the input is too short, it shows a toast
 * instead. The header back arrow and the Back key both restart SignupActivityV2 and finish this
 * activity, so this screen never stays on the back stack.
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
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

/**
 * Password input v2.
 */

public class SignupPasswordActivityV2 extends PhotoPickerActivity {

    private Button nextButton;
    private EditText passwordField;
    private SharedPreferences prefs;
    /**
     * Lets the anonymous listeners refer to the activity as a Context.
     */
    SignupPasswordActivityV2 activity = this;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        this.setContentView(R.layout.signup_activity_password_v2);
        initHeader();

        nextButton = (Button) findViewById(R.id.btn_next);
        passwordField = (EditText) findViewById(R.id.password);

        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submitPassword();
            }
        });

        showKeyboard();
    }

    private void initHeader (){
        TextView titleName = (TextView) findViewById(R.id.title_name);
        titleName.setText(getString(R.string.password));

        LinearLayout underLine = (LinearLayout) findViewById(R.id.under_line);
        underLine.setVisibility(View.VISIBLE);

        // The header's left image acts as a back arrow that returns to SignupActivityV2.
        ImageView backbutton = (ImageView) findViewById(R.id.img_left);
        backbutton.setImageResource(R.drawable.nav_arrow_white_back);
        backbutton.setVisibility(View.VISIBLE);
        backbutton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hides the keyboard before leaving so it doesn't linger over the next screen.
                hideKeyboard();
                Intent it = new Intent();
                it.setClass(activity, SignupActivityV2.class);
                activity.startActivity(it);
                activity.finish();
            }
        });
    }

    final void submitPassword(){
        hideKeyboard();
        // The check counts raw characters, including spaces: "abcd" (4) is rejected, while "abcde"
        // or "    a" (5) passes.
        if (passwordField.getText().toString().length() >= 5) {
            prefs = getSharedPreferences("signup_setting", MODE_PRIVATE);
            // Saved exactly as typed, and commit() writes it before the next step starts.
            prefs.edit().putString("password", passwordField.getText().toString()).commit();
            Intent it = new Intent();
            it.setClass(activity, SignupFullnameActivityV2.class);
            startActivity(it);
            activity.finish();
        } else {
            Toast.makeText(activity, getString(R.string.password_size), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // Back is handled explicitly and returns true, so the superclass never sees it; it mirrors
        // the header arrow.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            Intent it = new Intent();
            it.setClass(activity, SignupActivityV2.class);
            startActivity(it);
            activity.finish();
            return true;
        }
        // Enter submits, and the key event still goes on to the superclass.
        if (keyCode == KeyEvent.KEYCODE_ENTER) {
            submitPassword();
        }
        return super.onKeyUp(keyCode, event);
    }
}
