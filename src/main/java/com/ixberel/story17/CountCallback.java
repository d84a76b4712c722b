/*
 * Reports whether counting succeeded, and the count it produced.
 */
package com.ixberel.story17;

public interface CountCallback{
    
    public void onCount(boolean success, int count);
    
}
