/*
 * Reports a request that got no response as false, an empty message and a null list;
 * LiveApi.revenueModels is untouched.
 */
package com.ixberel.story17;

class RevenueListNetworkErrorRunnable implements Runnable {
    final RevenueListCallback outer;

    RevenueListNetworkErrorRunnable(RevenueListCallback revenueListCallback) {
        this.outer = revenueListCallback;
    }

    @Override
    public void run() {
        this.outer.listener.onResult(false, "", null);
    }
}
