/*
 * Callback that receives a verification outcome as a success flag and a message.
 */
package com.ixberel.story17;

public interface VerifyListener {

    public void onResult(boolean success, String message);

}
