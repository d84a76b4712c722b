/*
 * Callback carrying success, token, position, tag, total count and error text.
 */
package com.ixberel.story17;

public interface DetailedResultCallback {

    public void onResult(boolean success, String token, int position, String tag, int total, String error);

}
