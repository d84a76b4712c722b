/*
 * Links the user's Facebook account and uploads their friend list, then opens the friend screen. A
 * button click initializes the SDK, creates the callback manager and starts a login asking for
 * public_profile and user_friends. The login result comes back through onActivityResult into that
 * manager. On success a chain of asynchronous steps runs: fetch the user's own profile, send its
 * id and access token to LiveApi.updateUserInfo, fetch the friends list, trim it to id and name,
 * and upload it with LiveApi.uploadFacebookFriends. A failure at any step hides the progress
 * indicator and shows a short failed toast.
 */
package com.ixberel.story17;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.GraphRequest;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.Arrays;

public class FacebookActivity_V2 extends PhotoPickerActivity {
    /**
     * Self reference, so the anonymous callbacks below can pass this activity as a Context.
     */
    FacebookActivity_V2 activity = this;
    /**
     * Null until the login button is first clicked, which is why onActivityResult checks it before
     * forwarding.
     */
    com.facebook.CallbackManager callbackManager;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.facebook_activity_v2);
        setupTitleBar();
        Button btn = (Button) findViewById(R.id.btn_fb);
        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Progress is shown here, and each failure branch below and the final upload
                // result hide it again.
                showProgress();
                com.facebook.FacebookSdk.sdkInitialize(getApplicationContext());
                callbackManager = com.facebook.CallbackManager.Factory.create();
                // The login starts before registerCallback runs, yet the callback is still
                // reached, because the result only arrives later through onActivityResult and this
                // freshly created manager.
                com.facebook.login.LoginManager.getInstance().logInWithReadPermissions(FacebookActivity_V2.this, Arrays.asList("public_profile", "user_friends"));
                com.facebook.login.LoginManager.getInstance().registerCallback(callbackManager, new com.facebook.FacebookCallback<com.facebook.login.LoginResult>(){

                    @Override
                    public void onSuccess(com.facebook.login.LoginResult loginResult) {
                        // The raw token string is kept here because the profile callback below
                        // needs it after onSuccess has returned.
                        final String token = loginResult.getAccessToken().getToken();
                        GraphRequest request = GraphRequest.newMeRequest(loginResult.getAccessToken(), new GraphRequest.GraphJSONObjectCallback() {

                            @Override
                            public void onCompleted(JSONObject object, com.facebook.GraphResponse response) {
                                // A null object means the profile request failed, so the chain
                                // stops with the failed message.
                                if (object != null) {
                                    try {
                                        JSONObject jsonRequest = new JSONObject();
                                        // optString does not throw on a missing key, unlike the
                                        // getString calls used for the friends below.
                                        jsonRequest.put("facebookID", object.optString("id"));
                                        jsonRequest.put("facebookAccessToken", token);
                                        // The display name is kept for the friend upload, which
                                        // runs only after updateUserInfo reports success.
                                        final String name = object.optString("name");
                                        LiveApi.updateUserInfo(activity, jsonRequest, new BlockResultListener() {
                                            @Override
                                            public void onResult(boolean ok, String err) {
                                                if (ok) {
                                                    // Friends are requested with the same login token,
                                                    // and only once the server has accepted the Facebook
                                                    // link.
                                                    GraphRequest request = GraphRequest.newMyFriendsRequest(loginResult.getAccessToken(), new GraphRequest.GraphJSONArrayCallback() {
                                                        @Override
                                                        public void onCompleted(JSONArray array, com.facebook.GraphResponse response) {
                                                            try {
                                                                // A null array signals that the friends request
                                                                // failed, so nothing is uploaded.
                                                                if (array == null) {
                                                                    hideProgress();
                                                                    Toast.makeText(activity, getString(R.string.failed), Toast.LENGTH_SHORT).show();
                                                                    return;
                                                                }
                                                                final JSONArray arr = new JSONArray();
                                                                // Each friend is reduced to id and name, so two
                                                                // friends become
                                                                // [{"id":a,"name":b},{"id":c,"name":d}]. getString
                                                                // throws if either field is missing, and the catch
                                                                // below then abandons the whole upload.
                                                                for (int i = 0; i < array.length(); i++) {
                                                                    JSONObject item = new JSONObject();
                                                                    item.put("id", array.getJSONObject(i).getString("id"));
                                                                    item.put("name", array.getJSONObject(i).getString("name"));
                                                                    arr.put(item);
                                                                }
                                                                // USER_ID is read from the shared preferences, with
                                                                // an empty default when none is stored.
                                                                LiveApi.uploadFacebookFriends(activity, AppUtils.preferences.getString("USER_ID", ""), name, arr, new HideResultListener() {
                                                                    @Override
                                                                    public void onResult(boolean ok, String err) {
                                                                        hideProgress();
                                                                        if (ok) {
                                                                            Intent intent = new Intent();
                                                                            intent.setClass(activity, FacebookFriendActivity.class);
                                                                            // The trimmed list travels as a JSON string under
                                                                            // the facebook extra, which FacebookFriendActivity
                                                                            // reads back in its onCreate.
                                                                            intent.putExtra("facebook", arr.toString());
                                                                            startActivity(intent);
                                                                            // Finishing removes this screen from the back stack,
                                                                            // so the user does not return to the login step.
                                                                            activity.finish();
                                                                        } else {
                                                                            Toast.makeText(activity, getString(R.string.failed), Toast.LENGTH_SHORT).show();
                                                                        }
                                                                    }
                                                                });
                                                            } catch (JSONException e) {
                                                                hideProgress();
                                                                Toast.makeText(activity, getString(R.string.failed), Toast.LENGTH_SHORT).show();
                                                            }
                                                        }
                                                    });
                                                    // The friends request runs asynchronously, and its
                                                    // callback carries the chain on to the upload.
                                                    request.executeAsync();
                                                } else {
                                                    hideProgress();
                                                    Toast.makeText(activity, getString(R.string.failed), Toast.LENGTH_SHORT).show();
                                                }
                                            }
                                        });
                                    } catch (JSONException e) {
                                        hideProgress();
                                        Toast.makeText(activity, getString(R.string.failed), Toast.LENGTH_SHORT).show();
                                    }
                                } else {
                                    hideProgress();
                                    Toast.makeText(activity, getString(R.string.failed), Toast.LENGTH_SHORT).show();
                                }
                            }
                        });
                        // Starts the profile fetch; everything in the callback above runs only
                        // when this request completes.
                        request.executeAsync();
                    }

                    @Override
                    public void onCancel() {
                        hideProgress();
                        Toast.makeText(activity, getString(R.string.failed), Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onError(com.facebook.FacebookException e) {
                        hideProgress();
                        Toast.makeText(activity, getString(R.string.failed), Toast.LENGTH_SHORT).show();
                    }
                });
            }
        });

    }

    /**
     * Styles the title bar and turns its right button into a skip action that opens
     * FollowFriendActivityV2 and closes this screen.
     */
    private void setupTitleBar()
    {
        RelativeLayout title_bar = (RelativeLayout)findViewById(R.id.title_bar);
        title_bar.setBackgroundResource(R.drawable.actionbar_normal);

        TextView title_name = (TextView)findViewById(R.id.title_name);
        title_name.setText(getString(R.string.fb_friend));
        title_name.setTextColor(Color.WHITE);
        Button right_btn   = (Button)findViewById(R.id.btn_right);
        right_btn.setText(getString(R.string.skip));
        right_btn.setTextColor(Color.WHITE);
        right_btn.setVisibility(View.VISIBLE);
        right_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setClass(activity, FollowFriendActivityV2.class);
                startActivity(intent);
                activity.finish();
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        // Returning true consumes the back key, so this screen is left only through a successful
        // upload or skip.
        if(keyCode == KeyEvent.KEYCODE_BACK)
        {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwarding lets the SDK deliver the login outcome to the callback registered in the
        // click handler.
        if(callbackManager != null)
        {
            callbackManager.onActivityResult(requestCode, resultCode, data);
        }
    }
}
