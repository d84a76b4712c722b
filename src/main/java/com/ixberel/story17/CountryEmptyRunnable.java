/*
 * When run, reports success with an empty string to the given CountryLookupCallback's listener.
 */
package com.ixberel.story17;

class CountryEmptyRunnable implements Runnable {
    final CountryLookupCallback outer;

    CountryEmptyRunnable(CountryLookupCallback outer) {
        this.outer = outer;
    }

    @Override
    public void run() {
        outer.listener.onResult(true, "");
    }
}
