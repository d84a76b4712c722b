/*
 * Reports a parse failure to owner.callback as false, an empty message and a null list.
 */
package com.ixberel.story17;

class TagListParseErrorRunnable implements Runnable {
    final TagListCallback owner;

    TagListParseErrorRunnable(TagListCallback owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.callback.onResult(false, "", null);
    }
}
