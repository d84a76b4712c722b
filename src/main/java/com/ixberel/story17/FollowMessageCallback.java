package com.ixberel.story17;

/**
 * The follow result listener; same call as NoticeCallback.
 */
public interface FollowMessageCallback extends NoticeCallback {
}
