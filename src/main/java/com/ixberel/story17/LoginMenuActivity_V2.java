/*
 * Presents an entry screen with three choices: direct login, registration and Facebook login. One
 * click listener handles all three by switching on the view id. onCreate places the logo and
 * slogan from the screen height. Facebook login is a chain of asynchronous steps. The SDK result
 * comes back through onActivityResult into fbLoginManager, and a Graph request then fetches the
 * profile. LiveApi.checkFacebookIdAvailable picks sign-up or login, and each branch ends in
 * SignupActivityV2, MenuActivity or a message. The "signup_setting" preferences are written just
 * before SignupActivityV2 is started.
 */
package com.ixberel.story17;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.FacebookSdk;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.ixberel.story17.model.UserModel;

import org.json.JSONObject;

import java.util.Arrays;

public class LoginMenuActivity_V2 extends PhotoPickerActivity {
    private ImageView logoImage;
    private TextView sloganText;
    private RelativeLayout sloganParent;
    private int screenWidth;
    /**
     * Vertical offsets in pixels, computed in onCreate and applied with setY.
     */
    private float logoY;
    private float sloganY;
    private LinearLayout directLoginButton;
    private RelativeLayout registerButton;
    private RelativeLayout fbLoginButton;
    private int screenHeight;
    /**
     * Handle to the "signup_setting" preferences, reassigned each time the click listener uses it.
     */
    SharedPreferences prefs;
    LoginMenuActivity_V2 self = this;
    /**
     * Created anew on each Facebook click and null until then, which is why onActivityResult
     * checks it before forwarding.
     */
    CallbackManager fbLoginManager;
    View.OnClickListener clickListener = new View.OnClickListener() {
        public void onClick(View view) {
            switch(view.getId()) {
                case R.id.btnRegister:
                    // Clears the Facebook id, the name and the fblogin flag so registration starts
                    // without Facebook data. Each put is committed on its own editor.
                    prefs = LoginMenuActivity_V2.this.getSharedPreferences("signup_setting", Context.MODE_PRIVATE);
                    prefs.edit().putString("FACEBOOK_ID", "").commit();
                    prefs.edit().putString("NAME", "").commit();
                    prefs.edit().putBoolean("fblogin", false).commit();
                    LoginMenuActivity_V2.this.startActivity(new Intent(LoginMenuActivity_V2.this.self, SignupActivityV2.class));
                    LoginMenuActivity_V2.this.self.finish();
                    break;
                case R.id.btnFBLogin:
                    // The SDK is initialised right before use, and a fresh CallbackManager is made
                    // for this attempt.
                    FacebookSdk.sdkInitialize(LoginMenuActivity_V2.this.getApplicationContext());
                    fbLoginManager = CallbackManager.Factory.create();
                    // Starts the Facebook login with public_profile and user_friends read
                    // permissions. The outcome arrives later through onActivityResult, which
                    // passes it to fbLoginManager and so to the callback registered just below.
                    LoginManager.getInstance().logInWithReadPermissions(LoginMenuActivity_V2.this, Arrays.asList(new String[]{"public_profile", "user_friends"}));
                    LoginManager.getInstance().registerCallback(fbLoginManager, new FacebookCallback<LoginResult>() {
                        @Override
                        public void onSuccess(final LoginResult loginResult) {
                            loginResult.getAccessToken().getToken();
                            // With the returned token, a /me request fetches the profile
                            // asynchronously.
                            GraphRequest meRequest = GraphRequest.newMeRequest(loginResult.getAccessToken(), new GraphRequest.GraphJSONObjectCallback() {
                                @Override
                                public void onCompleted(JSONObject profile, GraphResponse response) {
                                    // A null profile ends the flow with nothing shown, since
                                    // progress is not yet visible at this point.
                                    if(profile != null) {
                                        // Only exceptions thrown while starting these calls reach
                                        // the catch below; the later callbacks run outside this
                                        // try.
                                        try {
                                            LoginMenuActivity_V2.this.showProgress();
                                            // The id and the name are read with optString and kept
                                            // final for the nested callbacks. A profile picture
                                            // task then starts in the background alongside the
                                            // availability check.
                                            final String facebookId = profile.optString("id");
                                            final String fullName = profile.optString("name");
                                            (new ProfilePictureTask(LoginMenuActivity_V2.this, LoginMenuActivity_V2.this, facebookId)).execute(new Void[0]);
                                            LiveApi.checkFacebookIdAvailable(LoginMenuActivity_V2.this, facebookId, new LoadResultListener() {
                                                @Override
                                                public void onResult(boolean available, String message) {
                                                    // True means the Facebook id is not yet registered,
                                                    // so a second /me request fetches the e-mail before
                                                    // sign-up. False means the id is used to log in
                                                    // directly.
                                                    if(available) {
                                                        // Not registered yet: fetch the e-mail and continue to sign-up.
                                                        GraphRequest emailRequest = GraphRequest.newMeRequest(loginResult.getAccessToken(), new GraphRequest.GraphJSONObjectCallback() {
                                                            @Override
                                                            public void onCompleted(JSONObject emailResult, GraphResponse emailResponse) {
                                                                // A missing response leaves email null, and a
                                                                // missing field leaves it empty; either way EMAIL
                                                                // and NAME are not written.
                                                                String email = emailResult != null ? emailResult.optString("email") : null;
                                                                LoginMenuActivity_V2.this.prefs = LoginMenuActivity_V2.this.getSharedPreferences("signup_setting", Context.MODE_PRIVATE);
                                                                LoginMenuActivity_V2.this.prefs.edit().putString("FACEBOOK_ID", facebookId).commit();
                                                                LoginMenuActivity_V2.this.prefs.edit().putString("FULL_NAME", fullName).commit();
                                                                LoginMenuActivity_V2.this.prefs.edit().putBoolean("fblogin", true).commit();
                                                                // The name is the part before the first '@'; for
                                                                // example, an '@' at index 5 gives the first five
                                                                // characters.
                                                                if(email != null && email.contains("@")) {
                                                                    String name = email.substring(0, email.indexOf("@"));
                                                                    LoginMenuActivity_V2.this.prefs.edit().putString("EMAIL", email).commit();
                                                                    LoginMenuActivity_V2.this.prefs.edit().putString("NAME", name).commit();
                                                                }

                                                                LoginMenuActivity_V2.this.hideProgress();
                                                                LoginMenuActivity_V2.this.startActivity(new Intent(LoginMenuActivity_V2.this.self, SignupActivityV2.class));
                                                                LoginMenuActivity_V2.this.self.finish();
                                                            }
                                                        });
                                                        // The e-mail request asks only for the email field
                                                        // and runs after its callback is in place.
                                                        Bundle parameters = new Bundle();
                                                        parameters.putString("fields", "email");
                                                        emailRequest.setParameters(parameters);
                                                        emailRequest.executeAsync();
                                                    } else {
                                                        // The registered id logs in with two empty strings
                                                        // passed before it, and progress is hidden first in
                                                        // every outcome.
                                                        LiveApi.loginWithFacebook(LoginMenuActivity_V2.this.self, "", "", facebookId, new UserBlockListener() {
                                                            @Override
                                                            public void onResult(boolean success, String status, UserModel user) {
                                                                LoginMenuActivity_V2.this.hideProgress();
                                                                if(success) {
                                                                    // "ok" stores the user and opens MenuActivity, while
                                                                    // "freezed" and other statuses show dialogs. A
                                                                    // failed call shows the connection error instead of
                                                                    // a dialog.
                                                                    if(status.equals("ok")) {
                                                                        ((Story17Application)LoginMenuActivity_V2.this.self.getApplication()).setUser(user);
                                                                        Intent intent = new Intent();
                                                                        intent.setClass(LoginMenuActivity_V2.this.self, MenuActivity.class);
                                                                        LoginMenuActivity_V2.this.startActivity(intent);
                                                                        LoginMenuActivity_V2.this.self.finish();
                                                                    } else if(status.equals("freezed")) {
                                                                        LoginMenuActivity_V2.this.showMessageDialog(LoginMenuActivity_V2.this.getString(R.string.prompt), LoginMenuActivity_V2.this.getString(R.string.login_noopen));
                                                                    } else {
                                                                        LoginMenuActivity_V2.this.showMessageDialog(LoginMenuActivity_V2.this.getString(R.string.prompt), LoginMenuActivity_V2.this.getString(R.string.login_error));
                                                                    }
                                                                } else {
                                                                    LoginMenuActivity_V2.this.showConnectionError();
                                                                }

                                                            }
                                                        });
                                                    }

                                                }
                                            });
                                        } catch (Exception e) {
                                            LoginMenuActivity_V2.this.hideProgress();
                                            Toast.makeText(LoginMenuActivity_V2.this.self, LoginMenuActivity_V2.this.getString(R.string.failed), Toast.LENGTH_SHORT).show();
                                        }

                                    }
                                }
                            });
                            meRequest.executeAsync();
                        }

                        @Override
                        public void onCancel() {
                            // Both cancel and error hide progress and show the failed toast.
                            LoginMenuActivity_V2.this.hideProgress();
                            Toast.makeText(LoginMenuActivity_V2.this.self, LoginMenuActivity_V2.this.getString(R.string.failed), Toast.LENGTH_SHORT).show();
                        }

                        @Override
                        public void onError(FacebookException error) {
                            LoginMenuActivity_V2.this.hideProgress();
                            Toast.makeText(LoginMenuActivity_V2.this.self, LoginMenuActivity_V2.this.getString(R.string.failed), Toast.LENGTH_SHORT).show();
                        }
                    });
                    break;
                case R.id.btnDirectLogin:
                    LoginMenuActivity_V2.this.startActivity(new Intent(LoginMenuActivity_V2.this.self, LoginActivity_V2.class));
                    LoginMenuActivity_V2.this.self.finish();
                    break;
                default:
                    break;
            }

        }
    };

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.login_menu_activity_v2);
        this.logoImage = (ImageView)this.findViewById(R.id.imgLogo);
        this.sloganText = (TextView)this.findViewById(R.id.txtSlogan);
        this.sloganParent = (RelativeLayout)this.findViewById(R.id.sloganParent);
        this.directLoginButton = (LinearLayout)this.findViewById(R.id.btnDirectLogin);
        this.registerButton = (RelativeLayout)this.findViewById(R.id.btnRegister);
        this.fbLoginButton = (RelativeLayout)this.findViewById(R.id.btnFBLogin);
        this.directLoginButton.setOnClickListener(this.clickListener);
        this.registerButton.setOnClickListener(this.clickListener);
        this.fbLoginButton.setOnClickListener(this.clickListener);
        this.screenWidth = this.getResources().getDisplayMetrics().widthPixels;
        this.screenHeight = this.getResources().getDisplayMetrics().heightPixels;
        // Logo at 1/8 of the screen, slogan halfway between the logo and the middle.
        this.logoY = this.screenHeight / 8.0F;
        // For a screen 1600 pixels high, logoY is 200 and sloganY becomes (800 - 200) / 2 + 200 =
        // 500.
        this.sloganY = this.screenHeight / 2.0F - this.logoY;
        this.sloganY /= 2.0F;
        this.sloganY += this.logoY;
        this.logoImage.setY(this.logoY);
        this.sloganParent.setY(this.sloganY);
        this.hideKeyboard();
    }

    /**
     * Forwards every result to the CallbackManager, which is what delivers onSuccess, onCancel or
     * onError. Exceptions thrown there are caught and dropped.
     */
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if(this.fbLoginManager != null) {
            try {
                this.fbLoginManager.onActivityResult(requestCode, resultCode, data);
            } catch (Exception e) {
            }
        }

    }
}
