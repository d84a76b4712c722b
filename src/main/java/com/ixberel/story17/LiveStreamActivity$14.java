/*
 * Click listener that dismisses the profile dialog held by the given activity whenever its view is
 * tapped.
 */
package com.ixberel.story17;

import android.view.View;

class LiveStreamActivity$14 implements View.OnClickListener {

    /**
     * Stores the activity so onClick can reach its dialog.
     */
    LiveStreamActivity$14(LiveStreamActivity activity) {this.activity = activity;}

    @Override
    public void onClick(View view) {
        // cancel
        activity.profileDialog.dismiss();
    }
    final LiveStreamActivity activity;

}
