package com.ixberel.story17;

/**
 * Posted when response.isSuccessful() is false; the listener sees only false.
 */
class FailurePost20 implements Runnable {
    final RequestCallback20 owner;

    FailurePost20(RequestCallback20 owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.listener.onResult(false, "");
    }
}
