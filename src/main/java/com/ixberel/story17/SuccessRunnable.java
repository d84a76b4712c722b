/*
 * When run, calls owner.callback.onResult(true) on the StatusCallbackUi it was built with.
 */
package com.ixberel.story17;

class SuccessRunnable implements Runnable {
   final StatusCallbackUi owner;

   SuccessRunnable(StatusCallbackUi owner) {
      this.owner = owner;
   }

   @Override
   public void run() {
      this.owner.callback.onResult(true);
   }
}
