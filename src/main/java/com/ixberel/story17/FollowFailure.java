/*
 * Posted by FollowHandler for a non-successful status; reports false with an empty message.
 */
package com.ixberel.story17;

class FollowFailure implements Runnable {
    final FollowHandler owner;

    FollowFailure(FollowHandler owner) {
        this.owner = owner;
    }

    public void run() {
        this.owner.listener.onResult(false, "");
    }
}
