/*
 * Handles a tap on the love button. With fewer than 11 viewers, no lag and an idle app, it sends a
 * like packet over UDP. Otherwise, outside fullscreen, it plays a local heart burst using the
 * activity's heart image.
 */
package com.ixberel.story17;

import android.view.View;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

class LiveStreamActivityLoveClickListener implements View.OnClickListener {
	final LiveStreamActivity activity;

	LiveStreamActivityLoveClickListener(LiveStreamActivity activity){
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		// Incremented on every tap, whichever branch runs, or if neither does.
		activity.receivedBytes++;
		
		if (activity.viewerCount < 11 && !activity.isLagging && !activity.appInstance.isBusy()) {
			// few viewers: send the like to the server over UDP
			ByteBuffer buffer = ByteBuffer.allocate(17);
			buffer.order(ByteOrder.LITTLE_ENDIAN);
			// The 17 bytes are one type byte followed by four little-endian ints: the stream id
			// and the three colour components from the join callback.
			// LiveStreamActivityPacketParseRunnable reads type 2 packets in this layout.
			buffer.put((byte)2);
			buffer.putInt(activity.liveStreamID);
			buffer.putInt(activity.errorCount);
			buffer.putInt(activity.retryCount);
			buffer.putInt(activity.droppedCount);
				
			// Without a send handler, the like is dropped.
			if (activity.sendHandler != null)
				activity.sendHandler.post(new LiveStreamActivityLikeSendRunnable(this, buffer));
		} else if (!activity.isHighResolution) {
			if(activity.particleSystem != null)
				activity.particleSystem=null;
			if(activity.particleModifier != null)
				activity.particleModifier = null;
			// The random ranges are: first value from 0.8 to 1.0, second from 1.0 to 1.2, followed
			// by 0 and 1500.
			activity.particleModifier = new com.plattysoft.leonids.b.c(0.8f+(float)(Math.random() * 0.2), 1.0f + (float)(Math.random() * 0.2), 0L, 1500L);
			// heartIndex is below 28 or below heartImageIds.length, so heartImageIds needs at
			// least 28 entries.
			activity.particleSystem = new com.plattysoft.leonids.c(activity.self,1, activity.heartImageIds[ activity.heartIndex], 3000L);
			activity.particleSystem.a(-0.02f, 0.02f, -0.2f, -0.1f);
			activity.particleSystem.a(0.000003f, 90);
			activity.particleSystem.a(-20,20);
			// (int)(Math.random()*40)-20 gives an integer from -20 to 19.
			activity.particleSystem.b((int)(Math.random()*40)-20);
			activity.particleSystem.a(2000L);
			activity.particleSystem.a(activity.particleModifier);
			
			activity.particleSystem.a(activity.showLoveView, 10);
		}
	}
}
