/*
 * When run, reports failure with an empty string to the given CountryLookupCallback's listener.
 */
package com.ixberel.story17;

class CountryFailRunnable implements Runnable {
    final CountryLookupCallback outer;

    CountryFailRunnable(CountryLookupCallback outer) {
        this.outer = outer;
    }

    @Override
    public void run() {
        outer.listener.onResult(false, "");
    }
}
