package com.ixberel.story17;

/**
 * The notice result is ignored.
 */
class LiveStreamActivity$8$3$4 implements NoticeCallback {
	final LiveStreamActivity$8$3 parent;

	LiveStreamActivity$8$3$4(LiveStreamActivity$8$3 parent){
		this.parent = parent;
	}

	@Override
	public void onResult(boolean isSuccess, String errorMsg) {
	}
}
