/*
 * Callback with a boolean outcome and one LiveStreamModel value, no message.
 */
package com.ixberel.story17;

import com.ixberel.story17.model.LiveStreamModel;

public interface LiveStreamListener {
    void onResult(boolean ok, LiveStreamModel live);
}
