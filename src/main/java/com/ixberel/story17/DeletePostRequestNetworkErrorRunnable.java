package com.ixberel.story17;

/**
 * Posted on an IOException; the listener gets the same arguments as DeletePostRequestFailureRunnable.
 */
class DeletePostRequestNetworkErrorRunnable implements Runnable {
    final DeletePostRequestCallback owner;

    DeletePostRequestNetworkErrorRunnable(DeletePostRequestCallback owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.listener.onResult(false, "");
    }
}
