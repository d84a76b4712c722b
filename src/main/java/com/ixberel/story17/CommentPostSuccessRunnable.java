/*
 * Reports a successful comment post as true, with the message taken from the response.
 */
package com.ixberel.story17;

class CommentPostSuccessRunnable implements Runnable {
    final CommentPostCallback owner;
    final String message;

    CommentPostSuccessRunnable(CommentPostCallback owner, String message) {
        this.owner = owner;
        this.message = message;
    }

    @Override
    public void run() {
        owner.listener.onResult(true, message);
    }
}
