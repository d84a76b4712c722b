/*
 * Toggles the follow state of the user behind one notification row. It updates the row's icon and
 * the cached user model at once, then sends the matching request. Following users are unfollowed,
 * pending requests are cancelled, private accounts get a follow request, and any other account is
 * followed directly. Each request's callback holds this listener, which gives it the adapter, row
 * position and icon to update.
 */
package com.ixberel.story17;

import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

class NotifiAdapterFollowClickListener implements View.OnClickListener {
    NotifiAdapterFollowClickListener(final NotifiAdapter pAdapter, final int pPosition, final ImageView pImageView) {
        this.pAdapter = pAdapter;
        this.pPosition = pPosition;
        this.pImageView = pImageView;
    }

    final NotifiAdapter pAdapter;
    final int pPosition;
    final ImageView pImageView;

    @Override
    public void onClick(View v) {
        // isFollowing equal to 1 means currently following; any other value falls through to the
        // request-time and privacy checks.
        if (pAdapter.pFragment.selfNotifs.get(pPosition).getUser().getIsFollowing() == 1) {
            pImageView.setImageResource(R.drawable.follow);
            pAdapter.pFragment.selfNotifs.get(pPosition).getUser().setIsFollowing(0);
            LiveApi.unfollowUser(pAdapter.pFragment.getActivity(), AppUtils.preferences.getString("USER_ID", ""),pAdapter.pFragment.selfNotifs.get(pPosition).getUser().getUserID(), new NotifiAdapterUnfollowCallback(this));
        } else {
            // A nonzero followRequestTime marks a request still pending, so another tap withdraws
            // it and resets both flags to zero.
            if (pAdapter.pFragment.selfNotifs.get(pPosition).getUser().getFollowRequestTime() != 0) {
                pImageView.setImageResource(R.drawable.follow);
                pAdapter.pFragment.selfNotifs.get(pPosition).getUser().setIsFollowing(0);
                pAdapter.pFragment.selfNotifs.get(pPosition).getUser().setFollowRequestTime(0);
                LiveApi.cancelFollowRequest(pAdapter.pFragment.getActivity(), pAdapter.pFragment.selfNotifs.get(pPosition).getUser().getUserID(), new CancelRequestCallback(this)); } else {

                // Above the 5000 limit the tap only shows a toast and changes no state: a stored
                // FOLLOWING_COUNT_V2 of 5000 still passes, 5001 does not.
                if (AppUtils.preferences.getInt("FOLLOWING_COUNT_V2", 0) > 5000) { Toast.makeText(pAdapter.pFragment.getActivity(), pAdapter.pFragment.getString(R.string.follow_count_size), Toast.LENGTH_SHORT).show(); } else {
                    // compareTo equal to 0 is an exact, case-sensitive match with "private".
                    if (pAdapter.pFragment.selfNotifs.get(pPosition).getUser().getPrivacyMode().compareTo("private") == 0) {
                        pImageView.setImageResource(R.drawable.follow_wait);
                        pAdapter.pFragment.selfNotifs.get(pPosition).getUser().setIsFollowing(0);
                        pAdapter.pFragment.selfNotifs.get(pPosition).getUser().setFollowRequestTime(AppUtils.currentTimeSeconds());

                        LiveApi.sendFollowRequest(pAdapter.pFragment.getActivity(), pAdapter.pFragment.selfNotifs.get(pPosition).getUser().getUserID(), new NotifiAdapterFollowRequestCallback(this));
                    } else {
                        pImageView.setImageResource(R.drawable.follow_down);
                        pAdapter.pFragment.selfNotifs.get(pPosition).getUser().setIsFollowing(1);
                        LiveApi.followUser(pAdapter.pFragment.getActivity(), AppUtils.preferences.getString("USER_ID", ""), pAdapter.pFragment.selfNotifs.get(pPosition).getUser().getUserID(), new FollowCallback(this));
                    }
                }
            }
        }
    }
}
