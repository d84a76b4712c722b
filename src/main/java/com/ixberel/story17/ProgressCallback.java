/*
 * Reports a success flag together with a percentage progress value.
 */
package com.ixberel.story17;

public interface ProgressCallback{
    
    public void onProgress(boolean success, int percent);
    
}
