/*
 * Posted by FollowHandler for a successful status; reports true with an empty message, since the
 * body is discarded.
 */
package com.ixberel.story17;

class FollowSuccess implements Runnable {
    final FollowHandler owner;

    FollowSuccess(FollowHandler owner) {
        this.owner = owner;
    }

    public void run() {
        this.owner.listener.onResult(true, "");
    }
}
