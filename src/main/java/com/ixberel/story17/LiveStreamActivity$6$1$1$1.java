package com.ixberel.story17;

/**
 * The comment result is ignored.
 */
class LiveStreamActivity$6$1$1$1 implements RequestCallback {
	final LiveStreamActivity$6$1$1 parent;

	LiveStreamActivity$6$1$1$1(LiveStreamActivity$6$1$1 parent){
		this.parent = parent;
	}

	@Override
	public void onResult(boolean isSuccess, String errorMsg) {
	}
}
