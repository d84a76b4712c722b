/*
 * Receives one batch's outcome: all files uploaded, or a failure.
 */
package com.ixberel.story17;

public interface UploadCompletionListener {
public void onAllUploaded();
public void onUploadFailed();
}
