/*
 * Handles the registration result when the user skips the email step. On success it sends the full
 * name and picture with an empty email to LiveApi.updateUserInfo, stores the name and picture
 * locally, sets the application user, opens PhoneSearchActivity, clears the signup drafts and
 * finishes the email screen. On failure it shows signup_fail and the user stays on the screen.
 */
package com.ixberel.story17;

import android.content.Intent;
import android.widget.Toast;

import com.ixberel.story17.model.UserModel;

import org.json.JSONException;
import org.json.JSONObject;

class EmailSignupCallback implements UserReportListener {
    final SignupEmailActivityV2 activity;
    final String name;
    final String picture;

    EmailSignupCallback(SignupEmailActivityV2 activity, String name, String picture) {
        this.activity = activity;
        this.name = name;
        this.picture = picture;
    }

    @Override
    public void onResult(boolean success, String message, UserModel user) {

        // Runs first on both outcomes, so the spinner started by proceedSignup is dismissed either
        // way.
        activity.hideProgress();

        if (success) {

            // If a put throws JSONException, the update and both local saves are skipped, but the
            // user is still set and the screen still moves on.
            try {
                JSONObject userInfo = new JSONObject();
                userInfo.put("name", name);
                userInfo.put("picture", picture);
                // This callback is only created by the skip path, so the email goes out as an
                // empty string.
                userInfo.put("email", "");
                // The update runs in the background; nothing below waits for its result.
                LiveApi.updateUserInfo(activity.activity, userInfo,
                        new EmailProfileCallback(this));
                // profile_name goes into the separate "settings" preferences through saveSetting,
                // so clearSignupSettings below does not erase it.
                activity.saveSetting("profile_name", name);
                AppUtils.preferencesEditor.putString("PICTURE", picture).commit();
            } catch (JSONException e) {
            }

            ((Story17Application) activity.activity.getApplication()).setUser(user);

            Intent intent = new Intent();
            intent.setClass(activity.activity, PhoneSearchActivity.class);
            activity.startActivity(intent);
            // This runs after the drafts were copied into this callback's fields, so clearing them
            // here cannot affect the values already sent.
            activity.clearSignupSettings();
            activity.activity.finish();
        } else {
            // The screen stays open on failure with its drafts intact, so the user can try skip or
            // next again.
            Toast.makeText(activity.activity,
                    activity.getString(R.string.signup_fail),
                    Toast.LENGTH_SHORT).show();
        }
    }
}
