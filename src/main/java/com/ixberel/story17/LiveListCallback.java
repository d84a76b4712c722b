package com.ixberel.story17;

/**
 * The review live streams listener; same call as LiveListListener.
 */
public interface LiveListCallback extends LiveListListener {
}
