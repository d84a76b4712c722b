/*
 * Shows the camera tab's screen. onCreateView inflates camera_fragment, and once the host activity
 * is created setupTitleBar gives the title bar its normal background and sets the camera menu
 * string as a black heading.
 */
package com.ixberel.story17;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class CameraFragment extends Fragment {

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        ((MenuActivity) activity).getTabIndex();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // Passing false leaves attaching the view to the fragment manager, which adds it to
        // container itself.
        View view = inflater.inflate(R.layout.camera_fragment, container, false);

        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {

        super.onActivityCreated(savedInstanceState);

        // This runs here and not in onCreateView because getView() returns the inflated view only
        // after onCreateView has returned.
        setupTitleBar();
    }

    private void setupTitleBar() {

        RelativeLayout titleBar = (RelativeLayout) getView().findViewById(R.id.title_bar);
        titleBar.setBackgroundResource(R.drawable.actionbar_normal);

        TextView titleTextView = (TextView) getView().findViewById(R.id.title_name);
        titleTextView.setText(getString(R.string.menu_camera));
        titleTextView.setTextColor(Color.BLACK);
    }

}
