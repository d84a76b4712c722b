/*
 * Shows the user's pending follow requests in a pull-to-refresh list. onCreate colours the status
 * bar, builds the title bar with a back button, and looks up the list, progress and empty-state
 * views. It then shows the spinner and starts the follow-request call with a listener that is
 * handed this activity. Its fields are package-private, so the listener classes that receive this
 * activity can reach them.
 */
package com.ixberel.story17;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.ixberel.story17.model.UserModel;

import java.util.ArrayList;

public class FriendRequestActivity extends BaseActivity {

	/**
	 * Self-reference used where onCreate needs the activity as a value, for the window and the API
	 * and badge calls.
	 */
	FriendRequestActivity activity = this;
	PullToRefreshListView listView;
	ProgressBar progressBar;
	ImageView noDataView;
	LayoutInflater layoutInflater;

	/**
	 * Starts empty, and onCreate never adds to it.
	 */
	ArrayList<UserModel> friendRequests = new ArrayList<UserModel>();
	FriendRequestAdapter adapter;
    private Story17Application application;
	DisplayImageOptions imageOptions;

	/**
	 * This flag and allLoaded both start false, and nothing in this class changes them.
	 */
	private Boolean loadingFlag = false;
	Boolean allLoaded = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

        application = (Story17Application) getApplication();
		setContentView(R.layout.post_liker_activity);

        // Coloured status bars need API 21 or later. Any exception here is swallowed, so a failure
        // keeps the default bar instead of aborting onCreate.
        try {
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
                Window window = activity.getWindow();
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                window.setStatusBarColor(getResources().getColor(R.color.status_bar_color));
            }
        }catch (Exception e){}

		layoutInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		setupTitleBar();

        listView = (PullToRefreshListView) findViewById(R.id.list);
		progressBar = (ProgressBar) findViewById(R.id.progress);
		noDataView = (ImageView) findViewById(R.id.nodata);
		// The spinner is shown before the request is issued, and onCreate itself never hides it.
		progressBar.setVisibility(View.VISIBLE);
		
		// All views are looked up before this call, so the listener gets an activity whose view
		// fields are already set.
		LiveApi.getFollowRequests(activity, Integer.MAX_VALUE, 100, new FriendRequestActivityFollowRequestsListener(this));

		// One placeholder covers loading, an empty URI and failure. Images are cached in memory
		// and on disk and decoded as RGB_565, which uses 2 bytes per pixel instead of 4.
		imageOptions = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.placehold_profile_s).showImageForEmptyUri(R.drawable.placehold_profile_s).showImageOnFail(R.drawable.placehold_profile_s).cacheInMemory(true).cacheOnDisk(true).bitmapConfig(Bitmap.Config.RGB_565).build();

        // The badge fetch starts before the local count is reset to 0.
        application.fetchRequestBadge(activity);
        application.requestBadge = 0;
	}

	private void setupTitleBar() {
		RelativeLayout titleBar = (RelativeLayout) findViewById(R.id.title_bar);
		titleBar.setBackgroundResource(R.drawable.actionbar_normal);
		
		TextView titleName = (TextView) findViewById(R.id.title_name);
		titleName.setText(getString(R.string.friend_request));
		titleName.setTextColor(Color.WHITE);
		
		ImageView imageLeft = (ImageView) findViewById(R.id.img_left);
		imageLeft.setImageResource(R.drawable.btn_rrow_selector);
		imageLeft.setVisibility(View.VISIBLE);
		// The back button's listener is given this activity.
		imageLeft.setOnClickListener(new FriendRequestActivityBackClickListener(this));
	}
}
