/*
 * Receives the timestamp of the latest played write and the number of entries still pending.
 */
package com.ixberel.media;

public interface PlaybackListener {
	public void onPlayed(long timestamp, int pending);
}
