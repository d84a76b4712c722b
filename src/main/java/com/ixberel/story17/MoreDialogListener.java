/*
 * Acts on the item picked in MoreClickListener's dialog. Index 0 asks LiveApi.deletePost to remove
 * the post, but only when userId matches the signed-in user. Any other index shares text that puts
 * the poster's open ID between the two share body strings.
 */
package com.ixberel.story17;

import android.content.DialogInterface;

class MoreDialogListener implements DialogInterface.OnClickListener {
    final MoreClickListener owner;

    MoreDialogListener(MoreClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (which == 0) {
            if (owner.userId.compareTo(AppUtils.preferences.getString("USER_ID", "")) == 0) {
                LiveApi.deletePost(owner.adapter.activity.self, owner.adapter.feeds.get(owner.position).getPostID(), new MoreDialogDeleteResultListener(this));
            }
        } else {
            owner.adapter.activity.shareText(
                    owner.adapter.activity.getString(R.string.share_subject),
                    owner.adapter.activity.getString(R.string.share_body1) + owner.adapter.feeds.get(owner.position).getUserInfo().getOpenID() + owner.adapter.activity.getString(R.string.share_body2),
                    owner.adapter.activity.getString(R.string.share_title));
        }
    }
}
