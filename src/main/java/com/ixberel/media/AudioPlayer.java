/*
 * Plays 16-bit mono PCM at 48000 Hz through a streaming AudioTrack. It tells a PlaybackListener,
 * on the main thread, the timestamp of the latest write the track has played past. writeAudio
 * queues a PendingWrite holding the head position where that write should end, and a 20 ms timer
 * calls drainPending to drop played entries and report them. start must run first, since it
 * creates the track, handler and pending list.
 */
package com.ixberel.media;

import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioTrack;
import android.os.Handler;
import android.os.Looper;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

public class AudioPlayer {
	private static int FRAME_SIZE = 48 * 40;
	private static int BUFFER_FRAMES = 40; // frames to buffer
	AudioTrack track;
	ByteBuffer buffer;
	int bufferSize = 0;
	long writtenFrames = 0;
	long lastHeadPosition = 0;
	public PlaybackListener listener;
	Handler handler;
	Timer timer;
	ArrayList<PendingWrite> pending;
	public AudioPlayer() {
		// The track buffer holds BUFFER_FRAMES writes of FRAME_SIZE 16-bit samples: 1920 × 2 × 40
		// = 153600 bytes.
		bufferSize = FRAME_SIZE * 2 * BUFFER_FRAMES;
		buffer = ByteBuffer.allocate(bufferSize);
	}
	public void writeAudio (byte [] audio, int off, int length, long timestamp) {
		// Before start, or after release, writes are ignored.
		if (track == null) return;
		if (track.getState() == AudioTrack.STATE_INITIALIZED) {
			try {
				track.write(audio, off, length);
				// writtenFrames counts samples queued but not yet played. Each call adds
				// FRAME_SIZE whatever its length, so callers are expected to pass 3840 bytes at a
				// time. Head movement since the previous write is subtracted.
				writtenFrames += FRAME_SIZE;
				long headPosition = track.getPlaybackHeadPosition();
				if (lastHeadPosition != headPosition) {
					writtenFrames -= (headPosition - lastHeadPosition);
					lastHeadPosition = headPosition;
				}
				PendingWrite pw = new PendingWrite(this);
				pw.timestamp = timestamp;
				// Example: head at 1000 with writtenFrames 3840 gives endPosition 4840.
				pw.endPosition = headPosition + writtenFrames;
				synchronized (this) {
					pending.add(pw);
				}
			} catch (Exception e) {

			}
			return;
		}
		// A track that is not initialized is rebuilt, and the audio passed in this call is
		// dropped.
		restart();
	}
	public void start() {
		// Releasing first means calling start twice does not leave the earlier track or timer
		// running.
		release();
		handler = new Handler(Looper.getMainLooper());
		pending = new ArrayList<PendingWrite>();
		track = new AudioTrack(AudioManager.STREAM_MUSIC, 48000,
				AudioFormat.CHANNEL_OUT_MONO,
				AudioFormat.ENCODING_PCM_16BIT, bufferSize,
				AudioTrack.MODE_STREAM);
		try {
			track.play();
		} catch (Exception e) {

		}
		timer = new Timer();
		timer.schedule(new TimerTask() {
			@Override
			public void run() {
				drainPending();
			}
		}, 0, 20);
	}
	// Drops writes that have been played and reports the timestamp of the last one
	final synchronized void drainPending () {
		if (track == null) return;
		try {
			long playing = track.getPlaybackHeadPosition();
			ArrayList<PendingWrite> remaining = new ArrayList<PendingWrite>();
			long lastPlayed = 0;
			for (PendingWrite pw : pending) {
				// An entry counts as played only once the head is a full FRAME_SIZE past its end.
				// For example, end 4840 needs the head at 6760 or more.
				if (pw.endPosition <= playing - FRAME_SIZE) {
					lastPlayed = pw.timestamp;
				} else {
					remaining.add(pw);
				}
			}
			pending = remaining;
			// Zero means nothing was played, so a write stamped with timestamp 0 is never
			// reported.
			if (lastPlayed != 0) {
				final long played = lastPlayed;
				handler.post(new Runnable() {
					@Override
					public void run() {
						// listener must be set before playback starts. pending.size() is read
						// later on the main thread, so it can differ from the list just built.
						listener.onPlayed(played, pending.size());
					}
				});
			}
		} catch (Exception e) {

		}
	}
	public void release() {
		// Resetting the counters keeps a restart from reusing stale positions. Exceptions from
		// stop and release are swallowed, so this also runs before start, when track is null.
		writtenFrames = 0;
		lastHeadPosition = 0;
		try {
			track.stop();
		} catch (Exception e) {

		}
		try {
			track.release();
		} catch (Exception e) {

		}
		track = null;
		if (timer != null) {
			timer.cancel();
			timer.purge();
			timer = null;
		}
	}
	public void restart() {
		release();
		start();
	}
}
