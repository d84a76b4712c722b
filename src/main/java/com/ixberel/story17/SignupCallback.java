/*
 * Handles the result of the Facebook-based registration started from the username screen. On
 * success it copies email, picture and full name onto the returned UserModel and into a JSON
 * update, sets the application user, starts the picture upload and the profile update, then opens
 * PhoneSearchActivity, clears the drafts and finishes the screen. On failure it shows signup_fail.
 */
package com.ixberel.story17;

import android.content.Intent;
import android.widget.Toast;

import com.ixberel.story17.model.UserModel;

import org.json.JSONException;
import org.json.JSONObject;

class SignupCallback implements UserReportListener {
    final SignupActivityV2 activity;
    final String email;
    final String picture;
    /**
     * Receives the FULL_NAME draft; registerWithSavedSignup passes it in this position.
     */
    final String name;

    SignupCallback(SignupActivityV2 activity, String email, String picture, String name) {
        this.activity = activity;
        this.email = email;
        this.picture = picture;
        this.name = name;
    }

    @Override
    public void onResult(boolean success, String message, UserModel user) {


        // This hides the spinner still shown from the name check, since registerWithSavedSignup
        // starts no spinner of its own.
        activity.hideProgress();
        if (success) {
            // If a put throws, the model setters, the upload and the update are all skipped, but
            // the setUser after the catch still runs with the unmodified model.
            try {
                JSONObject userInfo = new JSONObject();
                userInfo.put("email", email);
                userInfo.put("picture", picture);
                userInfo.put("name", name);
                // The server's model is overwritten with the drafted values so the application
                // user shows them before the profile update returns.
                user.setPicture(picture);
                user.setEmail(email);
                user.setName(name);
                ((Story17Application) activity.activity.getApplication()).setUser(user);

                // uploadProfilePicture reads PICTURE from signup_setting on its own; the picture
                // field here only feeds the JSON and the model.
                activity.uploadProfilePicture();
                LiveApi.updateUserInfo(activity.activity, userInfo,
                        new ProfileUpdateCallback(this));
            } catch (JSONException e) {
            }

            activity.hideKeyboard();

            ((Story17Application) activity.activity.getApplication()).setUser(user);

            Intent intent = new Intent();
            intent.setClass(activity.activity, PhoneSearchActivity.class);
            activity.startActivity(intent);
            // This runs after the upload and update have been started, since both read their
            // inputs before this point.
            activity.clearSignupSettings();
            activity.activity.finish();
        } else {
            Toast.makeText(activity.activity,
                    activity.getString(R.string.signup_fail),
                    Toast.LENGTH_SHORT).show();
        }
    }
}
