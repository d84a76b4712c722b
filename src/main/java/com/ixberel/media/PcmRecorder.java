/*
 * Captures 48000 Hz 16-bit mono microphone audio and enables the platform echo canceler when one
 * is available. A background loop streams each raw read to a PcmListener on the main thread. The
 * recorder is built once in the constructor, and stop releases it, so an instance records only
 * once.
 */
package com.ixberel.media;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.media.audiofx.AcousticEchoCanceler;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import com.ixberel.story17.AppUtils;

public class PcmRecorder {
	AudioRecord recorder;
	int bufferSize = 0;
	volatile boolean recording = false;
	AcousticEchoCanceler aec;
	public PcmListener listener;
	public PcmRecorder() {
		bufferSize = AudioRecord.getMinBufferSize(48000,
				AudioFormat.CHANNEL_CONFIGURATION_MONO,
				AudioFormat.ENCODING_PCM_16BIT);
		recorder = new AudioRecord(MediaRecorder.AudioSource.MIC, 48000,
				AudioFormat.CHANNEL_IN_MONO,
				AudioFormat.ENCODING_PCM_16BIT,
				bufferSize);
		// Build.VERSION.SDK holds the API level as a string. AcousticEchoCanceler exists from API
		// 16 onward.
		final int api = Integer.valueOf(Build.VERSION.SDK).intValue();
		if (api >= 16 && AcousticEchoCanceler.isAvailable()) {
			aec = AcousticEchoCanceler
					.create(recorder.getAudioSessionId());
			if (aec != null && !aec.getEnabled()) {
				aec.setEnabled(true);
			}
		}
	}
	public void start() {
		recording = true;
		final Handler handler = new Handler(Looper.getMainLooper());
		Thread audioThread = new Thread(new Runnable() {
			@Override
			public void run() {
				recorder.startRecording();
				while (recording) {
					// A new buffer per read keeps a posted buffer from being overwritten by the
					// next read before the listener sees it.
					final byte[] buffer = new byte[bufferSize];
					// A negative error code from read is passed to the listener unchanged as the
					// length.
					final int read = recorder.read(buffer, 0, bufferSize);
					try {
						handler.post(new Runnable() {
							@Override
							public void run() {
								listener.onPcmData(buffer, read);
							}
						});
					} catch (Exception e) {
						AppUtils.log("PCMAudioRecorder e: " + e.getMessage());
					}
				}
			}
		});
		audioThread.start();
	}
	public void stop() {
		// Clearing the flag ends the loop after its current read. The echo canceler is released
		// before the recorder it was created for.
		recording = false;
		try {
			recorder.stop();
		} catch (Exception e) {

		}
		if (aec != null) {
			aec.release();
			aec = null;
		}
		try {
			recorder.release();
		} catch (Exception e) {

		}
	}
}
