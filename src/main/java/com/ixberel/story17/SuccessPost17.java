package com.ixberel.story17;

/**
 * Runs through mainHandler and reports success with an empty message.
 */
class SuccessPost17 implements Runnable {
    final RequestCallback17 owner;

    SuccessPost17(RequestCallback17 owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.owner.onResult(true, "");
    }
}
