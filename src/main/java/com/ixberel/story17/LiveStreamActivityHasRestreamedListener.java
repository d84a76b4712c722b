/*
 * Shows the restream button and sets isRestreaming only when the check succeeds with a result of
 * 0. A non-zero result or a failed request hides the button.
 */
package com.ixberel.story17;

import android.view.View;

class LiveStreamActivityHasRestreamedListener implements IntResultListener {
	final LiveStreamActivity activity;

	LiveStreamActivityHasRestreamedListener(LiveStreamActivity activity){
		this.activity = activity;
	}

	@Override
	public void onResult(boolean isSuccess, String errorMsg, int isShared) {
		if (isSuccess) {
			if (isShared == 0) {
				activity.isRestreaming = true;
				activity.restreamView.setVisibility(View.VISIBLE);
				// The click listener is attached here, so the button responds only after this
				// check has passed.
				activity.restreamView.setOnClickListener(new LiveStreamActivityRestreamClickListener(this));
			} else {
				activity.restreamView.setVisibility(View.GONE);
			}
		} else {
			activity.restreamView.setVisibility(View.GONE);
		}
	}

}
