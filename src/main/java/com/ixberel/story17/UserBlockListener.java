/*
 * Same shape as UserActionListener: outcome, message and one UserModel.
 */
package com.ixberel.story17;

import com.ixberel.story17.model.UserModel;

public interface UserBlockListener {
    void onResult(boolean ok, String message, UserModel user);
}
