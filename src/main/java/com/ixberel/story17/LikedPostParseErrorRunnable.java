/*
 * Posted when the body failed to parse as a whole; it reports false, an empty message and a null
 * list.
 */
package com.ixberel.story17;

class LikedPostParseErrorRunnable implements Runnable {
    final LikedPostCallback owner;

    LikedPostParseErrorRunnable(LikedPostCallback owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.listener.onResult(false, "", null);
    }
}
