/*
 * When run, calls owner.callback.onResult(false), the same false report that ErrorRunnable makes.
 */
package com.ixberel.story17;

class FailureRunnable implements Runnable {
   final StatusCallbackUi owner;

   FailureRunnable(StatusCallbackUi owner) {
      this.owner = owner;
   }

   @Override
   public void run() {
      this.owner.callback.onResult(false);
   }
}
