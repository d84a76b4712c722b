/*
 * Copies raw audio bytes into the activity's shared record buffer. Each time that buffer fills, it
 * is Opus-encoded into a new 1024-byte buffer and rewound for reuse, and the packet is posted to
 * the network send handler. One call can therefore send several packets or none.
 */
package com.ixberel.story17;

import com.ixberel.media.OpusCodec;

import java.nio.Buffer;
import java.nio.ByteBuffer;

class LiveBroadcastActivityAudioEncodeRunnable implements Runnable {
	
	LiveBroadcastActivityAudioEncodeRunnable(LiveBroadcastActivity activity, int length, byte[] data) {
		this.activity = activity;
		this.length = length;
		this.data = data;
	}

	@Override
	public void run() {
		int totalChunks = 0;
		while (totalChunks < length) {
			int chunkRemain = length - totalChunks;
			int bufferRemain = activity.audioRecordBuffer.remaining();

			int chunkLimit = Math.min(chunkRemain, bufferRemain);
			activity.audioRecordBuffer.put(data, totalChunks, chunkLimit);
			totalChunks += chunkLimit;

			int recordRemain = activity.audioRecordBuffer.remaining();
			// A buffer that is not yet full keeps its bytes for the next call. For example, 200
			// bytes put into 300 free bytes means nothing is encoded this call.
			if (recordRemain > 0) {
				break;
			}

			// ENCODE BUFFER
			// A heap buffer: LiveBroadcastActivityAudioPacketSendRunnable sends it through array(), which a direct buffer lacks outside Android.
			ByteBuffer buffer = ByteBuffer.allocate(1024);
			int chunkSize = OpusCodec.getInstance().encodeAudio(activity.audioRecordBuffer, buffer);

			((Buffer) activity.audioRecordBuffer).rewind();

			// SEND PACKET ON NETWORKING THREAD
			activity.networkSendHandler.post(new LiveBroadcastActivityAudioPacketSendRunnable(this, chunkSize, buffer));
		}
	}

	final LiveBroadcastActivity activity;
	
	final int length;
	final byte[] data;
}
