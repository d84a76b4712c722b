/*
 * Callback delivering a success flag and a list of SuggestedUsersModel entries.
 */
package com.ixberel.story17;

import com.ixberel.story17.model.SuggestedUsersModel;

import java.util.ArrayList;

public interface SuggestedUserListCallback {

  public void onResult(boolean success, ArrayList<SuggestedUsersModel> users);

}
