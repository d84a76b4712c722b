/*
 * Callback with a boolean outcome and a single LiveModel value, no message.
 */
package com.ixberel.story17;

import com.ixberel.story17.model.LiveModel;

public interface LiveModelResultListener {
    void onResult(boolean ok, LiveModel live);
}
