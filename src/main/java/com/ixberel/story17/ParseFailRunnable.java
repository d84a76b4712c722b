/*
 * When run, reports failure with a null list to the UserListHandler's listener when decrypting,
 * parsing or mapping throws.
 */
package com.ixberel.story17;

class ParseFailRunnable implements Runnable {
    final UserListHandler outer;

    ParseFailRunnable(UserListHandler outer) {
        this.outer = outer;
    }

    @Override
    public void run() {
        outer.callback.onResult(false, null);
    }
}
