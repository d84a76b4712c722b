// Own small replacement for the Leonids particle library (not served): images that fly off a view, turn, scale and fade.
package com.plattysoft.leonids.b;

/** Scale modifier: a particle's scale goes from "from" to "to" between startMillis and endMillis of its life. */
public class c {
    private final float from;
    private final float to;
    private final long startMillis;
    private final long endMillis;

    public c(float from, float to, long startMillis, long endMillis) {
        this.from = from;
        this.to = to;
        this.startMillis = startMillis;
        this.endMillis = endMillis;
    }

    public float scaleAt(long millis) {
        if (millis <= startMillis) {
            return from;
        }
        if (millis >= endMillis) {
            return to;
        }
        return from + (to - from) * (millis - startMillis) / (endMillis - startMillis);
    }
}
