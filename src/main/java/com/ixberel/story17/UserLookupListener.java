/*
 * Callback held by FeedAdapter2TagLinkListener that opens the looked-up user's HomeUserActivity.
 * It uses the same extra keys as the name and thumbnail listeners. Unlike them, it makes no check
 * against the signed-in user.
 */
package com.ixberel.story17;

import android.content.Intent;
import android.view.View;

import com.ixberel.story17.model.UserModel;

class UserLookupListener implements UserInfoCallback {
    final FeedAdapter2TagLinkListener owner;

    UserLookupListener(FeedAdapter2TagLinkListener owner) {
        this.owner = owner;
    }

    @Override
    public void onResult(boolean success, String errcode, UserModel model) {
        // The progress bar is hidden on every result. A failed lookup or a null model opens
        // nothing.
        owner.adapter.activity.progressBar.setVisibility(View.GONE);
        if (success && model != null) {
            final Intent intent = new Intent();
            intent.setClass(owner.adapter.activity.self, HomeUserActivity.class);
            intent.putExtra("title", model.getName());
            intent.putExtra("picture", model.getPicture());
            intent.putExtra("isfollowing", model.getIsFollowing());
            intent.putExtra("post", model.getPostCount());
            intent.putExtra("follow", model.getFollowerCount());
            intent.putExtra("following", model.getFollowingCount());
            intent.putExtra("open", model.getOpenID());
            intent.putExtra("bio", model.getBio());
            intent.putExtra("targetUserID", model.getUserID());
            intent.putExtra("web", model.getWebsite());
            owner.adapter.activity.startActivity(intent);
        }
    }
}
