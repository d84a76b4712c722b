/*
 * Records 16-bit mono microphone audio at 44100 Hz on a background thread, converts each read to
 * floats, and posts them to a SampleListener on the main thread. The volatile recording flag is
 * shared between stop, on the caller's thread, and the read loop.
 */
package com.ixberel.media;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.os.Handler;
import android.os.Looper;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.ShortBuffer;

public class AudioRecorder {
	AudioRecord recorder;
	int bufferSize = 0;
	volatile boolean recording = false;
	public SampleListener listener;
	final void initRecorder () {
		// Any previous recorder is stopped and released before a new one is built.
		stop();
		// Each read fills at most this platform minimum buffer size in bytes.
		bufferSize = AudioRecord.getMinBufferSize(44100, AudioFormat.CHANNEL_CONFIGURATION_MONO, AudioFormat.ENCODING_PCM_16BIT);
		recorder = new AudioRecord(MediaRecorder.AudioSource.MIC, 44100,
				AudioFormat.CHANNEL_IN_MONO,
				AudioFormat.ENCODING_PCM_16BIT, bufferSize);
	}
	public AudioRecorder() {
		initRecorder();
	}
	public void start() {
		// A missing recorder, or one that failed to initialize, is rebuilt once before recording starts.
		if (recorder == null || recorder.getState() == AudioRecord.STATE_UNINITIALIZED) {
			initRecorder();
		}
		recording = true;
		// The loop keeps this recorder instance, so a later initRecorder does not replace it
		// mid-loop.
		final AudioRecord rec = recorder;
		final Handler handler = new Handler(Looper.getMainLooper());
		Thread audioThread = new Thread(new Runnable() {
			@Override
			public void run() {
				final ByteBuffer buffer = ByteBuffer.allocateDirect(bufferSize);
				buffer.order(ByteOrder.nativeOrder());
				try {
					// If startRecording fails, the thread exits silently and no samples arrive,
					// while recording stays true.
					rec.startRecording();
				} catch (IllegalStateException e) {
					return;
				}
				while (recording) {
					buffer.rewind();
					int i = rec.read(buffer, bufferSize);
					if (i > 0) {
						// Two bytes per sample: a 4096-byte read yields 2048 samples.
						final int sampleCount = i / 2;
						if (sampleCount > 0) {
							// Convert 16-bit PCM samples to floats in [-1, 1)
							final float [] samples = new float[sampleCount];
							ShortBuffer shorts = buffer.asShortBuffer();
							for (int x = 0; x < sampleCount; x++) {
								// Dividing by 32768 maps -32768 to -1.0 and 32767 to about
								// 0.99997.
								samples[x] = shorts.get() / 32768f;
							}
							try {
								// A fresh array per read is handed to the main thread, so the
								// listener may keep it.
								handler.post(new Runnable() {
									@Override
									public void run() {
										listener.onSamples(samples, sampleCount);
									}
								});
							} catch (Exception e) {

							}
						}
					}
				}
			}
		});
		audioThread.start();
	}
	public void stop() {
		// Clearing the flag ends the loop after its current read returns.
		recording = false;
		if (recorder != null && recorder.getState() == AudioRecord.STATE_INITIALIZED) {
			recorder.stop();
		}
		if (recorder != null) {
			recorder.release();
		}
		recorder = null;
	}
}
