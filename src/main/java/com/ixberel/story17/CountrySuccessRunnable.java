/*
 * Carries a message set at construction and, when run, reports success with that message to the
 * given CountryLookupCallback's listener.
 */
package com.ixberel.story17;

class CountrySuccessRunnable implements Runnable {
    final CountryLookupCallback outer;
    final String message;

    CountrySuccessRunnable(CountryLookupCallback outer, String message) {
        this.outer = outer;
        this.message = message;
    }

    @Override
    public void run() {
        outer.listener.onResult(true, message);
    }
}
