package com.ixberel.story17;

/**
 * The flag result is ignored.
 */
class LiveStreamActivity$8$3$2 implements FlagResultListener {
	final LiveStreamActivity$8$3 parent;

	LiveStreamActivity$8$3$2(LiveStreamActivity$8$3 parent){
		this.parent = parent;
	}

	@Override
	public void onResult(boolean success) {
	}
}
