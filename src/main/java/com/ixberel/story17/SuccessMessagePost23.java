package com.ixberel.story17;

/**
 * Forwards the server message with success; the message is fixed when the post is built.
 */
class SuccessMessagePost23 implements Runnable {
    final MessageRequestCallback23 owner;
    final String message;

    SuccessMessagePost23(MessageRequestCallback23 owner, String message) {
        this.owner = owner;
        this.message = message;
    }

    @Override
    public void run() {
        owner.listener.onResult(true, message);
    }
}
