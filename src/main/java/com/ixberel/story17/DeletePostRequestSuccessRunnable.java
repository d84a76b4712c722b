/*
 * Reports a successful post deletion as (true, "") on the main handler's thread.
 */
package com.ixberel.story17;

class DeletePostRequestSuccessRunnable implements Runnable {
    final DeletePostRequestCallback owner;

    DeletePostRequestSuccessRunnable(DeletePostRequestCallback owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.listener.onResult(true, "");
    }
}
