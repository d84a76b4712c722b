/*
 * Shows the users who liked either a post or another user, depending on whether the launching
 * intent carried a non-empty target_id extra. onCreate reads the extras and fixes the mode in
 * isUserLikeList. It then sets up the title bar for that mode, shows the progress bar and asks
 * LiveApi for the first 30 likers from offset 0, passing the response to a listener built around
 * this activity. The list, progress bar, empty-state image, inflater, adapter, user list and image
 * options are package-visible fields, so other classes in the package can reach them.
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

public class PostLikerActivity extends BaseActivity {

	PostLikerActivity self = this;
	PullToRefreshListView listView;
	PostLikerAdapter adapter;
	ProgressBar progressBar;
	ImageView emptyView;
	LayoutInflater inflater;
	DisplayImageOptions imageOptions;

	/**
	 * Empty strings rather than null, so the length check on targetId works when the extra is
	 * absent.
	 */
	private String userId = "", postId = "", targetId = "";
	/**
	 * True only when targetId is non-empty; it picks both the title text and which LiveApi call is
	 * made.
	 */
	private Boolean isUserLikeList = false;
	ArrayList<UserModel> users = new ArrayList<UserModel>();

	/**
	 * Twenty-eight heart drawable resource ids, ordered from 1 to 28.
	 */
	int[] heartIcons = { R.drawable.colorheart_1, R.drawable.colorheart_2, R.drawable.colorheart_3, R.drawable.colorheart_4, R.drawable.colorheart_5, R.drawable.colorheart_6, R.drawable.colorheart_7,	R.drawable.colorheart_8, R.drawable.colorheart_9,
	R.drawable.colorheart_10, R.drawable.colorheart_11, R.drawable.colorheart_12, R.drawable.colorheart_13, R.drawable.colorheart_14, R.drawable.colorheart_15, R.drawable.colorheart_16, R.drawable.colorheart_17,	R.drawable.colorheart_18,
	R.drawable.colorheart_19, R.drawable.colorheart_20, R.drawable.colorheart_21, R.drawable.colorheart_22, R.drawable.colorheart_23, R.drawable.colorheart_24, R.drawable.colorheart_25, R.drawable.colorheart_26, R.drawable.colorheart_27, R.drawable.colorheart_28};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.post_liker_activity);

        // Status bar colouring needs API 21 (Lollipop); any exception raised while setting it is
        // swallowed, so the screen still opens with the default bar.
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
			if (bundle.containsKey("post_id")) {
				postId = bundle.getString("post_id");
			}
			if (bundle.containsKey("user_id")) {
				userId = bundle.getString("user_id");
			}
			if (bundle.containsKey("target_id")) {
				targetId = bundle.getString("target_id");
			}
		}
		// A target_id that is present but empty still leaves the screen in post mode, since only
		// the length is tested.
		if(targetId.length() != 0){
			isUserLikeList = true;
		}
		// Must run after isUserLikeList is set, because the title text depends on it.
		setupTitleBar();
		listView = (PullToRefreshListView) findViewById(R.id.list);
		progressBar = (ProgressBar) findViewById(R.id.progress);
		emptyView = (ImageView) findViewById(R.id.nodata);
		// The progress bar is shown before the request, and nothing in this class hides it again.
		progressBar.setVisibility(View.VISIBLE);
		if (isUserLikeList) {
			// First page: offset 0 with 30 entries; userId is sent in both modes alongside either
			// the target id or the post id.
			LiveApi.getUserLikers(self, userId, targetId, 0, 30, new PostLikerActivityUserLikersListener(this));
		} else {
			LiveApi.getPostLikers(self, userId, postId, 0, 30, new PostLikerActivityPostLikersListener(this));
		}

		// Profile pictures use one placeholder for loading, empty and failed URIs, are cached in
		// memory and on disk, and decode as RGB_565, which takes 2 bytes per pixel instead of the
		// 4 of ARGB_8888.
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
		if (isUserLikeList) {
			titleText.setText(getString(R.string.like_user));
		} else {
			titleText.setText(getString(R.string.like_photo));
		}

		titleText.setTextColor(0xFFFFFFFF);
		ImageView leftBtn = (ImageView) findViewById(R.id.img_left);
		leftBtn.setImageResource(R.drawable.btn_rrow_selector);
		leftBtn.setVisibility(View.VISIBLE);
		// Back-button handling sits in a separate listener class that receives this activity.
		leftBtn.setOnClickListener(new PostLikerActivityBackClickListener(this));

	}
}
