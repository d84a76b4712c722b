package com.ixberel.story17;

/**
 * Runs through mainHandler and reports success with an empty message.
 */
class SuccessPost21 implements Runnable {
    final RequestCallback21 owner;

    SuccessPost21(RequestCallback21 owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.listener.onResult(true, "");
    }
}
