/*
 * Callback reporting a success flag together with a token string.
 */
package com.ixberel.story17;

public interface NoticeCallback {

    public void onResult(boolean success, String token);

}
