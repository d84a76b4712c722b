/*
 * Callback delivering a success flag, a message and a list of UserModel entries.
 */
package com.ixberel.story17;

import com.ixberel.story17.model.UserModel;

import java.util.ArrayList;

public interface UserListMessageHandler {

    public void onResult(boolean success, String message, ArrayList<UserModel> userList);

}
