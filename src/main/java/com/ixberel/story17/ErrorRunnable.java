/*
 * When run, reports false through owner.callback and keeps no state beyond the StatusCallbackUi it
 * was built with.
 */
package com.ixberel.story17;

class ErrorRunnable implements Runnable {
   final StatusCallbackUi owner;

   ErrorRunnable(StatusCallbackUi owner) {
      this.owner = owner;
   }

   @Override
   public void run() {
      this.owner.callback.onResult(false);
   }
}
