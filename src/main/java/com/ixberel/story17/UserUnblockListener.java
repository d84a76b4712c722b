/*
 * Callback with a boolean outcome, a message and one UserModel.
 */
package com.ixberel.story17;

import com.ixberel.story17.model.UserModel;

public interface UserUnblockListener {
    void onResult(boolean ok, String message, UserModel user);
}
