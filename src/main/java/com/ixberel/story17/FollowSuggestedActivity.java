/*
 * Shows suggested users in a pull-to-refresh list, first from the list the application object
 * already holds and then from a fresh server request whenever the user pulls. Each refresh that
 * returns a non-empty list replaces suggestedUsers and attaches a new adapter; empty or failed
 * results show the empty image and leave the old entries in place. onResume can update the
 * following state of the user at pendingPosition when needsRefresh is set, then clears the flag.
 * The title bar's back arrow just finishes the activity.
 */
package com.ixberel.story17;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager.LayoutParams;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.ixberel.story17.model.SuggestedUsersModel;

import java.util.ArrayList;

public class FollowSuggestedActivity extends BaseActivity {

	FollowSuggestedActivity activity = this;
	FollowSuggestedAdapter adapter;
	LayoutInflater inflater;
	PullToRefreshListView listView;
	ImageView noDataView;
	ArrayList<SuggestedUsersModel> suggestedUsers = new ArrayList<SuggestedUsersModel>();
	DisplayMetrics metrics;
	private ProgressBar progressBar;
	DisplayImageOptions smallOptions;
	DisplayImageOptions circleOptions;

	private Story17Application app;
	/**
	 * Together with pendingPosition, marks one row whose following state onResume must update;
	 * needsRefresh is reset to false once that update runs.
	 */
	Boolean needsRefresh = false;
	int pendingPosition = 0;
	@SuppressLint("NewApi")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.follow_suggested_activity);
		
		// setStatusBarColor exists only from API 21, hence the version check; any exception is
		// discarded so the screen still opens with the default status bar.
		try {
			if (Build.VERSION.SDK_INT >= 21) {
				Window window = activity.getWindow(); 
				window.addFlags(LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS); 
				window.clearFlags(LayoutParams.FLAG_TRANSLUCENT_STATUS);
				window.setStatusBarColor(getResources().getColor(R.color.status_bar_color));
			}
		}catch(Exception e){}

		app = (Story17Application) activity.getApplication();
		inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	    metrics = new DisplayMetrics();
	    getWindowManager().getDefaultDisplay().getMetrics(metrics);
	    
	    initTitleBar();
		
		listView = (PullToRefreshListView) findViewById(R.id.list);
		progressBar=(ProgressBar) findViewById(R.id.progress);
		noDataView = (ImageView) findViewById(R.id.nodata);

		progressBar.setVisibility(View.VISIBLE);
		// The listener only fires on a pull, so the initial list comes from the application copy
		// below rather than from this request.
		listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
			@Override
			public void onRefresh(final PullToRefreshBase<ListView> refreshView) {
				LiveApi.getExploreSuggestedUsers(activity,AppUtils.preferences.getString("USER_ID", ""),Integer.MAX_VALUE,50,new SuggestedUsersListener(){
					@Override
					public void onResult(boolean isSuccess, ArrayList<SuggestedUsersModel> users) {
						// onRefreshComplete runs before the checks so the pull indicator stops on
						// every outcome.
						listView.onRefreshComplete();
						if(isSuccess&&users!=null)
						{
							if(users.size()!=0)
							{
								noDataView.setVisibility(View.GONE);
								// The list is cleared before adding so a refresh replaces the
								// entries rather than appending to them.
								suggestedUsers.clear();
								suggestedUsers.addAll(users);

								if(adapter!=null){
									adapter = null;
								}
								// A new adapter is built and attached on each successful refresh
								// instead of notifying the old one.
								adapter = new FollowSuggestedAdapter(activity);
								listView.setAdapter(adapter);
							}else{
								noDataView.setVisibility(View.VISIBLE);
							}
						}else{
							noDataView.setVisibility(View.VISIBLE);
						}
					}
				});
			}
		});

		progressBar.setVisibility(View.GONE);
		// Copies the application's cached suggestions into this activity's list; if there are
		// none, or app is null, the empty image is shown until a pull succeeds.
		if(app!=null&&app.getSuggestedUsers().size()!=0){
			noDataView.setVisibility(View.GONE);
			suggestedUsers.clear();
			suggestedUsers.addAll(app.getSuggestedUsers());
			adapter = new FollowSuggestedAdapter(this);
			listView.setAdapter(adapter);
		}else{
			noDataView.setVisibility(View.VISIBLE);
		}
		
		smallOptions = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.placehold_s).showImageForEmptyUri(R.drawable.placehold_s)
			.showImageOnFail(R.drawable.placehold_s).cacheInMemory(true).cacheOnDisk(true).bitmapConfig(Bitmap.Config.RGB_565).build();
		
		circleOptions = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.placehold_c).showImageForEmptyUri(R.drawable.placehold_c)
			.showImageOnFail(R.drawable.placehold_c).cacheInMemory(true).cacheOnDisk(true).bitmapConfig(Bitmap.Config.RGB_565).build();
	}
	
	private void initTitleBar() {
		RelativeLayout titleBar = (RelativeLayout) findViewById(R.id.title_bar);
		titleBar.setBackgroundResource(R.drawable.actionbar_normal);
		TextView titleTextView = (TextView) findViewById(R.id.title_name);
		titleTextView.setText(getString(R.string.super_people));
		titleTextView.setTextColor(Color.WHITE);
		ImageView leftButton = (ImageView) findViewById(R.id.img_left);
		leftButton.setImageResource(R.drawable.btn_rrow_selector);
		leftButton.setVisibility(View.VISIBLE);
		leftButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				activity.finish();
			}
		});
	}



	@Override
	public void onResume() {
		super.onResume();
		// The size check keeps get in range: pendingPosition 3 needs at least 4 users.
		// suggestedUsers only becomes non-empty alongside an adapter being attached, so adapter is
		// set whenever this branch runs.
		if(needsRefresh && suggestedUsers != null && suggestedUsers.size() > pendingPosition){
			// The application's getBadgeLimit value becomes that user's following state before the
			// list redraws.
			suggestedUsers.get(pendingPosition).setIsFollowing(app.getBadgeLimit());
			adapter.notifyDataSetChanged();
			needsRefresh = false;
		}
	}
}
