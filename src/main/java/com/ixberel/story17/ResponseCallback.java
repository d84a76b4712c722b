/*
 * Callback reporting a success flag together with error text.
 */
package com.ixberel.story17;

public interface ResponseCallback {

  public void onResult(boolean success, String error);

}
