/*
 * Callback reporting a success flag together with a response string.
 */
package com.ixberel.story17;

public interface FeedbackCallback {

  public void onResult(boolean success, String response);

}
