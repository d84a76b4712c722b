/*
 * On a tap, asks for confirmation with the tapped button's label as the message, then picks the
 * LiveApi admin call by that button's view id and reports the outcome as a short toast. The post
 * and user ids are fixed when the listener is built.
 */
package com.ixberel.story17;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

/**
 * The admin buttons of a review row (PictureFeedAdapter, LiveStreamAdapter): after a confirm, hides
 * the post, or bans, freezes or blocks its user, and shows done or failed.
 */
class ReviewActionListener implements View.OnClickListener {

    final Activity activity;
    final String postId;
    final String userId;

    ReviewActionListener(Activity activity, String postId, String userId) {
        this.activity = activity;
        this.postId = postId;
        this.userId = userId;
    }

    @Override
    public void onClick(final View view) {
        // The view is cast to Button, so this listener must only be set on Button views or the
        // cast throws.
        new AlertDialog.Builder(activity)
                .setMessage(((Button) view).getText())
                .setPositiveButton(R.string.confirm, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // One listener serves all four branches; it shows done on success and
                        // error_failed otherwise.
                        FlagResultListener listener = new FlagResultListener() {
                            @Override
                            public void onResult(boolean success) {
                                Toast.makeText(activity, activity.getString(success ? R.string.done : R.string.error_failed),
                                        Toast.LENGTH_SHORT).show();
                            }
                        };
                        // hide acts on postId; ban and freeze act on userId.
                        if (view.getId() == R.id.hide) {
                            LiveApi.hidePost(activity, postId, listener);
                        } else if (view.getId() == R.id.ban) {
                            LiveApi.banUser(activity, userId, listener);
                        } else if (view.getId() == R.id.freeze) {
                            LiveApi.freezeUser(activity, userId, listener);
                        } else {
                            // Any other id falls through to a block, which passes the stored
                            // USER_ID, or an empty string if none is saved, along with the row's
                            // userId.
                            LiveApi.adminBlockUser(activity, AppUtils.preferences.getString("USER_ID", ""), userId, listener);
                        }
                    }
                })
                .setNegativeButton(R.string.cancel, null)
                .show();
    }
}
