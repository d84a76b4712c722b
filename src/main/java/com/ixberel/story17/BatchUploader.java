/*
 * Starts one LiveApi upload per file name, each read from the app folder, and folds the per-file
 * results into a single outcome on the given listener. Both methods update the same success
 * counter and failure flag on the instance, and neither is ever reset. The tracked variant also
 * forwards each upload's count changes under a random id.
 */
package com.ixberel.story17;

import android.content.Context;

import java.util.ArrayList;
import java.util.UUID;

public class BatchUploader {
    ArrayList<String> files;
    /**
     * Counts successful uploads; the all-done callback fires when it equals the list size, for
     * example on the third success out of three files.
     */
    int completedCount = 0;
    /**
     * Set by the first failure so that later failures are not reported again.
     */
    boolean finished = false;
    public BatchUploader(ArrayList<String> filenames) {
        this.files = filenames;
    }
    public void uploadFiles(Context context, final UploadCompletionListener listener) {
         // With an empty list no upload starts and neither callback ever fires.
         for (String filename : files) {
            LiveApi.uploadFile(context, AppUtils.getAppFolderPath() + filename, filename, new CountAndFlagListener() {
                @Override
                public void onFlagChanged(boolean result) {
                    if(result) {
                        completedCount++;
                        if(completedCount == files.size()) {
                             listener.onAllUploaded();
                        }
                    }
                    else {
                        if(!finished) {
                             finished = true;
                             listener.onUploadFailed();
                        }
                    }
                }
                @Override
                public void onCountChanged(int count) {

                }
            });
        }
    }
    public void uploadFilesTracked(Context context, final UploadProgressListener listener) {
        for (String filename : files) {
            LiveApi.uploadFile(context, AppUtils.getAppFolderPath() + filename, filename, new CountAndFlagListener() {
                // Random id made once per file, so progress from parallel uploads can be told
                // apart.
                String uploadId = UUID.randomUUID().toString();

                @Override
                public void onFlagChanged(boolean result) {
                    if(result) {
                        completedCount++;
                        if(completedCount == files.size()) {
                             listener.onAllUploaded();
                        }
                    }
                    else {
                        if(!finished) {
                             finished = true;
                             listener.onUploadFailed();
                        }
                    }
                }
                @Override
                public void onCountChanged(int count) {
                     listener.onProgress(uploadId, count);
                }
            });
        }
    }
}
