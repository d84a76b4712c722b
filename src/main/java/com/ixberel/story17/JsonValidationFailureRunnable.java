package com.ixberel.story17;

class JsonValidationFailureRunnable implements Runnable {
    final JsonValidationCallback outer;

    JsonValidationFailureRunnable(JsonValidationCallback jsonValidationCallback) {
        this.outer = jsonValidationCallback;
    }

    @Override
    public void run() {
        // Response failed the isSuccessful() check, so the body was never read.
        this.outer.listener.onResult(false, "");
    }
}
