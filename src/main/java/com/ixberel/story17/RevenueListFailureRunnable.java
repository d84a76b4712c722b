package com.ixberel.story17;

class RevenueListFailureRunnable implements Runnable {
    final RevenueListCallback outer;

    RevenueListFailureRunnable(RevenueListCallback revenueListCallback) {
        this.outer = revenueListCallback;
    }

    @Override
    public void run() {
        // Response failed the isSuccessful() check; the shared list is left untouched.
        this.outer.listener.onResult(false, "", null);
    }
}
