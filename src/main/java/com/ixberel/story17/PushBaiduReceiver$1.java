package com.ixberel.story17;

/**
 * Receives the push token upload result and ignores it.
 */
class PushBaiduReceiver$1 implements BlockResultListener {
	final PushBaiduReceiver receiver;

	PushBaiduReceiver$1(PushBaiduReceiver paramPushBaiduReceiver) {
		receiver = paramPushBaiduReceiver;
	}

	public void onResult(boolean paramBoolean, String paramString) {
	}
}
