/*
 * Callback delivering a boolean outcome, a message and a UserModel list.
 */
package com.ixberel.story17;

import com.ixberel.story17.model.UserModel;

import java.util.ArrayList;

public interface UserListPageListener {
    void onResult(boolean ok, String message, ArrayList<UserModel> user);
}
