/*
 * Callback receiving two strings, with no boolean outcome flag at all.
 */
package com.ixberel.story17;

public interface StringPairListener {
    void onResult(String first, String second);
}
