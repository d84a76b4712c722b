package com.ixberel.story17;

/**
 * Posted when response.isSuccessful() is false; the listener sees only false.
 */
class FailurePost2 implements Runnable {
    final RequestCallback2 owner;

    FailurePost2(RequestCallback2 owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.listener.onResult(false, "");
    }
}
