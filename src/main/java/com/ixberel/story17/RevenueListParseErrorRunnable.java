package com.ixberel.story17;

class RevenueListParseErrorRunnable implements Runnable {
    final RevenueListCallback outer;

    RevenueListParseErrorRunnable(RevenueListCallback revenueListCallback) {
        this.outer = revenueListCallback;
    }

    @Override
    public void run() {
        // Reports false and null; the shared list may hold partial entries.
        this.outer.listener.onResult(false, "", null);
    }
}
