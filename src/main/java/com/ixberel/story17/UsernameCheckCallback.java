/*
 * Handles the server's answer on whether the typed username is free. If it is free, the callback
 * saves it as NAME, resets fblogin, and then either registers at once on the Facebook path or
 * opens SignupPasswordActivityV2. Otherwise it shows account_same and the user stays on the
 * screen.
 */
package com.ixberel.story17;

import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

class UsernameCheckCallback implements ResponseCallback {
    final SignupActivityV2 activity;

    UsernameCheckCallback(SignupActivityV2 activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(boolean valid, String message) {
        // Hidden first, so the spinner from onNextClicked goes away on both outcomes.
        activity.hideProgress();
        if (valid) {
            activity.prefs = activity.getSharedPreferences(
                    "signup_setting", Context.MODE_PRIVATE);
            // Saved so the password and email screens can read the chosen name from
            // signup_setting.
            activity.prefs.edit()
                    .putString("NAME", activity.accountInput.getText().toString())
                    .commit();

            // The stored flag goes false, but the branch below reads activity.fbLogin, cached in
            // onCreate, so it still follows the value the screen started with.
            activity.prefs.edit().putBoolean("fblogin", false).commit();

            Intent intent = new Intent();
            // On the Facebook branch this screen stays open until SignupCallback finishes it after
            // registration.
            if (activity.fbLogin) {
                activity.registerWithSavedSignup();
            } else {
                intent.setClass(activity.activity,
                        SignupPasswordActivityV2.class);
                activity.startActivity(intent);
                activity.activity.finish();
            }
        } else {
            Toast.makeText(activity.activity,
                    activity.getString(R.string.account_same),
                    Toast.LENGTH_SHORT).show();
        }
    }
}
