/*
 * Receives the result of an unlike chosen in the More dialog; onResult ignores both success and
 * the error text.
 */
package com.ixberel.story17;

class UnlikeResultCallback implements ReplyResultListener {
    final MoreDialogClickListener dialogListener;

    UnlikeResultCallback(MoreDialogClickListener dialogListener) {
        super();
        this.dialogListener = dialogListener;
    }

    @Override
    public void onResult(boolean success, String error) {
    }
}
