/*
 * Finishes the follow-list activity through its self reference when the back view is tapped.
 */
package com.ixberel.story17;

import android.view.View;

class ProfileFollowActivityBackClickListener implements View.OnClickListener {
	final ProfileFollowActivity activity;

	ProfileFollowActivityBackClickListener(ProfileFollowActivity paramProfileFollowActivity) {
		activity = paramProfileFollowActivity;
	}

	public void onClick(View paramView) {
		activity.self.finish();
	}
}
