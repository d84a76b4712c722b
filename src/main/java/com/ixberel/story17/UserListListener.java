/*
 * Same shape as UserListFetchListener: outcome, message and UserModel list.
 */
package com.ixberel.story17;

import com.ixberel.story17.model.UserModel;

import java.util.ArrayList;

public interface UserListListener {
    void onResult(boolean ok, String message, ArrayList<UserModel> user);
}
