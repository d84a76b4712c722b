/*
 * Opens a user's profile screen from a row of the people search list. The row position captured
 * when the listener is made is looked up in the fragment's users list at click time. That user's
 * name, picture, counts, follow state, IDs, bio and website are copied into Intent extras for
 * HomeUserActivity.
 */
package com.ixberel.story17;

import android.content.Intent;
import android.view.View;

class OpenUserClickListener implements View.OnClickListener {
	final SearchUserAdapter adapter;
	/**
	 * Index into adapter.fragment.users. It is read at click time, so it must still be in range if
	 * the list was refilled after the row was drawn.
	 */
	final int position;
	
	OpenUserClickListener(SearchUserAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}
	
	@Override
	public void onClick(View arg0) {
		Intent intent = new Intent();
        intent.setClass(adapter.fragment.getActivity(), HomeUserActivity.class);
        intent.putExtra("title", adapter.fragment.users.get(position).getName());
        intent.putExtra("picture", adapter.fragment.users.get(position).getPicture());
        intent.putExtra("isfollowing", adapter.fragment.users.get(position).getIsFollowing());
        intent.putExtra("post", adapter.fragment.users.get(position).getPostCount());
        intent.putExtra("follow", adapter.fragment.users.get(position).getFollowerCount());
        intent.putExtra("following", adapter.fragment.users.get(position).getFollowingCount());
        intent.putExtra("open", adapter.fragment.users.get(position).getOpenID());
        intent.putExtra("bio", adapter.fragment.users.get(position).getBio());
        intent.putExtra("targetUserID", adapter.fragment.users.get(position).getUserID());
        intent.putExtra("web", adapter.fragment.users.get(position).getWebsite());
        adapter.fragment.startActivity(intent);		
	}
}
