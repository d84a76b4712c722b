/*
 * Receives a picture result; the second flag reports whether the upload succeeded.
 */
package com.ixberel.story17;

public interface ProfileFragmentPictureCallback{
    
    public void onResult(boolean success, boolean isFollowing, String message);
    
}
