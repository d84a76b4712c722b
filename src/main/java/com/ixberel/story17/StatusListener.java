/*
 * Callback with two booleans, a message and an int named grayCircle.
 */
package com.ixberel.story17;

public interface StatusListener {
    void onResult(boolean ok, boolean isResult, String message, int grayCircle);
}
