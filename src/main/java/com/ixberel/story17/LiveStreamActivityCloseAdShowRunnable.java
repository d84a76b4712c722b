/*
 * Posted by the close quit listener. It calls b() on the activity's ad object, then clears
 * isAdLoaded.
 */
package com.ixberel.story17;

class LiveStreamActivityCloseAdShowRunnable implements Runnable {
	final LiveStreamActivityCloseQuitListener parent;

	LiveStreamActivityCloseAdShowRunnable(LiveStreamActivityCloseQuitListener parent){
		this.parent = parent;
	}

	@Override
	public void run() {
		parent.parent.activity.facebookAd.b();
        parent.parent.activity.isAdLoaded = false;
	}
}
