/*
 * Callback delivering a boolean outcome, a message and a LiveComment list.
 */
package com.ixberel.story17;

import com.ixberel.story17.model.LiveComment;

import java.util.ArrayList;

public interface LiveCommentListListener {
    void onResult(boolean ok, String message, ArrayList<LiveComment> user);
}
