/*
 * Pairs a frame's bytes with an order number so that a collection of frames sorts in ascending
 * order.
 */
package com.ixberel.story17;

class SortableFrame implements Comparable {
    public int order;
    byte[] data;

    final LiveStreamActivity activity;

    @Override
    public int compareTo(Object another) {
        return compareOrder((SortableFrame)another);
    }

    public SortableFrame(LiveStreamActivity activity) {
        this.activity = activity;
    }

    public int compareOrder(SortableFrame frame) {
        // The subtraction orders correctly while the difference fits in an int; for example, 3 - 5
        // = -2 puts order 3 first.
        return order - frame.order;
    }
}
