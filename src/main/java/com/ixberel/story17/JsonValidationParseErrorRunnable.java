/*
 * Reports a successful response whose decrypted body was not a JSON object, passing false and an
 * empty string.
 */
package com.ixberel.story17;

class JsonValidationParseErrorRunnable implements Runnable {
    final JsonValidationCallback outer;

    JsonValidationParseErrorRunnable(JsonValidationCallback jsonValidationCallback) {
        this.outer = jsonValidationCallback;
    }

    @Override
    public void run() {
        this.outer.listener.onResult(false, "");
    }
}
