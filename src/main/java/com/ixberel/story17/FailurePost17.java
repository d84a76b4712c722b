package com.ixberel.story17;

/**
 * Posted when response.isSuccessful() is false; the listener cannot tell this from a network error.
 */
class FailurePost17 implements Runnable {
    final RequestCallback17 owner;

    FailurePost17(RequestCallback17 owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.owner.onResult(false, "");
    }
}
