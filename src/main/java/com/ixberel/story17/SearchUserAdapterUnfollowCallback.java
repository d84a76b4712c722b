/*
 * Receives the outcome of the unfollow call made by SearchUserAdapterFollowClickListener. On
 * success it marks the user at parent.position as not followed and restores the gray "+ follow"
 * button; on failure it shows a toast.
 */
package com.ixberel.story17;

import android.widget.Toast;

class SearchUserAdapterUnfollowCallback implements PostResultListener {
	final SearchUserAdapterFollowClickListener parent;
	
	SearchUserAdapterUnfollowCallback(SearchUserAdapterFollowClickListener parent) {
		this.parent = parent;
	}
	
	@Override
	public void onResult(boolean isSuccess, String error) {

		// The model and button change only here, after the server answers.
		if(isSuccess) {
			parent.adapter.fragment.users.get(parent.position).setIsFollowing(0);
			parent.button.setText("+ " + parent.adapter.fragment.getString(R.string.user_profile_follow));
			parent.button.setBackgroundResource(R.drawable.btn_grayline_selector);
			parent.button.setTextColor(parent.adapter.fragment.getResources().getColor(R.color.content_text_color));
		} else {
			Toast.makeText(parent.adapter.fragment.getActivity(), parent.adapter.fragment.getString(R.string.error_failed), Toast.LENGTH_SHORT).show();
		}
	}
}
