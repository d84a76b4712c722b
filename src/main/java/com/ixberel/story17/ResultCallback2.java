/*
 * Callback that receives a success flag and an integer result code.
 */
package com.ixberel.story17;

public abstract interface ResultCallback2
{
	abstract public void onResult (boolean isSusses, int code);
}
