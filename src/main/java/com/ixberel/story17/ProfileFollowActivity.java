/*
 * Lists either the followers of a user or the users they follow, according to the boolean follower
 * extra, which leaves follower mode on when absent. onCreate reads the extras, picks the title and
 * requests the first 30 entries with Integer.MAX_VALUE as the cursor. loadMore then asks for the
 * next 30, using the follow time of the last loaded user as the cursor. The loadingMore and
 * noMoreData flags gate loadMore, and separate callback classes handle the first page and later
 * pages in each mode.
 */
package com.ixberel.story17;

import android.content.Context;
import android.graphics.Bitmap;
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

public class ProfileFollowActivity extends BaseActivity {

	ProfileFollowActivity self = this;

	PullToRefreshListView listView;
	FollowListAdapter adapter;
	ProgressBar progressBar;
	ImageView emptyView;
	LayoutInflater inflater;
	DisplayImageOptions imageOptions;

	ArrayList<UserModel> users = new ArrayList<UserModel>();
	private Boolean isFollowerMode = true;
	private String titleText = "", userId = "", targetId = "";

	/**
	 * Paging flags: loadingMore makes overlapping loadMore calls return early, and noMoreData
	 * stops requests until a reset.
	 */
	Boolean loadingMore = false, noMoreData = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Reuses the liker screen's layout, so the same list, progress and empty-view ids are
		// looked up below.
		setContentView(R.layout.post_liker_activity);

		try{
			if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
				Window window = self.getWindow();
				window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
				window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
				window.setStatusBarColor(getResources().getColor(R.color.status_bar_color));
			}
		}catch(Exception e) {}

		inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		Bundle bundle = getIntent().getExtras();
		if (bundle != null) {
			if(bundle.containsKey("follower")){
				isFollowerMode = bundle.getBoolean("follower");
			}
			if(bundle.containsKey("userid")){
				userId = bundle.getString("userid");
			}
			if(bundle.containsKey("target")){
				targetId = bundle.getString("target");
			}
		}
		// The title is resolved into the field before setupTitleBar runs, because setupTitleBar
		// reads it from there.
		if(isFollowerMode){
			titleText = getString(R.string.profile_follower);
		}else{
			titleText = getString(R.string.profile_following);
		}

		setupTitleBar();
		listView = (PullToRefreshListView) findViewById(R.id.list);
		progressBar = (ProgressBar) findViewById(R.id.progress);
		emptyView = (ImageView) findViewById(R.id.nodata);

		progressBar.setVisibility(View.VISIBLE);
		if(isFollowerMode){
			// The first page starts from Integer.MAX_VALUE, the largest int cursor, with 30
			// entries per page.
			LiveApi.getFollower(self, userId, targetId, Integer.MAX_VALUE, 30, new ProfileFollowActivityFollowersCallback(this));
		}else{
			LiveApi.getFollowing(self, userId, targetId, Integer.MAX_VALUE, 30, new ProfileFollowActivityFollowingCallback(this));
		}

		imageOptions = new DisplayImageOptions.Builder()
		.showImageOnLoading(R.drawable.placehold_profile_s)
		.showImageForEmptyUri(R.drawable.placehold_profile_s)
		.showImageOnFail(R.drawable.placehold_profile_s)
		.cacheInMemory(true)
		.cacheOnDisk(true)
		.bitmapConfig(Bitmap.Config.RGB_565).build();

	}

	private void setupTitleBar() {
		RelativeLayout layout = (RelativeLayout) findViewById(R.id.title_bar);
		layout.setBackgroundResource(R.drawable.actionbar_normal);

		TextView titleText = (TextView) findViewById(R.id.title_name);
		titleText.setText(this.titleText);
		titleText.setTextColor(0xFFFFFFFF);

		ImageView leftBtn = (ImageView) findViewById(R.id.img_left);
		leftBtn.setImageResource(R.drawable.btn_rrow_selector);
		leftBtn.setVisibility(View.VISIBLE);
		leftBtn.setOnClickListener(new ProfileFollowActivityBackClickListener(this));

	}

	/**
	 * reset only clears noMoreData; it does not empty users, and the cursor always comes from the
	 * last loaded user. Returns at once while a load is in progress or, without reset, once
	 * noMoreData is set.
	 */
	public void loadMore(final boolean reset){
		if(loadingMore){
			return;
		}
		if(reset){
			noMoreData = false;
		}
		if(noMoreData){
			return;
		}
		// Set before the request is sent, so a second call made before any response returns early;
		// nothing in this class sets it back to false.
		loadingMore = true;
		// users must hold at least one entry here: with an empty list currentSize - 1 is -1 and
		// get throws.
		int currentSize = users.size();
		// the follow time of the last loaded user is the paging cursor
		if(isFollowerMode){
			LiveApi.getFollower(self, userId, targetId, users.get(currentSize-1).getFollowTime(), 30, new ProfileFollowActivityMoreFollowersCallback(this));
		}else{
			LiveApi.getFollowing(self, userId, targetId, users.get(currentSize-1).getFollowTime(), 30, new ProfileFollowActivityMoreFollowingCallback(this));
		}
	}

}
