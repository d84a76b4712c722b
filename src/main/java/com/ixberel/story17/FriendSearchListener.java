package com.ixberel.story17;

import com.ixberel.story17.model.UserModel;

import java.util.ArrayList;

public interface FriendSearchListener {

  /**
   * Reports a success flag together with a list of users.
   */
  public void onResult(boolean success, ArrayList<UserModel>  users);

}
