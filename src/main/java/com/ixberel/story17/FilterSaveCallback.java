package com.ixberel.story17;

/**
 * Reports whether a filter save went ahead (onSave) or was abandoned (onCancel).
 */
public abstract interface FilterSaveCallback {
    public abstract void onSave();    
    
    public abstract void onCancel();    
    
}
