/*
 * Callback reporting a boolean outcome together with a text string.
 */
package com.ixberel.story17;

public interface StatusCallback {
    void onResult(boolean isOk, String string);
}
