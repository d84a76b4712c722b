/*
 * Quit result listener. It stops playback whatever the outcome, then posts the ad runnable when
 * show_ad is 1, auto-play is off and an ad is loaded; otherwise it finishes the activity.
 */
package com.ixberel.story17;

class LiveStreamActivityCloseQuitListener implements LikeResultListener {
	final LiveStreamActivityCloseClickListener parent;

	LiveStreamActivityCloseQuitListener(LiveStreamActivityCloseClickListener parent){
		this.parent = parent;
	}

	@Override
	public void onResult(boolean success, String likeCount) {
		parent.activity.stopPlayback();
		if((AppUtils.preferences.getInt("show_ad", 0) == 1) && !parent.activity.isAutoPlay && parent.activity.isAdLoaded && parent.activity.facebookAd != null)
    		parent.activity.mainHandler.post(new LiveStreamActivityCloseAdShowRunnable(this));
    	else
    		parent.activity.self.finish();
	}
}
