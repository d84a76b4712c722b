/*
 * Same outcome callbacks, plus per-upload progress keyed by an id.
 */
package com.ixberel.story17;

public interface UploadProgressListener {
public void onAllUploaded();
public void onProgress(String uploadId, int percentage);
public void onUploadFailed();
}
