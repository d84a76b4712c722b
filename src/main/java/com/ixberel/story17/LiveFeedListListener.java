/*
 * Callback delivering a boolean outcome, a message and a LiveFeedModel list.
 */
package com.ixberel.story17;

import com.ixberel.story17.model.LiveFeedModel;

import java.util.ArrayList;

public interface LiveFeedListListener {
    void onResult(boolean ok, String message, ArrayList<LiveFeedModel> user);
}
