/*
 * Lazily created singleton over native VP8 calls. Constructing it loads the native library, and
 * setup, encodeFrame, decodeFrame and release work on caller-supplied ByteBuffers.
 */
package com.ixberel.media;

import java.nio.ByteBuffer;

public class VP8Codec {
	private static VP8Codec instance;
	public static VP8Codec getInstance() {
		if (instance == null) {
			instance = new VP8Codec();
		}
		return instance;
	}
	private VP8Codec() {
		System.loadLibrary("17media");
	}
	public native void setup(int frameSize);
	public native int encodeFrame(ByteBuffer vp8, ByteBuffer y4uv);
	public native int decodeFrame(ByteBuffer vp8, int vp8length, int width,
								  ByteBuffer output, ByteBuffer outputY, ByteBuffer outputUV);
	public native void release();
}
