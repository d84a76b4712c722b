package com.ixberel.story17;

/**
 * Passes a null list with an empty message to owner.callback.
 */
class ParseErrorPost26 implements Runnable {
    final TagListCallback owner;

    ParseErrorPost26(TagListCallback owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.callback.onResult(true, "", null);
    }
}
