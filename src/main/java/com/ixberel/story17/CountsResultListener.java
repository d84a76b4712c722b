/*
 * Callback with an outcome flag, two integer counts and two string counts.
 */
package com.ixberel.story17;

public interface CountsResultListener {
    void onResult(boolean ok, int count1, int count2, String count3, String count4);
}
