/*
 * Reports success, the resulting follow state, and an error string.
 */
package com.ixberel.story17;

public interface FollowResultCallback {
    public void onResult(boolean success, boolean isFollowing, String error);
}
