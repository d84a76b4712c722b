package com.ixberel.story17;

import android.content.Intent;
import android.view.View;

/**
 * Opens the same profile screen as OpenUserClickListener when the name is tapped. It reads the
 * user at the captured position when clicked.
 */
class SearchUserAdapterUserNameClickListener implements View.OnClickListener {
	final SearchUserAdapter adapter;
	final int position;
	
	SearchUserAdapterUserNameClickListener(SearchUserAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}
	
	@Override
	public void onClick(View arg0) {
		Intent intent = new Intent();
        intent.setClass(adapter.fragment.getActivity(), HomeUserActivity.class);
        // Keep these extras identical to the ones in the other two row click listeners, so every
        // tap target opens the same profile.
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
