/*
 * Callback carrying only a boolean outcome, with no message or data.
 */
package com.ixberel.story17;

public interface FlagResultListener {
    void onResult(boolean ok);
}
