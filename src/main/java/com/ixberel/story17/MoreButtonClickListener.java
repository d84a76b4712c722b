/*
 * Builds and shows the More dialog for a post row. The item labels are written into the fragment's
 * shared tagNames array, and the dialog's choices are handled by MoreDialogClickListener through
 * this listener's fields. Index 0 is delete on one's own post or block otherwise, index 1 is
 * share, and a third back_like entry appears only on another user's liked post.
 */
package com.ixberel.story17;

import android.app.AlertDialog;
import android.view.View;
import android.widget.ImageView;

/**
 * userId is the post owner's ID captured at bind time; likeIcon is the row's heart, so an unlike
 * can reset it.
 */
class MoreButtonClickListener implements View.OnClickListener {
    final HomeFeedAdapter adapter;
    final int position;
    final String userId;
    final ImageView likeIcon;

    MoreButtonClickListener(HomeFeedAdapter adapter, int position, String userId, ImageView likeIcon) {
        super();
        this.adapter = adapter;
        this.position = position;
        this.userId = userId;
        this.likeIcon = likeIcon;
    }

    @Override
    public void onClick(View v) {

        // Drops any previous array; every path below assigns a new one of length 2 or 3.
        if (adapter.homeFragment.tagNames != null)
            adapter.homeFragment.tagNames = null;

        // A post with liked 0 gets two items. A liked post by another user gets post_block,
        // post_share and back_like; a liked own post gets post_delete and post_share.
        if (adapter.homeFragment.feedItems.get(position).getPosts().getLiked() == 0)
            //not yet liked
            adapter.homeFragment.tagNames = new String[2];
        else {

            if (userId.compareTo(AppUtils.preferences.getString("USER_ID", "")) == 0) {
                adapter.homeFragment.tagNames = new String[2];
            } else {
                adapter.homeFragment.tagNames = new String[3];
                adapter.homeFragment.tagNames[2] = adapter.homeFragment.getString(R.string.back_like);
            }
        }

        // Slot 0 depends only on ownership, and slot 1 is always share.
        if (userId.compareTo(AppUtils.preferences.getString("USER_ID", "")) == 0)
            adapter.homeFragment.tagNames[0] = adapter.homeFragment.getString(R.string.post_delete);
        else
            adapter.homeFragment.tagNames[0] = adapter.homeFragment.getString(R.string.post_block);

        adapter.homeFragment.tagNames[1] = adapter.homeFragment.getString(R.string.post_share);

        // The dialog's item indexes match tagNames, which MoreDialogClickListener relies on for
        // its which values.
        new AlertDialog.Builder(adapter.homeFragment.getActivity())
                .setTitle(adapter.homeFragment.getString(R.string.more))
                .setItems(adapter.homeFragment.tagNames, new MoreDialogClickListener(this))
                .show();
    }
}
