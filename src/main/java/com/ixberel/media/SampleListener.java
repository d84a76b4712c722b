/*
 * Receives float samples in [-1, 1) and how many of them are valid.
 */
package com.ixberel.media;

public interface SampleListener {
	public void onSamples(float [] samples, int count);
}
