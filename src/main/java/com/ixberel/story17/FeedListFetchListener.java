/*
 * Callback delivering a boolean outcome, a message and a FeedModel list.
 */
package com.ixberel.story17;

import com.ixberel.story17.model.FeedModel;

import java.util.ArrayList;

public interface FeedListFetchListener {
    void onResult(boolean ok, String message, ArrayList<FeedModel> user);
}
