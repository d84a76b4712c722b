/*
 * Posted when the decrypted reply is not a JSON object; reports false, an empty message and a null
 * user.
 */
package com.ixberel.story17;

class UserInfoParseError implements Runnable {
    final UserInfoHandler owner;

    UserInfoParseError(UserInfoHandler owner) {
        this.owner = owner;
    }

    public void run() {
        this.owner.listener.onResult(false, "", null);
    }
}
