/*
 * Callback with a boolean outcome and a SuggestedUsersModel list, no message.
 */
package com.ixberel.story17;

import com.ixberel.story17.model.SuggestedUsersModel;

import java.util.ArrayList;

public interface SuggestedUsersListListener {
    void onResult(boolean ok, ArrayList<SuggestedUsersModel> user);
}
