package com.ixberel.story17;

/**
 * The hot live streams listener of the search screen; same call as LiveListListener.
 */
public interface LiveStreamCallback extends LiveListListener {
}
