/*
 * Reports a network failure to outer.callback as false, an empty message and a null list.
 */
package com.ixberel.story17;

class TagListNetworkErrorRunnable implements Runnable {
    final TagListCallback outer;

    TagListNetworkErrorRunnable(TagListCallback outer) {
        this.outer = outer;
    }

    @Override
    public void run() {
        outer.callback.onResult(false, "", null);
    }
}
