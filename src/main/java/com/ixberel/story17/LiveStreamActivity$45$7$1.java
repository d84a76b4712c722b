package com.ixberel.story17;

class LiveStreamActivity$45$7$1 implements Runnable{
	final LiveStreamActivity$45$7 parent;

	LiveStreamActivity$45$7$1(LiveStreamActivity$45$7 parent){
		this.parent = parent;
	}

	/**
	 * Clearing isAdLoaded makes later show_ad checks fall through to finish() until it is set
	 * again.
	 */
	@Override
	public void run() {
		parent.parent.activity.facebookAd.b();
        parent.parent.activity.isAdLoaded = false;
	}
}
