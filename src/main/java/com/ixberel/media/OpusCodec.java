/*
 * Lazily created singleton whose private constructor loads the native library before exposing
 * native setup, encode, decode and release calls on ByteBuffers.
 */
package com.ixberel.media;

import java.nio.ByteBuffer;

public class OpusCodec {
	private static OpusCodec instance;
	public static OpusCodec getInstance() {
		if (instance == null) {
			instance = new OpusCodec();
		}
		return instance;
	}
	private OpusCodec() {
		System.loadLibrary("17media");
	}
	public native void setup(int frameSize);
	public native int encodeAudio(ByteBuffer pcm, ByteBuffer opus);
	public native int decodeAudio(ByteBuffer opus, int opusSize, ByteBuffer pcm);
	public native void release();
}
