/*
 * Records one AudioPlayer write: the caller's timestamp and the expected end position of playback.
 */
package com.ixberel.media;

class PendingWrite {
	final AudioPlayer owner;
	public long endPosition, timestamp;
	public PendingWrite(AudioPlayer owner) {
		this.owner = owner;
	}
}
