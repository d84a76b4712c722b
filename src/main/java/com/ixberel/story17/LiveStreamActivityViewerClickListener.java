/*
 * Opens the user dialog for the tapped row of activity.viewerList, passing the row's UserModel.
 * Any exception thrown while opening it, including a failed cast, is caught and ignored, so a tap
 * never crashes the list.
 */
package com.ixberel.story17;

import android.view.View;
import android.widget.AdapterView;

import com.ixberel.story17.model.UserModel;

class LiveStreamActivityViewerClickListener implements AdapterView.OnItemClickListener {

    LiveStreamActivityViewerClickListener(LiveStreamActivity activity) {this.activity = activity;}

    @Override
    public void onItemClick(AdapterView parent, View v, int position, long id) {
        try {
            // Only positions inside viewerList open the dialog; a position at or past size() does
            // nothing.
            if (activity.viewerList.size() > position) {
                activity.showUserDialog(position, 0, (UserModel)activity.viewerList.get(position), null);
            }
        }
        catch (Exception e) {
        }
    }
    final LiveStreamActivity activity;

}
