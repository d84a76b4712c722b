package com.ixberel.story17;

/**
 * Result of the stream-image update; it is ignored.
 */
class LiveBroadcastActivity$29$1$1$1 implements MuteResultListener {
	
	LiveBroadcastActivity$29$1$1$1(LiveBroadcastActivity$29$1$1 handler) {
		this.handler = handler;
	}

	@Override
	public void onResult(boolean result, String reason) {
	}

	final LiveBroadcastActivity$29$1$1 handler;
}
