/*
 * Starts a reply to a viewer from the profile dialog. It closes the dialog, opens the comment
 * editor with an @ mention filled in, hides the other buttons and shows the keyboard.
 */
package com.ixberel.story17;

import android.view.View;

import com.ixberel.story17.model.UserModel;

class LiveStreamActivityViewerMentionClickListener implements View.OnClickListener {

    LiveStreamActivityViewerMentionClickListener(LiveStreamActivity activity, UserModel user) {
        this.activity = activity;
        this.user = user;
    }

    @Override
    public void onClick(View view) {
        // at
        activity.profileDialog.dismiss();
        activity.editLayout.setVisibility(View.VISIBLE);
        // For example, an open ID of "amy" gives "@amy " with the cursor at 5, the end of the
        // text. The text must be set before the selection reads its length.
        activity.editText.setText("@" + user.getOpenID() + " ");
        activity.editText.setSelection(activity.editText.getText().toString().length());
        activity.commentButton.setVisibility(View.INVISIBLE);
        activity.loveButton.setVisibility(View.INVISIBLE);
        activity.allView.setVisibility(View.INVISIBLE);
        activity.restreamView.setVisibility(View.INVISIBLE);
        activity.editText.setEnabled(true);
        activity.editText.setFocusable(true);
        activity.commentList.clearFocus();
        activity.showKeyboard();
    }
    final LiveStreamActivity activity;
    final UserModel user;

}
