/*
 * Callback delivering a success flag, a message and a list of CommentModel entries.
 */
package com.ixberel.story17;

import com.ixberel.story17.model.CommentModel;

import java.util.ArrayList;

public interface CommentListCallback {

  public void onResult(boolean success, String message, ArrayList<CommentModel> comments);

}
