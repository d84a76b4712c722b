package com.ixberel.story17;

public abstract interface FilterValueListener {
    /**
     * Delivers the filter type together with all four strength values in one call.
     */
    public abstract void onValueChanged(int type, float tintStrength, float vignetteStrength, float contrastStrength, float saturationStrength);

}
