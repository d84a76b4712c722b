/*
 * Converts one camera frame into the encoder's input buffer and encodes it. The luma pass writes
 * 640 by 360 bytes, taking every second source byte and skipping 1280 more after each row; the
 * chroma pass fills two 320 by 180 planes. Both passes write backward for the front camera. The
 * frame is then encoded with the VP8Codec singleton and, only while streaming with sendFailures
 * above zero, wrapped in an 11-byte header and posted to the network send handler.
 */
package com.ixberel.story17;

import com.ixberel.media.VP8Codec;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

class LiveBroadcastActivityVideoEncodeRunnable implements Runnable {
	
	LiveBroadcastActivityVideoEncodeRunnable(LiveBroadcastActivity activity, final byte[] videoFrameData) {
		this.activity = activity;
		this.data = videoFrameData;
	}

	@Override
	public void run() {
		int outFrameLen = 0;
		byte[] outFrame = activity.encodedFrameBuffer.array();
		int arrayOffset = activity.encodedFrameBuffer.arrayOffset();

		// COPY Y DATA FROM FRAME PACKET WITH DOWNSIZING AND FLIPPING (IF NEEDED)
		int offset = (activity.useFrontCamera ? 368640 - 138241 : 0) + arrayOffset;
		int i = 0;
		int j = 0;
		while (i < 360) {
			for (int k = 0; k < 640; ++k) {
				try {
					outFrame[offset] = this.data[j];
					if (activity.useFrontCamera) {
						--offset;
					} else {
						++offset;
					}
					// Each output row advances j by 640 * 2 + 1280 = 2560, so the loop ends with j
					// = 360 * 2560 = 921600.
					j += 2;
				} catch (Exception ex) {
				}
			}
			++i;
			j += 1280;
		}

		// COPY UV DATA FROM FRAME PACKET WITH DOWNSIZING AND FLIPPING (IF NEEDED)
		int offsetU = (activity.useFrontCamera ? 287999 : 230400) + arrayOffset;
		int offsetV = (activity.useFrontCamera ? 345599 : 288000) + arrayOffset;

		// 921600 is exactly where the luma read stopped.
		int m = 921600;
		for (int k = 0; k < 180; ++k) {
			for (int l = 0; l < 320; ++l) {
				// Each 4-byte step takes its first byte as U and its second as V and skips the
				// other two.
				outFrame[offsetU] = this.data[m];
				outFrame[offsetV] = this.data[m + 1];

				if (activity.useFrontCamera) {
					--offsetU;
					--offsetV;
				} else {
					++offsetU;
					++offsetV;
				}
				m += 4;
			}
			m += 1280;
		}

		// ENCODE NEW PACKET
		outFrameLen = VP8Codec.getInstance().encodeFrame(activity.encodedFrameBuffer, activity.frameBuffer);
		// Cleared once encoding is done, before the packet is built or dropped.
		activity.frameBusy = false;

		if (outFrameLen != 0) {
			try {
				// When not streaming or when sendFailures is zero, the encoded frame is only
				// logged as lost.
				if (activity.isStreaming() && activity.sendFailures > 0) {
					++activity.viewerCount;

					AppUtils.log("chunkID : " + activity.sendFailures + ", ");

					// The header is 11 bytes: type 2, length, elapsed millis, then 10 and 1; a
					// 5000-byte frame makes a 5011-byte packet.
					ByteBuffer chunkPacket = ByteBuffer.allocate(outFrameLen + 11);
					chunkPacket.order(ByteOrder.LITTLE_ENDIAN);
					chunkPacket.put((byte)2);
					chunkPacket.putInt(outFrameLen);
					chunkPacket.putInt(activity.elapsedMillis());
					chunkPacket.put((byte)10);
					chunkPacket.put((byte)1);
					chunkPacket.put(activity.frameBuffer.array(), activity.frameBuffer.arrayOffset(), outFrameLen);

					activity.networkSendHandler.post(new LiveBroadcastActivityVideoPacketSendRunnable(this, chunkPacket));
				} else {
					AppUtils.log("LOSS VIDEO CHUNK");
				}
			} catch (Exception ex) {
			}
		}
	}

	final LiveBroadcastActivity activity;
	final byte[] data;
}
