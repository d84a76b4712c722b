/*
 * Reports success with the shared LiveApi.revenueModels itself, which RevenueListCallback refilled
 * before posting this runnable.
 */
package com.ixberel.story17;

class RevenueListSuccessRunnable implements Runnable {
    final RevenueListCallback outer;

    RevenueListSuccessRunnable(RevenueListCallback revenueListCallback) {
        this.outer = revenueListCallback;
    }

    @Override
    public void run() {
        this.outer.listener.onResult(true, "", LiveApi.revenueModels);
    }
}
