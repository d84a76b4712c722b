package com.ixberel.story17;

/**
 * Posted when response.isSuccessful() is false; the listener sees only false.
 */
class DeletePostRequestFailureRunnable implements Runnable {
    final DeletePostRequestCallback owner;

    DeletePostRequestFailureRunnable(DeletePostRequestCallback owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.listener.onResult(false, "");
    }
}
