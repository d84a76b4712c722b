/*
 * Completes a mention tap. It hides the loading bar shown by TagLinkListener and, when the lookup
 * succeeded with a user, opens HomeUserActivity with that user's profile fields. A failed lookup
 * or a null user ends with no message.
 */
package com.ixberel.story17;

import android.content.Intent;
import android.view.View;

import com.ixberel.story17.model.UserModel;

class TagUserLoadCallback implements UserFollowListener {
    final TagLinkListener linkListener;

    TagUserLoadCallback(TagLinkListener linkListener) {
        super();
        this.linkListener = linkListener;
    }

    @Override
    public void onResult(boolean success, String error, UserModel user) {

        // The bar is hidden first, so it clears on failure as well as success.
        linkListener.adapter.homeFragment.loadingBar.setVisibility(View.GONE);

        // Unlike the post profile listeners, there is no check against the signed-in user, so a
        // mention of oneself still opens the profile screen.
        if (success && user != null) {
            Intent intent = new Intent();
            intent.setClass(linkListener.adapter.homeFragment.getActivity(), HomeUserActivity.class);
            intent.putExtra("title", user.getName());
            intent.putExtra("picture", user.getPicture());
            // Follow state and counts come from the lookup just made, not from a feed item.
            intent.putExtra("isfollowing", user.getIsFollowing());
            intent.putExtra("post", user.getPostCount());
            intent.putExtra("follow", user.getFollowerCount());
            intent.putExtra("following", user.getFollowingCount());
            intent.putExtra("open", user.getOpenID());
            intent.putExtra("bio", user.getBio());
            intent.putExtra("targetUserID", user.getUserID());
            intent.putExtra("web", user.getWebsite());

            linkListener.adapter.homeFragment.startActivity(intent);
        }

    }
}
