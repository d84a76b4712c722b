/*
 * Opens the comment editor addressed to a commenter. The profile dialog closes, the edit text is
 * prefilled with "@openID ", the button row is hidden and the keyboard is shown.
 */
package com.ixberel.story17;

import android.view.View;

import com.ixberel.story17.model.LiveComment;

class LiveStreamActivityCommenterMentionClickListener implements View.OnClickListener {

    LiveStreamActivityCommenterMentionClickListener(LiveStreamActivity activity, LiveComment comment) {
        this.activity = activity;
        this.comment = comment;
    }

    @Override
    public void onClick(View view) {
        // at
        activity.profileDialog.dismiss();
        activity.editLayout.setVisibility(View.VISIBLE);
        activity.editText.setText("@" + comment.getUserInfo().getOpenID() + " ");
        // Moves the cursor to the end: for openID "amy" the text "@amy " has length 5, so the
        // selection is 5.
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
    final LiveComment comment;

}
