/*
 * Fills the liker list from a user-list fetch, hiding the progress bar first on every path. Only a
 * successful, non-null, non-empty list replaces users and gets a newly built PostLikerAdapter. Any
 * other outcome shows the empty view and leaves the current users untouched.
 */
package com.ixberel.story17;

import android.view.View;
import com.ixberel.story17.model.UserModel;

import java.util.ArrayList;

class PostLikerActivityUserLikersListener implements UserListFetchListener {
	final PostLikerActivity activity;

	PostLikerActivityUserLikersListener(PostLikerActivity paramPostLikerActivity) {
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
				// The adapter is recreated over the refilled users list instead of notifying the
				// old one.
				activity.adapter = new PostLikerAdapter(activity);
				activity.listView.setAdapter(activity.adapter);
			} else {
				activity.emptyView.setVisibility(View.VISIBLE);
			}
		} else
			activity.emptyView.setVisibility(View.VISIBLE);
	}
}
