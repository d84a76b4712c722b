/*
 * Single-flag callback, which StartActivity2's message dialog calls with true on OK.
 */
package com.ixberel.story17;

public interface ResultCallback3 {
    void onResult(boolean isOk);
}
