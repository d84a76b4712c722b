/*
 * Writes one encoded audio chunk to the activity's TCP socket as a little-endian framed packet.
 * When the run counter bitrateIndex is a multiple of maxQueueSize, control packets are written
 * first. Every write checks isStreaming and otherwise calls connectIfNeeded instead of writing.
 * Write errors are logged, not thrown, so a failed send only loses packets.
 */
package com.ixberel.story17;

import java.io.IOException;
import java.io.OutputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

class LiveBroadcastActivityAudioPacketSendRunnable implements Runnable {
	
	LiveBroadcastActivityAudioPacketSendRunnable(final LiveBroadcastActivityAudioEncodeRunnable outer, final int length, final ByteBuffer payload) {
		this.outer = outer;
		this.length = length;
		this.payload = payload;
	}

	@Override
	public void run() {
		// If maxQueueSize were 30, the runs at counts 0, 30 and 60 would enter this block.
		// sendFailures is incremented each time and goes out in the start packet.
		if (this.outer.activity.bitrateIndex % this.outer.activity.maxQueueSize == 0) {
			++this.outer.activity.sendFailures;

			// SEND CLEAR PACKET
			if (this.outer.activity.bitrateIndex > 0) {
				try {
					ByteBuffer clearPacket = ByteBuffer.allocate(1);
					clearPacket.order(ByteOrder.LITTLE_ENDIAN);
					clearPacket.put((byte)3);
					
					if (this.outer.activity.isStreaming()) {
						OutputStream outStream = this.outer.activity.tcpSocket.getOutputStream();
						outStream.write(clearPacket.array(), 0, clearPacket.array().length);
						outStream.flush();
					} else {
						// The run ends here without counting or sending the chunk, so bitrateIndex
						// stays on the boundary and the next run enters this block again.
						this.outer.activity.connectIfNeeded();
						return;
					}
				} catch (Exception ex1) {
					AppUtils.log("e: " + ex1.getMessage());
				}
			}

			// SEND START PACKET
			try {
				// Nine bytes: the type byte, then liveId and sendFailures as 4-byte ints.
				ByteBuffer startPacket = ByteBuffer.allocate(9);
				startPacket.order(ByteOrder.LITTLE_ENDIAN);
				startPacket.put((byte)1);
				startPacket.putInt(this.outer.activity.liveId);
				startPacket.putInt(this.outer.activity.sendFailures);

				if (this.outer.activity.isStreaming()) {
					OutputStream outStream = this.outer.activity.tcpSocket.getOutputStream();
					outStream.write(startPacket.array(), 0, startPacket.array().length);
					outStream.flush();
				} else {
					this.outer.activity.connectIfNeeded();
					return;
				}
			} catch (IOException ex2) {
				AppUtils.log("e: " + ex2.getMessage());
			}
		}

		++this.outer.activity.bitrateIndex;

		// SEND DATA PACKET
		try {
			// The chunk follows an 11-byte header (type, length, elapsed time, two single bytes),
			// so a 120-byte chunk gives a 131-byte packet.
			ByteBuffer dataPacket = ByteBuffer.allocate(this.length + 11);
			dataPacket.order(ByteOrder.LITTLE_ENDIAN);
			dataPacket.put((byte)2);
			dataPacket.putInt(this.length);
			dataPacket.putInt(this.outer.activity.elapsedMillis());
			dataPacket.put((byte)10);
			dataPacket.put((byte)0);

			ByteBuffer chunkPacket = this.payload;
			// Copying starts at the backing array's offset, not at the buffer's position.
			dataPacket.put(chunkPacket.array(), chunkPacket.arrayOffset(), this.length);

			if (this.outer.activity.isStreaming()) {
				OutputStream outStream = this.outer.activity.tcpSocket.getOutputStream();
				outStream.write(dataPacket.array(), 0, dataPacket.array().length);
				outStream.flush();
			} else {
				// The counter has already advanced here, so a data packet missed while not
				// streaming is not retried.
				this.outer.activity.connectIfNeeded();
			}
		} catch (IOException e) {
			AppUtils.log("e: " + e.getMessage());
		}
	}

	final LiveBroadcastActivityAudioEncodeRunnable outer;
	
	final int length;
	final ByteBuffer payload;
}
