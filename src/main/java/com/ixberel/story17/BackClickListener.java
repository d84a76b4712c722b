/*
 * Handles the title-bar back arrow on the username screen: it hides the keyboard, opens
 * LoginMenuActivity_V2 and finishes the signup screen so that screen is not kept on the back
 * stack.
 */
package com.ixberel.story17;

import android.content.Intent;
import android.view.View;

class BackClickListener implements View.OnClickListener {
    final SignupActivityV2 activity;

    BackClickListener(SignupActivityV2 activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.hideKeyboard();
        Intent intent = new Intent();
        // activity.activity is the same object as activity, because SignupActivityV2 assigns that
        // field from SignupActivityV2.this.
        intent.setClass(activity.activity,
                LoginMenuActivity_V2.class);
        activity.startActivity(intent);
        activity.activity.finish();
    }
}
