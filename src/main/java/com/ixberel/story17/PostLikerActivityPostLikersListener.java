/*
 * Fills the liker list from a fetched user list, and the progress bar is hidden whatever the
 * outcome. A successful non-empty result replaces users and installs a fresh PostLikerAdapter. A
 * failure, a null list or an empty list shows the empty view instead.
 */
package com.ixberel.story17;

import android.view.View;
import com.ixberel.story17.model.UserModel;

import java.util.ArrayList;

class PostLikerActivityPostLikersListener implements UserListFollowListener {
	final PostLikerActivity activity;

	PostLikerActivityPostLikersListener(PostLikerActivity paramPostLikerActivity) {
		activity = paramPostLikerActivity;
	}

	public void onResult(boolean paramBoolean, String paramString,
			ArrayList<UserModel> paramArrayList) {
		activity.progressBar.setVisibility(View.GONE);
		if ((paramBoolean) && (paramArrayList != null)) {
			if (paramArrayList.size() != 0) {
				activity.emptyView.setVisibility(View.GONE);
				activity.users.clear();
				activity.users.addAll(paramArrayList);
				// A new adapter is built on each result rather than notifying the previous one.
				activity.adapter = new PostLikerAdapter(activity);
				activity.listView.setAdapter(activity.adapter);
			} else {
				activity.emptyView.setVisibility(View.VISIBLE);
			}
		} else
			activity.emptyView.setVisibility(View.VISIBLE);
	}
}
