/*
 * Links the user's Facebook account and uploads their friend list, or lets them skip. The button
 * click initializes the SDK, starts a login asking for public_profile and user_friends, and
 * registers a callback. On success a chain of asynchronous steps runs, each started from the
 * previous one's callback: a Graph /me request, LiveApi.updateUserInfo with the Facebook ID and
 * token, a my-friends Graph request, and LiveApi.uploadFacebookFriends with id and name pairs. The
 * chain ends by opening FacebookFriendActivity with the friend IDs. Each failure along the chain
 * hides the progress shown at login success and shows the "failed" toast. onActivityResult
 * forwards results to callbackManager so the SDK can complete the login.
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

import java.util.Arrays;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FacebookActivity extends PhotoPickerActivity {
    /**
     * The nested anonymous callbacks below refer to the activity through this field.
     */
    FacebookActivity activity=this;
    com.facebook.CallbackManager callbackManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.facebook_activity);
        setupTitleBar();
        ((Button) findViewById(R.id.btn_fb)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // SDK setup and the callback manager are created on each tap, so callbackManager
                // stays null until the first tap.
                com.facebook.FacebookSdk.sdkInitialize(activity.getApplicationContext());

                callbackManager = com.facebook.CallbackManager.Factory.create();
                // The login result comes back later through onActivityResult, so registering the
                // callback right after this call still happens before the result is delivered.
                com.facebook.login.LoginManager.getInstance().logInWithReadPermissions(activity, Arrays.asList(new String[]{"public_profile", "user_friends"}));
                com.facebook.login.LoginManager.getInstance().registerCallback(callbackManager, new com.facebook.FacebookCallback<com.facebook.login.LoginResult>() {

                    @Override
                    public void onSuccess(final com.facebook.login.LoginResult loginResult) {
                        // Progress is shown only once login has succeeded; every branch below ends
                        // by hiding it.
                        activity.showProgress();
                        // Kept in a final local so the nested callback can send the token to
                        // LiveApi.
                        final String accessToken = loginResult.getAccessToken().getToken();

                        GraphRequest request = GraphRequest.newMeRequest(loginResult.getAccessToken(),
                                new GraphRequest.GraphJSONObjectCallback() {
                                    @Override
                                    public void onCompleted(
                                            JSONObject user,
                                            com.facebook.GraphResponse response) {
                                        if (user != null) {
                                            try {
                                                JSONObject data = new JSONObject();
                                                // optString yields an empty string when "id" is
                                                // absent, so a missing ID is sent as empty rather
                                                // than failing here.
                                                data.put("facebookID", user.optString("id"));
                                                data.put("facebookAccessToken", accessToken);
                                                // The user's display name is carried down to the
                                                // friend upload, two callbacks later.
                                                final String fbUserName=user.optString("name");
                                                LiveApi.updateUserInfo(activity, data, new BlockResultListener() {
                                                    @Override
                                                    public void onResult(boolean success, String error) {
                                                        if(success){
                                                            // The friend list is fetched only after the user
                                                            // info update succeeds.
                                                            GraphRequest  pullFriendRequest = GraphRequest.newMyFriendsRequest(loginResult.getAccessToken(),
                                                                    new GraphRequest.GraphJSONArrayCallback() {
                                                                        @Override
                                                                        public void onCompleted(JSONArray jsonArray, com.facebook.GraphResponse response) {
                                                                            try {
                                                                                // The array is null when the friends request failed;
                                                                                // the chain ends here with the failure toast.
                                                                                if (jsonArray == null) {
                                                                                    activity.hideProgress();
                                                                                    Toast.makeText(activity,activity.getString(R.string.failed),Toast.LENGTH_SHORT).show();
                                                                                    return;
                                                                                }
                                                                                // Two parallel arrays are built: rawDataArray holds
                                                                                // id and name objects for the upload, and dataArray
                                                                                // holds the bare IDs for the next screen. Example:
                                                                                // [{"id":"1","name":"A",...}] gives
                                                                                // [{"id":"1","name":"A"}] and ["1"]. getString
                                                                                // throws JSONException when a field is missing,
                                                                                // which ends the chain in the catch below.
                                                                                JSONArray rawDataArray=new JSONArray();
                                                                                JSONArray dataArray=new JSONArray();
                                                                                for(int x=0;x<jsonArray.length();x++){
                                                                                    JSONObject structure=new JSONObject();
                                                                                    structure.put("id",jsonArray.getJSONObject(x).getString("id"));
                                                                                    structure.put("name", jsonArray.getJSONObject(x).getString("name"));
                                                                                    rawDataArray.put(structure);
                                                                                    dataArray.put(jsonArray.getJSONObject(x).getString("id"));
                                                                                }
                                                                                // The stored USER_ID is sent, or an empty string if
                                                                                // none is saved.
                                                                                LiveApi.uploadFacebookFriends(activity, AppUtils.preferences.getString("USER_ID", ""), fbUserName, rawDataArray, new HideResultListener() {
                                                                                    @Override
                                                                                    public void onResult(boolean success, String error) {
                                                                                        activity.hideProgress();
                                                                                        if (success) {
                                                                                            Intent intent = new Intent();
                                                                                            intent.setClass(activity, FacebookFriendActivity.class);
                                                                                            // The friend IDs are passed as a JSON array string
                                                                                            // under "facebook".
                                                                                            intent.putExtra("facebook", dataArray.toString());
                                                                                            activity.startActivity(intent);
                                                                                            // Finishing removes this screen, so Back from the
                                                                                            // friend list does not return to it.
                                                                                            activity.finish();
                                                                                        }else{
                                                                                            Toast.makeText(activity,activity.getString(R.string.failed),Toast.LENGTH_SHORT).show();
                                                                                        }
                                                                                    }
                                                                                });
                                                                            }catch (JSONException e){
                                                                                activity.hideProgress();
                                                                                Toast.makeText(activity,activity.getString(R.string.failed),Toast.LENGTH_SHORT).show();
                                                                            }
                                                                        }
                                                                    });
                                                            pullFriendRequest.executeAsync();
                                                        }else{
                                                            activity.hideProgress();
                                                            Toast.makeText(activity,activity.getString(R.string.failed),Toast.LENGTH_SHORT).show();
                                                        }
                                                    }
                                                });

                                            }catch (JSONException e){
                                                activity.hideProgress();
                                                Toast.makeText(activity,activity.getString(R.string.failed),Toast.LENGTH_SHORT).show();
                                            }
                                        } else {
                                            activity.hideProgress();
                                            Toast.makeText(activity,activity.getString(R.string.failed),Toast.LENGTH_SHORT).show();
                                        }
                                    }
                                });
                        // Only the first request is started here; each later step starts from its
                        // predecessor's callback.
                        request.executeAsync();
                    }

                    @Override
                    public void onCancel() {
                        // A cancelled login just ends, with no toast.
                        activity.hideProgress();
                    }

                    @Override
                    public void onError(com.facebook.FacebookException exception) {
                        activity.hideProgress();
                        Toast.makeText(activity,activity.getString(R.string.failed),Toast.LENGTH_SHORT).show();
                    }
                });
            }
        });

    }
    /**
     * Reuses the shared title bar layout, where the right button becomes "skip".
     */
    private void setupTitleBar(){
        RelativeLayout bar = (RelativeLayout)findViewById(R.id.title_bar);
        bar.setBackgroundResource(R.drawable.actionbar_normal);

        TextView title = (TextView)findViewById(R.id.title_name);
        title.setText(getString(R.string.fb_friend));
        title.setTextColor(Color.WHITE);

        Button rightBtn = (Button)findViewById(R.id.btn_right);
        rightBtn.setText(getString(R.string.skip));
        rightBtn.setTextColor(Color.WHITE);
        rightBtn.setVisibility(View.VISIBLE);
        rightBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setClass(activity, FollowFriendActivity.class);
                activity.startActivity(intent);
                // Finishing here too, so neither path leaves this screen on the back stack.
                activity.finish();
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK){
            // Back is swallowed, so the screen is left only through skip or a completed link.
            return true;
        }
        return super.onKeyDown(keyCode,event);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // callbackManager is null until the login button is tapped, so results before that are not
        // forwarded.
        if (callbackManager != null) {
            callbackManager.onActivityResult(requestCode, resultCode, data);
        }
    }
}
