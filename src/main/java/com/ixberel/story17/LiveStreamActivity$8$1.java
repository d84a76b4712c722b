package com.ixberel.story17;

import android.view.View;

/**
 * Closes the user dialog.
 */
class LiveStreamActivity$8$1 implements View.OnClickListener {
	final LiveStreamActivity$8 parent;

	LiveStreamActivity$8$1(LiveStreamActivity$8 parent){
		this.parent = parent;
	}

	@Override
	public void onClick(View view) {
		parent.activity.userDialog.dismiss();
	}
}
