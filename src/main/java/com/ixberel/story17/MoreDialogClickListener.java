/*
 * Acts on the item chosen in a post's More dialog, reading the row through the owning
 * MoreButtonClickListener. Choice 0 deletes one's own post, with DeletePostCallback reloading the
 * feed, or opens a second dialog of report reasons handled by ReportReasonClickListener. Choice 1
 * shares a text with the author's open ID and a post link. Choice 2, present only on liked posts
 * by others, sends any pending like batch and then unlikes the post.
 */
package com.ixberel.story17;

import android.app.AlertDialog;
import android.content.DialogInterface;

import java.util.ArrayList;

class MoreDialogClickListener implements DialogInterface.OnClickListener {
    final MoreButtonClickListener owner;

    MoreDialogClickListener(MoreButtonClickListener owner) {
        super();
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // which indexes the tagNames array built when the dialog opened, so its meaning depends on
        // the owner and liked state at that moment.
        if (which == 0) {

            // Ownership is decided from the userId captured at bind time, the same value that
            // chose the label for item 0.
            if (owner.userId.compareTo(AppUtils.preferences.getString("USER_ID", "")) == 0) {
                LiveApi.deletePost(owner.adapter.homeFragment.getActivity(), owner.adapter.homeFragment.feedItems.get(owner.position).getPosts().getPostID(), new DeletePostCallback(this));
            } else {
                ArrayList<String> localizedReasons = new ArrayList<>();
                localizedReasons = AppUtils.localizeStrings(AppConstants.reportReasons);

                // ReportReasonClickListener reads AppConstants.reportReasons at the clicked index,
                // so these labels must stay in that list's order.
                String[] localized = (String[]) localizedReasons.toArray(new String[localizedReasons.size()]);
                new AlertDialog.Builder(owner.adapter.homeFragment.getActivity()).setTitle(owner.adapter.homeFragment.getString(R.string.report_reason)).setItems(localized, new ReportReasonClickListener(this)).show();
            }

        } else if (which == 1) {
            // Image posts use share_post_image and every other type uses share_post_video; the
            // rest of the text is the same, ending in the post ID.
            if (owner.adapter.homeFragment.feedItems.get(owner.position).getPosts().getType().compareTo("image") == 0) {
                owner.adapter.homeFragment.shareText(owner.adapter.homeFragment.getString(R.string.share_subject), owner.adapter.homeFragment.feedItems.get(owner.position).getPosts().getUserInfo().getOpenID() + owner.adapter.homeFragment.getString(R.string.share_post_image) + "http://app.example/p/" + owner.adapter.homeFragment.feedItems.get(owner.position).getPosts().getPostID(), owner.adapter.homeFragment.getString(R.string.share_title));
            } else {
                owner.adapter.homeFragment.shareText(owner.adapter.homeFragment.getString(R.string.share_subject), owner.adapter.homeFragment.feedItems.get(owner.position).getPosts().getUserInfo().getOpenID() + owner.adapter.homeFragment.getString(R.string.share_post_video) + "http://app.example/p/" + owner.adapter.homeFragment.feedItems.get(owner.position).getPosts().getPostID(), owner.adapter.homeFragment.getString(R.string.share_title));
            }

        } else if (which == 2) {
            // send any pending batch of likes before undoing the like
            if (owner.adapter.homeFragment.watchTicks != 0 && owner.adapter.homeFragment.feedItems != null && owner.adapter.homeFragment.app != null && owner.adapter.homeFragment.feedItems.size() > owner.adapter.homeFragment.watchIndex && owner.adapter.homeFragment.feedItems.get(owner.adapter.homeFragment.watchIndex) != null && owner.adapter.homeFragment.feedItems.get(owner.adapter.homeFragment.watchIndex).getPosts() != null && owner.adapter.homeFragment.feedItems.get(owner.adapter.homeFragment.watchIndex).getPosts().getUserInfo() != null && owner.adapter.homeFragment.feedItems.get(owner.adapter.homeFragment.watchIndex).getPosts().getUserInfo().getUserID().compareTo(AppUtils.preferences.getString("USER_ID", "")) != 0) {
                // The batch for the watched row is sent before the unlike. The long guard skips
                // this when there are no ticks, the index is out of range, any step is null, or
                // the watched post's author is the user.
                owner.adapter.homeFragment.app.fetchUserInfo(owner.adapter.homeFragment.getActivity(), owner.adapter.homeFragment.feedItems.get(owner.adapter.homeFragment.watchIndex).getPosts().getPostID(), owner.adapter.homeFragment.watchTicks, owner.adapter.homeFragment.watchedLongEnough);
                // Resetting to row 0 with 0 ticks means the next like on row 0 counts up from 0
                // without sending, and a like on any other row finds 0 ticks and sends nothing.
                owner.adapter.homeFragment.watchIndex = 0;
                owner.adapter.homeFragment.watchTicks = 0;
            }

            // The liked flag and the heart change locally before the request goes out;
            // UnlikeResultCallback ignores the outcome.
            owner.adapter.homeFragment.feedItems.get(owner.position).getPosts().setLiked(0);
            owner.likeIcon.setImageResource(R.drawable.like);
            LiveApi.unlikePost(owner.adapter.homeFragment.getActivity(), owner.adapter.homeFragment.feedItems.get(owner.position).getPosts().getPostID(), new UnlikeResultCallback(this));
        }
    }
}
