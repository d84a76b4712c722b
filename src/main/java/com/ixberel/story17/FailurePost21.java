package com.ixberel.story17;

/**
 * Posted when response.isSuccessful() is false; the listener sees only false.
 */
class FailurePost21 implements Runnable {
    final RequestCallback21 owner;

    FailurePost21(RequestCallback21 owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.listener.onResult(false, "");
    }
}
