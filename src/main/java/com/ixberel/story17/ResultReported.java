package com.ixberel.story17;

class ResultReported implements Runnable {
    final ResultHandler owner;
    final String message;

    ResultReported(ResultHandler owner, String message) {
        this.owner = owner;
        this.message = message;
    }

    /**
     * Reports false with the message, in the same call shape as ResultSuccess.
     */
    public void run() {
        this.owner.listener.onResult(false, this.message);
    }
}
