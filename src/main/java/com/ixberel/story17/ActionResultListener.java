/*
 * Single-method callback taking a boolean outcome and a text message.
 */
package com.ixberel.story17;

public interface ActionResultListener {
    void onResult(boolean ok, String message);
}
