/*
 * Toggles the follow state of the user in a newFBFriendJoin notification row. Each tap first
 * updates that user's model in selfNotifs and the button image, then calls LiveApi, so the screen
 * changes before the server answers. Three states are used: isFollowing 1 means following,
 * isFollowing 0 with a nonzero followRequestTime means a request is pending, and both zero means
 * not following. The send-request callback reverts the row if that request fails.
 */
package com.ixberel.story17;

import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

class FollowFacebookClickListener implements View.OnClickListener {
    FollowFacebookClickListener(final NotifiAdapter pAdapter, final int pPosition, final ImageView pImageView) {
        this.pAdapter = pAdapter;
        this.pPosition = pPosition;
        this.pImageView = pImageView;
    }

    final NotifiAdapter pAdapter;
    final int pPosition;
    final ImageView pImageView;

    @Override
    public void onClick(View v) {
        // Following: a tap unfollows and shows the plain follow icon at once.
        if (pAdapter.pFragment.selfNotifs.get(pPosition).getUser().getIsFollowing() == 1) {
            pImageView.setImageResource(R.drawable.follow);
            pAdapter.pFragment.selfNotifs.get(pPosition).getUser().setIsFollowing(0);
            LiveApi.unfollowUser(pAdapter.pFragment.getActivity(), AppUtils.preferences.getString("USER_ID", ""), pAdapter.pFragment.selfNotifs.get(pPosition).getUser().getUserID(), new FacebookUnfollowCallback(this));
        } else {
            // Pending request: a tap cancels it and clears both fields, so the row reads as not
            // following.
            if (pAdapter.pFragment.selfNotifs.get(pPosition).getUser().getFollowRequestTime() != 0) {
                pImageView.setImageResource(R.drawable.follow);
                pAdapter.pFragment.selfNotifs.get(pPosition).getUser().setIsFollowing(0);
                pAdapter.pFragment.selfNotifs.get(pPosition).getUser().setFollowRequestTime(0);
                LiveApi.cancelFollowRequest(pAdapter.pFragment.getActivity(), pAdapter.pFragment.selfNotifs.get(pPosition).getUser().getUserID(), new FacebookCancelRequestCallback(this));
            }
            else {

                // The stored following count defaults to 0. Above 5000, for example 5001, only a
                // toast is shown and nothing changes; exactly 5000 still allows the follow.
                if (AppUtils.preferences.getInt("FOLLOWING_COUNT_V2", 0) > 5000) {
                    Toast.makeText(pAdapter.pFragment.getActivity(), pAdapter.pFragment.getString(R.string.follow_count_size), Toast.LENGTH_SHORT).show();
                }
                else {
                    // A private account gets a request instead of a follow. The icon shows
                    // waiting, isFollowing stays 0, and followRequestTime holds the current
                    // seconds, which NotifiAdapter reads as pending.
                    if (pAdapter.pFragment.selfNotifs.get(pPosition).getUser().getPrivacyMode().compareTo("private") == 0) {
                        pImageView.setImageResource(R.drawable.follow_wait);
                        pAdapter.pFragment.selfNotifs.get(pPosition).getUser().setIsFollowing(0);
                        pAdapter.pFragment.selfNotifs.get(pPosition).getUser().setFollowRequestTime(AppUtils.currentTimeSeconds());

                        LiveApi.sendFollowRequest(pAdapter.pFragment.getActivity(), pAdapter.pFragment.selfNotifs.get(pPosition).getUser().getUserID(), new FacebookFollowRequestCallback(this));
                    } else {
                        // A public account is followed directly; the follower is identified by
                        // USER_ID from preferences, or an empty string if unset.
                        pImageView.setImageResource(R.drawable.follow_down);
                        pAdapter.pFragment.selfNotifs.get(pPosition).getUser().setIsFollowing(1);
                        LiveApi.followUser(pAdapter.pFragment.getActivity(), AppUtils.preferences.getString("USER_ID", ""), pAdapter.pFragment.selfNotifs.get(pPosition).getUser().getUserID(), new FacebookFollowCallback(this));
                    }
                }
            }
        }
    }
}
