/*
 * Callback delivering a boolean outcome, a message and a LiveModel list.
 */
package com.ixberel.story17;

import com.ixberel.story17.model.LiveModel;

import java.util.ArrayList;

public interface LiveListListener {
    void onResult(boolean ok, String message, ArrayList<LiveModel> user);
}
