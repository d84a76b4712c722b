/*
 * Same shape as FeedListFetchListener: outcome, message and FeedModel list.
 */
package com.ixberel.story17;

import com.ixberel.story17.model.FeedModel;

import java.util.ArrayList;

public interface FeedListListener {
    void onResult(boolean ok, String message, ArrayList<FeedModel> user);
}
