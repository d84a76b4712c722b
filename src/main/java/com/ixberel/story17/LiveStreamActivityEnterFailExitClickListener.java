/*
 * Exit button of the join-failure dialog: it stops playback and clears the app's busy flag. It
 * then takes the ad path only when show_ad is 1, playback is not auto-play and a loaded ad exists;
 * otherwise it finishes the activity.
 */
package com.ixberel.story17;

import android.view.View;

class LiveStreamActivityEnterFailExitClickListener implements View.OnClickListener {
	final LiveStreamActivityEnterCallback parent;

	LiveStreamActivityEnterFailExitClickListener(LiveStreamActivityEnterCallback parent){
		this.parent = parent;
	}

	@Override
	public void onClick(View view) {
		parent.activity.stopPlayback();
		parent.activity.appInstance.busy = false;
		if((AppUtils.preferences.getInt("show_ad", 0) == 1) && !parent.activity.isAutoPlay && parent.activity.isAdLoaded && parent.activity.facebookAd != null)
    		parent.activity.mainHandler.post(new LiveStreamActivityEnterFailAdShowRunnable(this));
    	else
    		parent.activity.self.finish();		
	}
}
