/*
 * Reports that the decrypted body parsed as a JSON object, passing true and an empty string to the
 * listener.
 */
package com.ixberel.story17;

class JsonValidationSuccessRunnable implements Runnable {
    final JsonValidationCallback outer;

    JsonValidationSuccessRunnable(JsonValidationCallback jsonValidationCallback) {
        this.outer = jsonValidationCallback;
    }

    @Override
    public void run() {
        this.outer.listener.onResult(true, "");
    }
}
