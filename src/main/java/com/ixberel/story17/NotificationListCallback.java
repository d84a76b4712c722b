/*
 * Callback delivering a success flag, a message and a list of NotifiModel entries.
 */
package com.ixberel.story17;

import com.ixberel.story17.model.NotifiModel;

import java.util.ArrayList;

public interface NotificationListCallback {

  public void onResult(boolean success, String message, ArrayList<NotifiModel> notification);

}
