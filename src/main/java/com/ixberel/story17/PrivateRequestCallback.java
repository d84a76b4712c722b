/*
 * Handles the result of a follow request sent from a search row. On failure it restores the plain
 * "+ follow" button and zeroes the user's following flag and request time, so a later redraw shows
 * the same state. On success it changes nothing.
 */
package com.ixberel.story17;

class PrivateRequestCallback implements FlagResultListener {
	final SearchUserAdapterFollowClickListener parent;
	
	PrivateRequestCallback(SearchUserAdapterFollowClickListener parent) {
		this.parent = parent;
	}
	
	@Override
	public void onResult(boolean isSuccess) {

		if(isSuccess == false) {
			parent.button.setText("+ " + parent.adapter.fragment.getString(R.string.user_profile_follow));
			parent.button.setBackgroundResource(R.drawable.btn_grayline_selector);
			parent.button.setTextColor(parent.adapter.fragment.getResources().getColor(R.color.content_text_color));

			parent.adapter.fragment.users.get(parent.position).setIsFollowing(0);
			parent.adapter.fragment.users.get(parent.position).setFollowRequestTime(0);
		}
	}
}
