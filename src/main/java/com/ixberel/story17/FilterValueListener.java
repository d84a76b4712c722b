package com.ixberel.story17;

public abstract interface FilterValueListener {
    /**
     * Delivers the tilt-shift mode (1 radial, else linear) with its centre, radius and angle.
     */
    public abstract void onTiltShiftChanged(int mode, float centerX, float centerY, float radius, float angle);

}
