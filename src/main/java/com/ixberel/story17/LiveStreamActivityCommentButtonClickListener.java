/*
 * Toggles the comment editor from the comment button. An open editor is closed and the button row
 * restored. While bufferLevel is under 8, a non-cancelable wait dialog is shown instead. Otherwise
 * the button row is hidden and an empty editor opens with the keyboard.
 */
package com.ixberel.story17;

import android.app.Dialog;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

class LiveStreamActivityCommentButtonClickListener implements View.OnClickListener {

    LiveStreamActivityCommentButtonClickListener(LiveStreamActivity activity) {this.activity = activity;}

    @Override
    public void onClick(View view) {
        if (activity.editLayout.isShown()) {
            activity.commentButton.setVisibility(View.VISIBLE);
            activity.loveButton.setVisibility(View.VISIBLE);
            activity.allView.setVisibility(View.VISIBLE);
            if (activity.isRestreaming) {
                // restreamView is shown again only while restreaming, though opening the editor
                // hides it either way.
                activity.restreamView.setVisibility(View.VISIBLE);
            }
            activity.editLayout.setVisibility(View.INVISIBLE);
            activity.hideKeyboard();
        }
        else if (activity.bufferLevel < 8) {
            if (activity.infoDialog != null) {
                activity.infoDialog = null;
            }
            // A new dialog is built on every early tap; its end button is wired to the wait-close
            // listener, which dismisses it.
            activity.infoDialog = new Dialog(activity.self, R.style.LivePlayerDialog);
            activity.infoDialog.setContentView(R.layout.live_end_dailog);
            Window window = activity.infoDialog.getWindow();
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(-1, -2);
            // Not cancelable, so only the end button closes it. The title formats 8 - bufferLevel,
            // for example 8 - 3 = 5 at bufferLevel 3.
            activity.infoDialog.setCancelable(false);
            ((TextView)activity.infoDialog.findViewById(R.id.title)).setText(String.format(activity.getString(R.string.live_comment_sec), new Object[]{Integer.valueOf(8-activity.bufferLevel)}));
            ((Button)activity.infoDialog.findViewById(R.id.end)).setOnClickListener(new LiveStreamActivityCommentWaitCloseClickListener(this));
            activity.infoDialog.show();
        }
        else {
            activity.commentButton.setVisibility(View.INVISIBLE);
            activity.loveButton.setVisibility(View.INVISIBLE);
            activity.allView.setVisibility(View.INVISIBLE);
            activity.restreamView.setVisibility(View.INVISIBLE);
            // The editor starts empty here, unlike the mention path, which prefills "@openID ".
            activity.editText.setText("");
            activity.editLayout.setVisibility(View.VISIBLE);
            activity.editText.setEnabled(true);
            activity.editText.setFocusable(true);
            activity.commentList.clearFocus();
            activity.showKeyboard();
        }
    }
    final LiveStreamActivity activity;

}
