package com.ixberel.story17;

/**
 * Posted on an IOException; the listener gets the same arguments as FailurePost23.
 */
class NetworkErrorPost23 implements Runnable {
    final MessageRequestCallback23 owner;

    NetworkErrorPost23(MessageRequestCallback23 owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.listener.onResult(false, "");
    }
}
