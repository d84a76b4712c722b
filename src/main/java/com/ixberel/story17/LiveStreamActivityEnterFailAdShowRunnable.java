/*
 * The join-failure exit button posts this to the main handler. It calls b on the ad object, then
 * clears isAdLoaded so the ad path is not taken again.
 */
package com.ixberel.story17;

class LiveStreamActivityEnterFailAdShowRunnable implements Runnable{
	final LiveStreamActivityEnterFailExitClickListener parent;

	LiveStreamActivityEnterFailAdShowRunnable(LiveStreamActivityEnterFailExitClickListener parent){
		this.parent = parent;
	}

	@Override
	public void run() {
		parent.parent.activity.facebookAd.b();
        parent.parent.activity.isAdLoaded = false;
	}
}
