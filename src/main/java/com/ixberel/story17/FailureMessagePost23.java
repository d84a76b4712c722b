package com.ixberel.story17;

/**
 * Forwards the server message when "result" was anything but "success".
 */
class FailureMessagePost23 implements Runnable {
    final MessageRequestCallback23 owner;
    final String message;

    FailureMessagePost23(MessageRequestCallback23 owner, String message) {
        this.owner = owner;
        this.message = message;
    }

    @Override
    public void run() {
        owner.listener.onResult(false, message);
    }
}
