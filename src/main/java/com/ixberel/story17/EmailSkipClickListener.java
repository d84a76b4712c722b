/*
 * Wires the email screen's title-bar skip button to proceedSignup(true), which registers without
 * asking for an email.
 */
package com.ixberel.story17;

import android.view.View;

class EmailSkipClickListener implements View.OnClickListener {
    final SignupEmailActivityV2 activity;

    EmailSkipClickListener(SignupEmailActivityV2 activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.proceedSignup(true);
    }
}
