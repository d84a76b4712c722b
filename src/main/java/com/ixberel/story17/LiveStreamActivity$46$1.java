package com.ixberel.story17;

/**
 * Runs after the quit call, whether it succeeded or not.
 */
class LiveStreamActivity$46$1 implements LikeResultListener {
	final LiveStreamActivity$46 parent;

	LiveStreamActivity$46$1(LiveStreamActivity$46 parent){
		this.parent = parent;
	}

	@Override
	public void onResult(boolean success, String likeCount) {
		parent.activity.stopPlayback();
		// The ad path is taken only when show_ad is 1, there is no auto-play, and an ad is loaded.
		// Otherwise the activity finishes.
		if((AppUtils.preferences.getInt("show_ad", 0) == 1) && !parent.activity.isAutoPlay && parent.activity.isAdLoaded && parent.activity.facebookAd != null)
    		parent.activity.mainHandler.post(new LiveStreamActivity$46$1$1(this));
    	else
    		parent.activity.self.finish();
	}
}
