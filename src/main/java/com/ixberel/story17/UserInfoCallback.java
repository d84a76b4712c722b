package com.ixberel.story17;

/**
 * The user lookup listener; same call as UserFollowListener.
 */
public interface UserInfoCallback extends UserFollowListener {
}
