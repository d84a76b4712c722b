/*
 * Callback with a boolean outcome, a message and an integer result.
 */
package com.ixberel.story17;

public interface IntResultListener {
    void onResult(boolean ok, String message, int result);
}
