package com.ixberel.story17;

/**
 * Forwards the server message when "result" was anything but "success".
 */
class FailureMessagePost18 implements Runnable {
    final MessageRequestCallback18 owner;
    final String message;

    FailureMessagePost18(MessageRequestCallback18 owner, String message) {
        this.owner = owner;
        this.message = message;
    }

    @Override
    public void run() {
        owner.listener.onResult(false, message);
    }
}
