/*
 * Shows the row's options dialog. The first item is delete on the signed-in user's own post and
 * block otherwise, and the second is share. The labels are written into the activity's shared
 * sharePair array on each click, before the dialog reads it, and MoreDialogListener acts on the
 * choice.
 */
package com.ixberel.story17;

import android.app.AlertDialog;
import android.view.View;

class MoreClickListener implements View.OnClickListener {
    final FeedAdapter2 adapter;
    final String userId;
    final int position;

    MoreClickListener(FeedAdapter2 adapter, String userId, int position) {
        this.adapter = adapter;
        this.userId = userId;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        if (userId.compareTo(AppUtils.preferences.getString("USER_ID", "")) == 0) {
            adapter.activity.sharePair[0] = adapter.activity.getString(R.string.post_delete);
        } else {
            adapter.activity.sharePair[0] = adapter.activity.getString(R.string.post_block);
        }
        adapter.activity.sharePair[1] = adapter.activity.getString(R.string.post_share);
        new AlertDialog.Builder(adapter.activity.self)
                .setTitle(adapter.activity.getString(R.string.more))
                .setItems(adapter.activity.sharePair, new MoreDialogListener(this))
                .show();
    }
}
