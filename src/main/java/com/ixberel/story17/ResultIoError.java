package com.ixberel.story17;

class ResultIoError implements Runnable {
    final ActionResultHandler owner;

    ResultIoError(ActionResultHandler owner) {
        this.owner = owner;
    }

    /**
     * Reports false with an empty message. The exception is not passed to the listener.
     */
    public void run() {
        this.owner.listener.onResult(false, "");
    }
}
