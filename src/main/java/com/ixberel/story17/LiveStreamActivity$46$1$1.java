package com.ixberel.story17;

class LiveStreamActivity$46$1$1 implements Runnable {
	final LiveStreamActivity$46$1 parent;

	LiveStreamActivity$46$1$1(LiveStreamActivity$46$1 parent){
		this.parent = parent;
	}

	@Override
	public void run() {
		// Clearing isAdLoaded stops the ad path from being taken again until a new ad loads.
		parent.parent.activity.facebookAd.b();
        parent.parent.activity.isAdLoaded = false;
	}
}
