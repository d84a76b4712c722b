/*
 * When run, reports failure with an empty string to the given CountryLookupCallback's listener,
 * like CountryFailRunnable.
 */
package com.ixberel.story17;

class CountryNetworkErrorRunnable implements Runnable {
    final CountryLookupCallback outer;

    CountryNetworkErrorRunnable(CountryLookupCallback outer) {
        this.outer = outer;
    }

    @Override
    public void run() {
        outer.listener.onResult(false, "");
    }
}
