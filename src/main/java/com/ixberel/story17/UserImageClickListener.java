/*
 * Opens HomeUserActivity for the user behind a notification when the avatar is tapped. It passes
 * that user's name, picture, follow flag, counts, openID, bio, website and ID as extras. Taps on
 * notifications whose user is the signed-in user are ignored.
 */
package com.ixberel.story17;

import android.content.Intent;
import android.view.View;

class UserImageClickListener implements View.OnClickListener {
    UserImageClickListener(final NotifiAdapter pAdapter, final int pPosition)
    {
        this.pAdapter = pAdapter;
        this.pPosition = pPosition;
    }

    final NotifiAdapter pAdapter;
    /**
     * Index into pFragment.selfNotifs captured at bind time and read again on click, so it must
     * still name the same notification then.
     */
    final int pPosition;

    @Override
    public void onClick(View v) {
        // The list must be non-null and non-empty before indexing. The user ID is compared with
        // USER_ID from preferences, or an empty string if unset, so the signed-in user's own
        // profile is not opened from here.
        if (pAdapter.pFragment.selfNotifs != null && pAdapter.pFragment.selfNotifs.size() != 0 && pAdapter.pFragment.selfNotifs.get(pPosition).getUser().getUserID().compareTo(AppUtils.preferences.getString("USER_ID", "")) != 0)
        {
            if(pAdapter.pFragment.selfNotifs.size()!= 0 ) {
                // Set before navigating, as every navigating listener in this package does.
                pAdapter.pFragment.needsRefresh = true;
                Intent intent = new Intent();
                intent.setClass(pAdapter.pFragment.getActivity() , HomeUserActivity.class);
                intent.putExtra("title", pAdapter.pFragment.selfNotifs.get(pPosition).getUser().getName());
                intent.putExtra("picture", pAdapter.pFragment.selfNotifs.get(pPosition).getUser().getPicture());
                // isfollowing carries the raw int flag, where 1 means following, the same value
                // the follow listeners write.
                intent.putExtra("isfollowing",pAdapter.pFragment.selfNotifs.get(pPosition).getUser().getIsFollowing());
                intent.putExtra("post",pAdapter.pFragment.selfNotifs.get(pPosition).getUser().getPostCount());
                intent.putExtra("follow",pAdapter.pFragment.selfNotifs.get(pPosition).getUser().getFollowerCount());
                intent.putExtra("following",pAdapter.pFragment.selfNotifs.get(pPosition).getUser().getFollowingCount());
                intent.putExtra("open",pAdapter.pFragment.selfNotifs.get(pPosition).getUser().getOpenID());
                intent.putExtra("bio",pAdapter.pFragment.selfNotifs.get(pPosition).getUser().getBio());
                intent.putExtra("targetUserID",pAdapter.pFragment.selfNotifs.get(pPosition).getUser().getUserID());
                intent.putExtra("web",pAdapter.pFragment.selfNotifs.get(pPosition).getUser().getWebsite());
                pAdapter.pFragment.startActivity(intent);
            }
        }
    }
}
