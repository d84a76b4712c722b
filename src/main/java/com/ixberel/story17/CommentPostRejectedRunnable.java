/*
 * Reports a comment post whose result was not "success" as false, with the server's message.
 */
package com.ixberel.story17;

class CommentPostRejectedRunnable implements Runnable {
    final CommentPostCallback owner;
    final String message;

    CommentPostRejectedRunnable(CommentPostCallback owner, String message) {
        this.owner = owner;
        this.message = message;
    }

    @Override
    public void run() {
        owner.listener.onResult(false, message);
    }
}
