/*
 * Wires the username screen's next button to onNextClicked, which checks the name's length and
 * then asks the server whether it is free.
 */
package com.ixberel.story17;

import android.view.View;

class NextClickListener implements View.OnClickListener {
    final SignupActivityV2 activity;

    NextClickListener(SignupActivityV2 activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onNextClicked();
    }
}
