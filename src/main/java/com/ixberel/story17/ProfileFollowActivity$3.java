package com.ixberel.story17;

import android.view.View;

class ProfileFollowActivity$3 implements View.OnClickListener {
	final ProfileFollowActivity activity;

	ProfileFollowActivity$3(ProfileFollowActivity paramProfileFollowActivity) {
		activity = paramProfileFollowActivity;
	}

	public void onClick(View paramView) {
		// Back button in the title bar; closes this activity.
		activity.self.finish();
	}
}
