package com.ixberel.story17;

/**
 * The review posts listener; same call as FeedListListener.
 */
public interface FeedListCallback extends FeedListListener {
}
