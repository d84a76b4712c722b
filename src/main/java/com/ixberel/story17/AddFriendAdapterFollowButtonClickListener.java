/*
 * Handles the follow button of a friend-search row, choosing one action from the row's UserModel
 * and the stored following count. A following row is unfollowed, and a row with a pending request
 * has it cancelled. Above 5000 followed users a toast is shown, a private user gets a follow
 * request, and any other user is followed. The cancel and request branches change the button and
 * the model before the server call, while the plain follow waits for
 * AddFriendAdapterFollowCallback.
 */
package com.ixberel.story17;

import android.view.View;
import android.widget.Button;
import android.widget.Toast;

class AddFriendAdapterFollowButtonClickListener implements View.OnClickListener {
	final AddFriendAdapter adapter;
	final int position;
	final Button button;

	AddFriendAdapterFollowButtonClickListener(AddFriendAdapter adapter1, int position, Button button1) {
		this.adapter = adapter1;
		this.position = position;
		this.button = button1;
	}

	public void onClick(View view) {
		if (adapter.activity.searchUsers.get(position).getIsFollowing() == 1)
			LiveApi.unfollowUser(adapter.activity.self,
					AppUtils.preferences.getString("USER_ID", ""),
					adapter.activity.searchUsers.get(position).getUserID(),
					new AddFriendAdapterUnfollowListener(this));
		else {
			// A non-zero request time marks a pending request. The button and model are reset to
			// the plain follow state before the cancel is sent.
			if(adapter.activity.searchUsers.get(position).getFollowRequestTime()!=0){
					button.setText("+ " + adapter.activity.getString(R.string.user_profile_follow));
					button.setBackgroundResource(R.drawable.btn_grayline_selector);
					button.setTextColor(adapter.activity.getResources().getColor(R.color.content_text_color));
					adapter.activity.searchUsers.get(position).setIsFollowing(0);
					adapter.activity.searchUsers.get(position).setFollowRequestTime(0);
				LiveApi.cancelFollowRequest(adapter.activity.self,
						adapter.activity.searchUsers.get(position).getUserID(),
						new AddFriendAdapterCancelRequestListener(this));
			}
			else if(AppUtils.preferences.getInt("FOLLOWING_COUNT_V2", 0)>5000) {
				Toast.makeText(adapter.activity.self, adapter.activity.getString(R.string.follow_count_size), Toast.LENGTH_SHORT).show();
			}
			else if (adapter.activity.searchUsers.get(position).getPrivacyMode().compareTo("private") == 0){
					button.setText(adapter.activity.getString(R.string.private_mode_request_send));
					button.setBackgroundResource(R.drawable.btn_grayline_selector);
					button.setTextColor(adapter.activity.getResources().getColor(R.color.content_text_color));
					adapter.activity.searchUsers.get(position).setIsFollowing(0);
					// The current time in seconds marks the request as pending.
					// AddFriendAdapterSendRequestListener clears it again if sending fails.
					adapter.activity.searchUsers.get(position).setFollowRequestTime(AppUtils.currentTimeSeconds());
				LiveApi.sendFollowRequest(adapter.activity.self,
						adapter.activity.searchUsers.get(position).getUserID(),
						new AddFriendAdapterSendRequestListener(this));
			}else{
				LiveApi.followUser(adapter.activity.self,
						AppUtils.preferences.getString("USER_ID", ""),
						adapter.activity.searchUsers.get(position).getUserID(),
						new AddFriendAdapterFollowCallback(this));
			}
		}
	}
}
