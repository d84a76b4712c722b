package com.ixberel.story17;

/**
 * Posted when response.isSuccessful() is false; the body is never read.
 */
class FailurePost23 implements Runnable {
    final MessageRequestCallback23 owner;

    FailurePost23(MessageRequestCallback23 owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.listener.onResult(false, "");
    }
}
