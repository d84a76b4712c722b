/*
 * Tells the ReplyResultListener held by owner that the unlike succeeded, with true and an empty
 * message.
 */
package com.ixberel.story17;

class UnlikePostSuccessRunnable implements Runnable {
    final UnlikePostCallback owner;

    UnlikePostSuccessRunnable(UnlikePostCallback owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.owner.onResult(true, "");
    }
}
