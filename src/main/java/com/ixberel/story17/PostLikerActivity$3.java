package com.ixberel.story17;

import android.view.View;

class PostLikerActivity$3 implements View.OnClickListener {
	final PostLikerActivity activity;

	PostLikerActivity$3(PostLikerActivity paramPostLikerActivity) {
		activity = paramPostLikerActivity;
	}

	public void onClick(View paramView) {
		// Back button in the title bar; closes this activity.
		activity.self.finish();
	}
}
