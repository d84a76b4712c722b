/*
 * Wires the email screen's next button to proceedSignup(false), which requires a well-formed email
 * before it registers.
 */
package com.ixberel.story17;

import android.view.View;

class EmailNextClickListener implements View.OnClickListener {
    final SignupEmailActivityV2 activity;

    EmailNextClickListener(SignupEmailActivityV2 activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.proceedSignup(false);
    }
}
