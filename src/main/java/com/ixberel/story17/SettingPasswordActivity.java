/*
 * Lets the signed-in user change their password using three fields: the current password, the new
 * one and a repeat of it. onCreate styles the status bar, fetches the input method manager and
 * builds the title bar, and only then looks up the three fields, which the title-bar handlers read
 * at click time. The done button checks the fields locally and calls LiveApi.changePassword only
 * when every check passes. The reply then decides between a success toast that closes the screen
 * and an error toast that keeps it open.
 */
package com.ixberel.story17;

import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

public class SettingPasswordActivity extends BaseActivity {

    SettingPasswordActivity self = this;

    EditText nowPassword;
    EditText newPassword;
    EditText againPassword;

    /**
     * Set in onCreate before setupTitleBar, so both title-bar handlers find it assigned when they
     * hide the keyboard.
     */
    InputMethodManager inputMethodManager = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(com.ixberel.story17.R.layout.setting_password_activity);
        // Any exception while colouring the status bar is swallowed so the screen still opens.
        try
        {
            if(Build.VERSION.SDK_INT >= 21){
                Window window = this.getWindow();
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                window.setStatusBarColor(this.getResources().getColor(com.ixberel.story17.R.color.status_bar_color));
            }
        }
        catch(Exception e)
        {

        }

        inputMethodManager = (InputMethodManager)this.getSystemService(Context.INPUT_METHOD_SERVICE);

        setupTitleBar();

        nowPassword = (EditText) findViewById(com.ixberel.story17.R.id.now_pass);
        newPassword = (EditText) findViewById(com.ixberel.story17.R.id.new_pass);
        againPassword = (EditText) findViewById(com.ixberel.story17.R.id.again_pass);
    }

    private void setupTitleBar() {

        RelativeLayout titleBar = (RelativeLayout) findViewById(R.id.title_bar);
        titleBar.setBackgroundResource(R.drawable.actionbar_normal);

        TextView titleName = (TextView) findViewById(R.id.title_name);
        titleName.setText(getString(R.string.change_password));
        titleName.setTextColor(Color.WHITE);

        ImageView imgLeft = (ImageView) findViewById(R.id.img_left);
        imgLeft.setImageResource(R.drawable.btn_rrow_selector);
        imgLeft.setVisibility(View.VISIBLE);
        imgLeft.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {

                // Closes the keyboard through the decor view's window token before leaving the
                // screen.
                ViewGroup container = (ViewGroup) self.getWindow().getDecorView();
                inputMethodManager.hideSoftInputFromWindow(container.getWindowToken(), 0);

                self.finish();
            }
        });

        Button btnRight = (Button) findViewById(R.id.btn_right);
        btnRight.setText(getString(R.string.done));
        btnRight.setTextColor(Color.WHITE);
        btnRight.setVisibility(View.VISIBLE);
        btnRight.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                ViewGroup container = (ViewGroup) self.getWindow().getDecorView();
                inputMethodManager.hideSoftInputFromWindow(container.getWindowToken(), 0);

                // Checks run in a fixed order and stop at the first failure: any empty field, then
                // new and repeat not being identical (compareTo is case-sensitive), then a new
                // password shorter than five characters. For example, new "abcd" with repeat
                // "abcd" passes the match test but fails the length test, while "abcde" with
                // "abcdE" fails as a mismatch.
                if(nowPassword.getText().toString().length() == 0 || newPassword.getText().toString().length() == 0 || againPassword.getText().toString().length() == 0){
                    Toast.makeText(self, getString(R.string.setting_password), Toast.LENGTH_SHORT).show();
                }else{
                    if(newPassword.getText().toString().compareTo(againPassword.getText().toString()) != 0){
                        Toast.makeText(self, getString(R.string.password_same), Toast.LENGTH_SHORT).show();
                    }else if(newPassword.getText().toString().length() < 5)
                    {
                        Toast.makeText(self, getString(R.string.password_size), Toast.LENGTH_SHORT).show();
                    }else{
                        // The user id is read from AppUtils.preferences under USER_ID; the current
                        // and new passwords are sent as typed.
                        LiveApi.changePassword(self, AppUtils.preferences.getString("USER_ID", ""), nowPassword.getText().toString(), newPassword.getText().toString(), new MessageCallback() {
                            @Override
                            public void onResult(boolean isSuccess, String token) {
                                // A false isSuccess shows error_failed. On success the returned
                                // text counts as accepted only if it contains "ok" anywhere, and
                                // only then does the screen close.
                                if(isSuccess){
                                    if(token.contains("ok")){
                                        Toast.makeText(self, getString(R.string.password_ok), Toast.LENGTH_SHORT).show();
                                        self.finish();
                                    }else{
                                        Toast.makeText(self, getString(R.string.password_error), Toast.LENGTH_SHORT).show();
                                    }
                                }else{
                                    Toast.makeText(self, getString(R.string.error_failed), Toast.LENGTH_SHORT).show();
                                }
                            }
                        });
                    }
                }
            }
        });
    }
}
