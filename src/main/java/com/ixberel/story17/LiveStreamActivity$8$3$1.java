package com.ixberel.story17;

/**
 * The post result is ignored.
 */
class LiveStreamActivity$8$3$1 implements PostResultListener {
	final LiveStreamActivity$8$3 parent;

	LiveStreamActivity$8$3$1(LiveStreamActivity$8$3 parent){
		this.parent = parent;
	}

	@Override
	public void onResult(boolean isSuccess, String FID) {
	}

}
