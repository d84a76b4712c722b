/*
 * Callback that receives a raw PCM byte array and the count returned by the read.
 */
package com.ixberel.media;

public interface PcmListener {
	void onPcmData(byte[] pcm, int length);
}
