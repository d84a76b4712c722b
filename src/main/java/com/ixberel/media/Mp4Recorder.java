/*
 * Lazily created singleton whose private constructor loads the native library. Its init,
 * encodeVideoData, encodeAudioData and finish calls are native, and init takes a path plus
 * MODE_VIDEO or MODE_AUDIO.
 */
package com.ixberel.media;

import java.nio.ByteBuffer;

public class Mp4Recorder  {
	
	static public int MODE_VIDEO = 0;
	static public int MODE_AUDIO = 1;
	
	private static Mp4Recorder instance;
	public static Mp4Recorder getInstance() {
		if (instance == null) {
			instance = new Mp4Recorder();
		}
		return instance;
	}
	
	private Mp4Recorder() {
		System.loadLibrary("17media");
	}
	
	public native void init(String path, int mode);
	public native void encodeVideoData(ByteBuffer videoPlanes);
	public native void encodeAudioData(ByteBuffer audioPlanes);
	public native void finish();
}
