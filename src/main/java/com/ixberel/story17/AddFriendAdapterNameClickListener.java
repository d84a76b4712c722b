/*
 * Opens HomeUserActivity when a row's name is tapped. It builds the same extras as the avatar
 * listener, from the UserModel at the stored position of searchUsers.
 */
package com.ixberel.story17;

import android.content.Intent;
import android.view.View;

class AddFriendAdapterNameClickListener implements View.OnClickListener {
	final AddFriendAdapter adapter;
	final int position;

	AddFriendAdapterNameClickListener(AddFriendAdapter adaptor, int position) {
		this.adapter = adaptor;
		this.position = position;
	}

	@Override
	public void onClick(View v)
	{
		// Only a user whose ID differs from the stored USER_ID preference is opened. compareTo
		// returns 0 for an equal ID, so tapping a row with a matching ID does nothing.
		if(adapter.activity.searchUsers.get(position).getUserID().compareTo(AppUtils.preferences.getString("USER_ID", ""))!=0) {
			Intent intent = new Intent();
			intent.setClass(adapter.activity.self, HomeUserActivity.class);
			intent.putExtra("title", adapter.activity.searchUsers.get(position).getName());
			intent.putExtra("picture", adapter.activity.searchUsers.get(position).getPicture());
			// isfollowing passes the int flag as it is; the follow button code treats 1 as
			// followed.
			intent.putExtra("isfollowing", adapter.activity.searchUsers.get(position).getIsFollowing());
			intent.putExtra("post", adapter.activity.searchUsers.get(position).getPostCount());
			intent.putExtra("follow", adapter.activity.searchUsers.get(position).getFollowerCount());
			intent.putExtra("following", adapter.activity.searchUsers.get(position).getFollowingCount());
			intent.putExtra("open", adapter.activity.searchUsers.get(position).getOpenID());
			intent.putExtra("bio", adapter.activity.searchUsers.get(position).getBio());
			intent.putExtra("targetUserID", adapter.activity.searchUsers.get(position).getUserID());
			intent.putExtra("web", adapter.activity.searchUsers.get(position).getWebsite());
			adapter.activity.startActivity(intent);
		}
	}
}
