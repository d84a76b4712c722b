package com.ixberel.story17;

/**
 * The hot posts listener of the search screen; same call as FeedListListener.
 */
public interface FeedCallback extends FeedListListener {
}
