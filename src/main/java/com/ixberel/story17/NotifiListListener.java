/*
 * Callback delivering a boolean outcome, a message and a NotifiModel list.
 */
package com.ixberel.story17;

import com.ixberel.story17.model.NotifiModel;

import java.util.ArrayList;

public interface NotifiListListener {
    void onResult(boolean ok, String message, ArrayList<NotifiModel> notifi);
}
