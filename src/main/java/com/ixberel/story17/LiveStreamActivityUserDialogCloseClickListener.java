/*
 * Dismisses userDialog through the parent listener's activity; unlike the toggle listener, it does
 * not check userDialog for null first.
 */
package com.ixberel.story17;

import android.view.View;

/**
 * Closes the user dialog.
 */
class LiveStreamActivityUserDialogCloseClickListener implements View.OnClickListener {
	final LiveStreamActivityLiveUserInfoListener parent;

	LiveStreamActivityUserDialogCloseClickListener(LiveStreamActivityLiveUserInfoListener parent){
		this.parent = parent;
	}

	@Override
	public void onClick(View view) {
		parent.activity.userDialog.dismiss();
	}
}
