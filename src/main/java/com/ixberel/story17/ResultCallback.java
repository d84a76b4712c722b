/*
 * Callback reporting success together with an integer value.
 */
package com.ixberel.story17;

public interface ResultCallback
{
    public abstract void onResult(boolean flag, int i);
}
