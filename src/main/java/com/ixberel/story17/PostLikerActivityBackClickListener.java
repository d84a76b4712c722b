/*
 * Closes the liker screen by finishing the activity through its self reference when the back view
 * is tapped.
 */
package com.ixberel.story17;

import android.view.View;

class PostLikerActivityBackClickListener implements View.OnClickListener {
	final PostLikerActivity activity;

	PostLikerActivityBackClickListener(PostLikerActivity paramPostLikerActivity) {
		activity = paramPostLikerActivity;
	}

	public void onClick(View paramView) {
		activity.self.finish();
	}
}
