package com.ixberel.story17;

import android.content.Intent;
import android.view.View;

/**
 * Opens the same profile screen when the thumbnail is tapped. The user is read at the captured
 * position when clicked.
 */
class SearchUserAdapterUserImageClickListener implements View.OnClickListener {
	final SearchUserAdapter adapter;
	final int position;
	
	SearchUserAdapterUserImageClickListener(SearchUserAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}
	
	@Override
	public void onClick(View arg0) {
		Intent intent = new Intent();
        intent.setClass(adapter.fragment.getActivity(), HomeUserActivity.class);
        // These extras duplicate those of the name and open-ID listeners; a change to one set
        // needs the same change in the others.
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
