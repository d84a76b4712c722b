/*
 * Signs a user in with an account and a password. onCreate wires the login button, a focus
 * listener on the password field and a forgot-password link. The button, and an ENTER key-up while
 * the password field has focus, both lead to attemptLogin. attemptLogin checks that both fields
 * are filled in and that a network is connected, then calls LiveApi.login and branches on its
 * result. On status "ok" it stores the account and an MD5 digest of the password, puts the user on
 * the application and moves to MenuActivity; back navigation goes to LoginMenuActivity_V2.
 */
package com.ixberel.story17;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ixberel.story17.model.UserModel;

public class LoginActivity_V2 extends PhotoPickerActivity {
    /**
     * Lets the anonymous listeners reach the activity as LoginActivity_V2.this.self when they
     * build intents or finish.
     */
    LoginActivity_V2 self = this;
    EditText accountInput;
    EditText passwordInput;
    private RelativeLayout loginButton;
    /**
     * Set by the focus listener in onCreate and read by onKeyUp, so ENTER submits only from the
     * password field.
     */
    boolean passwordFocused = false;
    private TextView forgotPasswordButton;
    /**
     * Both are fetched again on every attemptLogin call, so the network check uses the state at
     * the moment of the tap.
     */
    private ConnectivityManager connectivityManager;
    private NetworkInfo networkInfo;
    private View.OnClickListener loginClickListener = new View.OnClickListener() {
        public void onClick(View view) {
            LoginActivity_V2.this.attemptLogin();
        }
    };

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.longin_activity_v2);
        this.initTitleBar();
        this.accountInput = (EditText)this.findViewById(R.id.account);
        this.passwordInput = (EditText)this.findViewById(R.id.password);
        this.loginButton = (RelativeLayout)this.findViewById(R.id.btnLogin);
        this.loginButton.setOnClickListener(this.loginClickListener);
        this.passwordInput.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            public void onFocusChange(View view, boolean hasFocus) {
                LoginActivity_V2.this.passwordFocused = hasFocus;
            }
        });
        this.forgotPasswordButton = (TextView)this.findViewById(R.id.forgot);
        this.forgotPasswordButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                Intent intent = new Intent();
                intent.setClass(LoginActivity_V2.this.self, ForgotPasswordActivity.class);
                LoginActivity_V2.this.startActivity(intent);
            }
        });
        this.showKeyboard();
    }

    /**
     * Fills the title bar with the login title and a visible underline. Its back arrow opens
     * LoginMenuActivity_V2 and finishes this activity, the same as the BACK key in onKeyUp.
     */
    private void initTitleBar() {
        ((TextView)this.findViewById(R.id.title_name)).setText(this.getString(R.string.log_in_only));
        ((LinearLayout)this.findViewById(R.id.under_line)).setVisibility(View.VISIBLE);
        ImageView backButton = (ImageView)this.findViewById(R.id.img_left);
        backButton.setImageResource(R.drawable.nav_arrow_back);
        backButton.setVisibility(View.VISIBLE);
        backButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                Intent intent = new Intent();
                intent.setClass(LoginActivity_V2.this.self, LoginMenuActivity_V2.class);
                LoginActivity_V2.this.startActivity(intent);
                LoginActivity_V2.this.self.finish();
            }
        });
    }

    /**
     * Writes one string into the private "settings" preferences; commit writes synchronously
     * before it returns.
     */
    public void saveSetting(String key, String value) {
        SharedPreferences.Editor editor = this.getSharedPreferences("settings", Context.MODE_PRIVATE).edit();
        editor.putString(key, value);
        editor.commit();
    }

    public boolean onKeyUp(int keyCode, KeyEvent event) {
        boolean handled;
        // BACK is fully handled here and returns true, so the superclass never sees it.
        if(keyCode == KeyEvent.KEYCODE_BACK) {
            Intent intent = new Intent();
            intent.setClass(this.self, LoginMenuActivity_V2.class);
            this.startActivity(intent);
            this.self.finish();
            handled = true;
        } else {
            // ENTER on the password field starts a login, but the event still goes to super, and
            // super's return value is used.
            if(keyCode == KeyEvent.KEYCODE_ENTER && this.passwordFocused) {
                this.attemptLogin();
            }

            handled = super.onKeyUp(keyCode, event);
        }

        return handled;
    }

    final void attemptLogin() {
        // Length is checked on the raw text, so a field holding only spaces counts as filled in.
        if(this.accountInput.getText().toString().length() != 0 && this.passwordInput.getText().toString().length() != 0) {
            this.connectivityManager = (ConnectivityManager)this.getSystemService("connectivity");
            // getActiveNetworkInfo returns null when no network is active, hence the null test
            // before isConnected.
            this.networkInfo = this.connectivityManager.getActiveNetworkInfo();
            if(this.networkInfo != null && this.networkInfo.isConnected()) {
                this.hideKeyboard();
                this.showProgress();
                LiveApi.login(this.self, this.accountInput.getText().toString(), this.passwordInput.getText().toString(), new UserUnblockListener() {
                    @Override
                    public void onResult(boolean success, String status, UserModel user) {
                        // Progress is hidden before branching, so each outcome runs without the
                        // spinner.
                        LoginActivity_V2.this.hideProgress();
                        if(success) {
                            // On success, "ok" logs the user in, "freezed" shows login_noopen and
                            // any other status shows login_error; a failed call shows login_fail.
                            if(status.equals("ok")) {
                                // The inputs are read again when the result arrives, so the saved
                                // account is the field text at that moment; only the MD5 digest of
                                // the password is stored.
                                LoginActivity_V2.this.saveSetting("account", LoginActivity_V2.this.accountInput.getText().toString());
                                LoginActivity_V2.this.saveSetting("password", AppUtils.md5(LoginActivity_V2.this.passwordInput.getText().toString()));
                                ((Story17Application)LoginActivity_V2.this.self.getApplication()).setUser(user);
                                Intent intent = new Intent();
                                intent.setClass(LoginActivity_V2.this.self, MenuActivity.class);
                                LoginActivity_V2.this.startActivity(intent);
                                LoginActivity_V2.this.self.finish();
                            } else if(status.equals("freezed")) {
                                LoginActivity_V2.this.showMessageDialog(LoginActivity_V2.this.getString(R.string.prompt), LoginActivity_V2.this.getString(R.string.login_noopen));
                            } else {
                                LoginActivity_V2.this.showMessageDialog(LoginActivity_V2.this.getString(R.string.prompt), LoginActivity_V2.this.getString(R.string.login_error));
                            }
                        } else {
                            LoginActivity_V2.this.showMessageDialog(LoginActivity_V2.this.getString(R.string.prompt), LoginActivity_V2.this.getString(R.string.login_fail));
                        }

                    }
                });
            } else {
                Toast.makeText(this.self, this.getString(R.string.login_internet), Toast.LENGTH_SHORT).show();
            }
        } else {
            Toast.makeText(this.self, this.getString(R.string.login_enter), Toast.LENGTH_SHORT).show();
        }

    }
}
