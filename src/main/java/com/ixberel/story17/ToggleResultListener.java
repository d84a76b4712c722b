/*
 * Callback with a boolean outcome and a second boolean named isHidden.
 */
package com.ixberel.story17;

public interface ToggleResultListener {
    void onResult(boolean ok, boolean isHidden);
}
