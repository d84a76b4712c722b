package com.ixberel.story17;

/**
 * Runs through mainHandler and reports success with an empty message.
 */
class SuccessPost20 implements Runnable {
    final RequestCallback20 owner;

    SuccessPost20(RequestCallback20 owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.listener.onResult(true, "");
    }
}
