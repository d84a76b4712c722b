/*
 * Two callbacks: one receives a new count, the other a boolean flag.
 */
package com.ixberel.story17;

public interface CountAndFlagListener {
    void onCountChanged(int count);
    void onFlagChanged(boolean isLiked);
}
