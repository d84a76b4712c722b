/*
 * A BlockResultListener tied to the PushBaiduReceiver that created it, which it keeps in receiver.
 */
package com.ixberel.story17;

class PushBaiduReceiverTokenUploadListener implements BlockResultListener {
	final PushBaiduReceiver receiver;

	PushBaiduReceiverTokenUploadListener(PushBaiduReceiver paramPushBaiduReceiver) {
		receiver = paramPushBaiduReceiver;
	}

	public void onResult(boolean paramBoolean, String paramString) {
	}
}
