/*
 * Each click flips the flag, so the two branches alternate between hiding the overlay views with
 * the fullscreen icon and restoring them with the normal icon.
 */
package com.ixberel.story17;

import android.view.View;

/**
 * Toggles fullscreen. isHighResolution is the fullscreen flag here, and LiveStreamActivityLoveClickListener skips its
 * heart animation while it is true.
 */
class LiveStreamActivityFullscreenClickListener implements View.OnClickListener {
	final LiveStreamActivity activity;

	LiveStreamActivityFullscreenClickListener(LiveStreamActivity activity){
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		if (!activity.isHighResolution) {
			activity.isHighResolution = true;
			// hide views
			activity.allView.setImageResource(R.drawable.btn_live_fullscreen2_selector);
			// These same views are restored in the else branch, so a view added to one list must
			// be added to the other.
			activity.topLayout.setVisibility(View.GONE);
			activity.commentList.setVisibility(View.GONE);
			activity.commentButton.setVisibility(View.GONE);
			activity.loveButton.setVisibility(View.GONE);
			activity.peopleGallery.setVisibility(View.GONE);
			// The restream view is always hidden here, but it is restored below only if
			// LiveStreamActivityHasRestreamedListener set isRestreaming.
			activity.restreamView.setVisibility(View.GONE);
		} else {

			activity.isHighResolution = false;
			activity.allView.setImageResource(R.drawable.btn_live_fullscreen_selector);
			activity.topLayout.setVisibility(View.VISIBLE);
			activity.commentList.setVisibility(View.VISIBLE);
			activity.commentButton.setVisibility(View.VISIBLE);
			activity.loveButton.setVisibility(View.VISIBLE);
			activity.peopleGallery.setVisibility(View.VISIBLE);
			if (activity.isRestreaming)
				activity.restreamView.setVisibility(View.VISIBLE);

		}
	}

}
