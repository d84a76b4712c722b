/*
 * Callback delivering a boolean outcome, a message and a RevenueModel list.
 */
package com.ixberel.story17;

import com.ixberel.story17.model.RevenueModel;

import java.util.ArrayList;

public interface RevenueListListener {
    void onResult(boolean ok, String msg, ArrayList<RevenueModel> list);
}
