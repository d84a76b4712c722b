/*
 * Callback with an outcome flag, a second boolean and an action string.
 */
package com.ixberel.story17;

public interface ConfirmResultListener {
    void onResult(boolean ok, boolean isFlag, String action);
}
