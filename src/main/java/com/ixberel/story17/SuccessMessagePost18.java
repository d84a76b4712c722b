package com.ixberel.story17;

/**
 * Forwards the server message with success; the message is fixed when the post is built.
 */
class SuccessMessagePost18 implements Runnable {
    final MessageRequestCallback18 owner;
    final String message;

    SuccessMessagePost18(MessageRequestCallback18 owner, String message) {
        this.owner = owner;
        this.message = message;
    }

    @Override
    public void run() {
        owner.listener.onResult(true, message);
    }
}
