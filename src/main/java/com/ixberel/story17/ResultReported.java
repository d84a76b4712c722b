package com.ixberel.story17;

class ResultReported implements Runnable {
    final ResultHandler owner;
    final String message;

    ResultReported(ResultHandler owner, String message) {
        this.owner = owner;
        this.message = message;
    }

    /**
     * Reports true with the message, the same call ResultSuccess makes.
     */
    public void run() {
        this.owner.listener.onResult(true, this.message);
    }
}
