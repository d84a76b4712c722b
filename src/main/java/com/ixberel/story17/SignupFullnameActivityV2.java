/*
 * Runs the full-name step of signup, backed by the "signup_setting" preferences file that the
 * other signup steps also use. When the "fblogin" flag is set and a FULL_NAME is already stored,
 * the field starts filled with that name. The Next button and the Enter key call goNext(false),
 * which checks and saves the typed name. Skip calls goNext(true), which clears the name. Both
 * paths then replace this screen with SignupPhotoActivityV2.
 */
package com.ixberel.story17;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

public class SignupFullnameActivityV2 extends PhotoPickerActivity {
    /**
     * Holds this activity so the anonymous listeners can pass it as a Context, since inside them
     * `this` is the listener.
     */
    private SignupFullnameActivityV2 activity = this;
    private Button nextButton;
    private EditText fullNameField;
    private SharedPreferences prefs;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        this.setContentView(R.layout.signup_activity_fullname_v2);
        initHeader();

        nextButton = (Button) findViewById(R.id.btn_next);
        fullNameField = (EditText) findViewById(R.id.fullname);

        prefs = getSharedPreferences("signup_setting", MODE_PRIVATE);
        boolean fbLogin = prefs.getBoolean("fblogin", false);
        String fullName = prefs.getString("FULL_NAME", "");

        // Pre-fills only when both conditions hold; for example, fblogin true and FULL_NAME " Ann
        // Lee " shows "Ann Lee".
        if (fbLogin && !fullName.equals("")){
            fullNameField.setText(fullName.trim());
        }

        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goNext(false);
            }
        });

        showKeyboard();
    }

    private void initHeader (){
        TextView titleName = (TextView) findViewById(R.id.title_name);
        titleName.setText(getString(R.string.full_name));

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
     * abandon=true stores an empty FULL_NAME with no checks; abandon=false moves on only when the
     * input is valid and otherwise stays here with a toast.
     */
    final void goNext(boolean abandon){
        hideKeyboard();
        if (abandon) {
            prefs = getSharedPreferences("signup_setting", MODE_PRIVATE);
            // commit() writes synchronously, so the cleared value is stored before the next
            // activity starts.
            prefs.edit().putString("FULL_NAME","").commit();

            Intent it = new Intent();
            it.setClass(activity, SignupPhotoActivityV2.class);
            startActivity(it);
            activity.finish();

        } else {
            // The trimmed length must be over 2: "Al" or "  Al  " (2) is rejected, and "Ann" (3)
            // is accepted.
            if (fullNameField.getText().toString().trim().length() > 2){
                showProgress();
                prefs = getSharedPreferences("signup_setting", MODE_PRIVATE);
                // Saves the untrimmed text, so any spaces the user typed around the name are kept
                // in FULL_NAME.
                prefs.edit().putString("FULL_NAME", fullNameField.getText().toString()).commit();
                Intent it = new Intent();
                it.setClass(activity, SignupPhotoActivityV2.class);
                startActivity(it);
                activity.finish();
            } else {
                Toast.makeText(activity, getString(R.string.fullname_size), Toast.LENGTH_SHORT).show();
            }
        }

    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // Returning true before the superclass call stops the default Back handling, so Back does
        // nothing on this step.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return true;
        }
        // Enter runs the same check as Next and then still falls through to the superclass
        // handler.
        if (keyCode == KeyEvent.KEYCODE_ENTER) {
            goNext(false);
        }
        return super.onKeyUp(keyCode, event);
    }
}
