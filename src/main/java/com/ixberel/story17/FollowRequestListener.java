/*
 * Callback carrying a success flag and a list of users for follow requests.
 */
package com.ixberel.story17;

import com.ixberel.story17.model.UserModel;

import java.util.ArrayList;

public interface FollowRequestListener {

  public void onResult(boolean success, ArrayList<UserModel> userList);

}
