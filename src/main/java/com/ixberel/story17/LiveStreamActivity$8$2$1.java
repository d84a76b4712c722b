package com.ixberel.story17;

import android.widget.Toast;

/**
 * The dialog is dismissed on both outcomes, then a toast reports the result.
 */
class LiveStreamActivity$8$2$1 implements DeleteResultListener {
	final LiveStreamActivity$8$2 parent;

	LiveStreamActivity$8$2$1(LiveStreamActivity$8$2 parent){
		this.parent = parent;
	}

	@Override
	public void onResult(boolean isSuccess, String errorMsg) {
		parent.parent.activity.userDialog.dismiss();
		if (isSuccess)
			Toast.makeText(parent.parent.activity.self, parent.parent.activity.getString(R.string.complete), Toast.LENGTH_SHORT).show();
		else 
			Toast.makeText(parent.parent.activity.self, parent.parent.activity.getString(R.string.error_failed), Toast.LENGTH_SHORT).show();
	}

}
