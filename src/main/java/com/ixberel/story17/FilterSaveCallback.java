package com.ixberel.story17;

/**
 * Told by FilterRenderer after each drawn frame (onFrameDrawn) and when a shader program fails to load (onProgramError).
 */
public abstract interface FilterSaveCallback {
    public abstract void onFrameDrawn();    
    
    public abstract void onProgramError();    
    
}
