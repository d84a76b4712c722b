/*
 * Callback delivering a boolean outcome, a message string and a SystemNotifModel list.
 */
package com.ixberel.story17;

import com.ixberel.story17.model.SystemNotifModel;

import java.util.ArrayList;

public interface SystemNotifListListener {
    void onResult(boolean ok, String message, ArrayList<SystemNotifModel> user);
}
