/*
 * Callback interface that hands an implementer a frame's bytes together with a boolean flag.
 */
package com.ixberel.story17;

public interface FrameCallback {

    public void onFrame(boolean b, byte[] data);

}
