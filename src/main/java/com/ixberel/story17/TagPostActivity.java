/*
 * Shows the posts carrying one hashtag, taken from the "tag" extra, as a grid or a list, fetching
 * them 50 at a time through LiveApi.getPostByHashTag. onCreate loads the first page into feedList.
 * loadMore appends later pages, using the last post's timestamp as the cursor, and refreshes
 * whichever adapter is visible. The loading and reachedEnd flags keep requests one at a time and
 * stop them after a short page. A one-second Timer samples scrollY to set fastScroll, and onPause
 * hands the scroll state and selected post to the application before resetting them.
 */
package com.ixberel.story17;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.text.Spannable;
import android.text.TextPaint;
import android.text.style.URLSpan;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.ixberel.story17.View.FeedTagTextView;
import com.ixberel.story17.model.FeedModel;

import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

public class TagPostActivity extends BaseActivity
{
	/**
	 * Alias of this for the anonymous listeners and callbacks, where a bare this would mean the
	 * inner object.
	 */
	TagPostActivity self = this;
	Story17Application app;
	LayoutInflater inflater;
	/**
	 * Stays empty when the intent carries no "tag" extra.
	 */
	private String tag = "";
	ImageView gridButton;
	ImageView listButton;
	GridView gridView;
	ListView listView;
	TagPostAdapter listAdapter;
	TagPostGridAdapter gridAdapter;
	/**
	 * Posts in load order: the first page replaces the contents, later pages are appended, and the
	 * last element supplies the cursor for the next page.
	 */
	ArrayList<FeedModel> feedList = new ArrayList<FeedModel>();
	ProgressBar progressBar;
	/**
	 * Set while a loadMore request is in flight, so overlapping calls return without sending
	 * another request.
	 */
	Boolean loading = false;
	/**
	 * Becomes true once a page returns fewer than 50 posts; loadMore then does nothing unless it
	 * is called with refresh.
	 */
	Boolean reachedEnd = false;
	ImageView noDataView;

	DisplayImageOptions largeImageOptions;
	DisplayImageOptions smallImageOptions;
	DisplayImageOptions profileImageOptions;

	/**
	 * Drawable ids in numbered order, 28 here; the bear, bubble, cat, rabbit and logo arrays below
	 * hold 8, 10, 8, 8 and 8 drawables the same way.
	 */
	int[] colorHeartIcons = new int[] {
			R.drawable.colorheart_1,
			R.drawable.colorheart_2,
			R.drawable.colorheart_3,
			R.drawable.colorheart_4,
			R.drawable.colorheart_5,
			R.drawable.colorheart_6,
			R.drawable.colorheart_7,
			R.drawable.colorheart_8,
			R.drawable.colorheart_9,
			R.drawable.colorheart_10,
			R.drawable.colorheart_11,
			R.drawable.colorheart_12,
			R.drawable.colorheart_13,
			R.drawable.colorheart_14,
			R.drawable.colorheart_15,
			R.drawable.colorheart_16,
			R.drawable.colorheart_17,
			R.drawable.colorheart_18,
			R.drawable.colorheart_19,
			R.drawable.colorheart_20,
			R.drawable.colorheart_21,
			R.drawable.colorheart_22,
			R.drawable.colorheart_23,
			R.drawable.colorheart_24,
			R.drawable.colorheart_25,
			R.drawable.colorheart_26,
			R.drawable.colorheart_27,
			R.drawable.colorheart_28
	};

	int[] bearIcons = new int[] {
			R.drawable.bear_1,
			R.drawable.bear_2,
			R.drawable.bear_3,
			R.drawable.bear_4,
			R.drawable.bear_5,
			R.drawable.bear_6,
			R.drawable.bear_7,
			R.drawable.bear_8
	};

	int[] bubbleIcons = new int[] {
			R.drawable.bubble_1,
			R.drawable.bubble_2,
			R.drawable.bubble_3,
			R.drawable.bubble_4,
			R.drawable.bubble_5,
			R.drawable.bubble_6,
			R.drawable.bubble_7,
			R.drawable.bubble_8,
			R.drawable.bubble_9,
			R.drawable.bubble_10
	};

	int[] catIcons = new int[] {
			R.drawable.cat_1,
			R.drawable.cat_2,
			R.drawable.cat_3,
			R.drawable.cat_4,
			R.drawable.cat_5,
			R.drawable.cat_6,
			R.drawable.cat_7,
			R.drawable.cat_8
	};

	int[] rabbitIcons = new int[] {
			R.drawable.rabbit_1,
			R.drawable.rabbit_2,
			R.drawable.rabbit_3,
			R.drawable.rabbit_4,
			R.drawable.rabbit_5,
			R.drawable.rabbit_6,
			R.drawable.rabbit_7,
			R.drawable.rabbit_8
	};

	int[] logoIcons = new int[] {
			R.drawable.logo_1,
			R.drawable.logo_2,
			R.drawable.logo_3,
			R.drawable.logo_4,
			R.drawable.logo_5,
			R.drawable.logo_6,
			R.drawable.logo_7,
			R.drawable.logo_8
	};

	int gridItemWidth;

	DisplayMetrics metrics;

	float touchStartX = 0;
	float touchStartY = 0;

	RelativeLayout bearLayout;

	private Timer timer;
	/**
	 * Scroll state shared by the timer task and onPause; lastScrollY holds the scrollY seen at the
	 * previous timer tick.
	 */
	int scrollY = 0;
	int selectedIndex = 0;
	int lastScrollY = 0;
	Boolean fastScroll = false;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		setContentView(R.layout.tag_post_activity);

		try
		{
			// Status bar colouring needs API 21. The try block means a failure here leaves the
			// default status bar instead of stopping onCreate.
			if (Build.VERSION.SDK_INT >= 21)
			{
				Window window = self.getWindow();
				window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
				window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
				window.setStatusBarColor(self.getResources().getColor(R.color.status_bar_color));
			}
		}
		catch(Exception e) {}

		app = (Story17Application)getApplication();
		inflater = (LayoutInflater) getSystemService(Activity.LAYOUT_INFLATER_SERVICE);

		// Screen size is read once, here, and used below for the grid cell width.
		metrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metrics);

		Bundle extras = getIntent().getExtras();
		if(extras != null && extras.containsKey("tag")){
			tag = extras.getString("tag");
		}

		setupTitleBar();

		// Three columns across the full width: 1080 pixels gives 360 per cell, and the cast
		// truncates, so 1081 also gives 360.
		gridItemWidth = (int)(metrics.widthPixels/3f);

		gridButton = (ImageView)findViewById(R.id.grid);
		listButton = (ImageView)findViewById(R.id.list);
		gridView = (GridView)findViewById(R.id.grid_layout);
		listView = (ListView)findViewById(R.id.list_layout);
		progressBar = (ProgressBar) findViewById(R.id.progress);
		noDataView = (ImageView)findViewById(R.id.nodata);
		bearLayout = (RelativeLayout)findViewById(R.id.bear);

		// Both views show the same feedList, so switching only swaps visibility and icons and
		// keeps the loaded posts.
		gridButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				gridButton.setImageResource(R.drawable.profile_grid_active);
				listButton.setImageResource(R.drawable.profile_list);
				gridView.setVisibility(View.VISIBLE);
				listView.setVisibility(View.GONE);
			}
		});

		listButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				gridButton.setImageResource(R.drawable.profile_grid);
				listButton.setImageResource(R.drawable.profile_list_active);
				gridView.setVisibility(View.GONE);
				listView.setVisibility(View.VISIBLE);

				// The list adapter is built on the first switch to list mode and reused after
				// that; until then loadMore has no list adapter to notify.
				if(listAdapter == null){
					listAdapter = new TagPostAdapter(self);
					listView.setAdapter(listAdapter);
				}
			}
		});

		// The spinner covers the first load and is hidden in the callback whether the request
		// succeeds or fails.
		progressBar.setVisibility(View.VISIBLE);
		// Integer.MAX_VALUE fills the cursor slot that loadMore later fills with the last post's
		// timestamp, so no earlier page bounds this first request; 50 is the page size the
		// end-of-data checks compare against.
		LiveApi.getPostByHashTag(self, app.getCurrentUser().getUserID(), tag, Integer.MAX_VALUE, 50, new FeedListPageListener() {
			@Override
			public void onResult(boolean success, String err, ArrayList<FeedModel> result)
			{
				progressBar.setVisibility(View.GONE);
				if(success && result != null){
					if(result.size() != 0){
						noDataView.setVisibility(View.GONE);
						// Clear then addAll makes this page the whole list. The grid adapter is
						// created only here, so it stays null while the first page is pending or
						// when that page comes back empty.
						feedList.clear();
						feedList.addAll(result);

						gridAdapter = new TagPostGridAdapter(self);
						gridView.setAdapter(gridAdapter);

						// A short first page, such as 37 posts, means there is nothing more and
						// loadMore stops; exactly 50 leaves paging open.
						if(feedList.size() < 50) reachedEnd = true;
					}
					else{
						noDataView.setVisibility(View.VISIBLE);
					}
				}
				else{
					// A failed request and a null result both show the no-data image and a failure
					// toast.
					noDataView.setVisibility(View.VISIBLE);
					Toast.makeText(self, getString(R.string.failed), Toast.LENGTH_SHORT).show();
				}
			}
		});

		// Samples scrollY once a second on the timer's own thread, starting at once. If scrollY is
		// 100 at one tick and 130 at the next, the diff is 30, which is above 17, so fastScroll is
		// set. Nothing in this class clears it, and lastScrollY is updated on every tick.
		timer = new Timer();
		timer.schedule(new TimerTask() {
			@Override
			public void run() {

				int diff = scrollY - lastScrollY;
				if (diff > 17)
				{
					fastScroll = true;
				}
				lastScrollY = scrollY;
			}
		}, 0, 1000);

		// The three option sets differ only in their placeholder. Each shows the placeholder while
		// loading, for an empty URI and on failure, caches in memory and on disk, and decodes as
		// RGB_565, which uses two bytes per pixel and has no alpha.
		largeImageOptions = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.placehold_l)
				.showImageForEmptyUri(R.drawable.placehold_l)
				.showImageOnFail(R.drawable.placehold_l)
				.cacheInMemory(true).cacheOnDisk(true)
				.bitmapConfig(Bitmap.Config.RGB_565)
				.build();

		profileImageOptions = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.placehold_profile_s)
				.showImageForEmptyUri(R.drawable.placehold_profile_s)
				.showImageOnFail(R.drawable.placehold_profile_s)
				.cacheInMemory(true).cacheOnDisk(true)
				.bitmapConfig(Bitmap.Config.RGB_565)
				.build();

		smallImageOptions = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.placehold_s)
				.showImageForEmptyUri(R.drawable.placehold_s)
				.showImageOnFail(R.drawable.placehold_s)
				.cacheInMemory(true).cacheOnDisk(true)
				.bitmapConfig(Bitmap.Config.RGB_565)
				.build();
	}

	/**
	 * Fills the shared title bar views in the layout with white title text and a back arrow that
	 * just finishes this activity.
	 */
	private void setupTitleBar()
	{
		RelativeLayout titleBar = (RelativeLayout) findViewById(R.id.title_bar);
		titleBar.setBackgroundResource(R.drawable.actionbar_normal);

		TextView titleText = (TextView)findViewById(R.id.title_name);
		titleText.setText(getString(R.string.search_tag));
		titleText.setTextColor(0xFFFFFFFF);

		ImageView backBtn = (ImageView)findViewById(R.id.img_left);
		backBtn.setImageResource(R.drawable.btn_rrow_selector);
		backBtn.setVisibility(View.VISIBLE);
		backBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				self.finish();
			}
		});
	}


	@Override
	public void onPause()
	{
		super.onPause();

		// Views added to bearLayout are dropped each time the activity leaves the foreground.
		if(bearLayout != null) bearLayout.removeAllViews();

		// Reports only when there is scroll to report, selectedIndex points inside feedList and
		// the selected post belongs to someone other than the user stored under USER_ID.
		if (scrollY != 0 && feedList != null && app != null && feedList.size() > selectedIndex
				&& feedList.get(selectedIndex).getUserInfo().getUserID().compareTo(AppUtils.preferences.getString("USER_ID", "")) != 0)
		{
			app.fetchUserInfo(self, feedList.get(selectedIndex).getPostID(), scrollY, fastScroll);

			// Resetting means the same scroll is reported only once; fastScroll is left as it is.
			scrollY = 0;
			selectedIndex = 0;
		}
	}

	/**
	 * Relies on feedList holding at least one post, because the cursor is the last element's
	 * timestamp. refresh only clears reachedEnd and keeps feedList and the cursor, so it retries
	 * from the same point instead of reloading from the top.
	 */
	public void loadMore(final boolean refresh){

		if(!loading){

			if(refresh) reachedEnd = false;

			if(!reachedEnd){

				// Set before the request and cleared first in the callback on success or failure,
				// so the next call can retry a failed page.
				loading = true;

				LiveApi.getPostByHashTag(self, app.getCurrentUser().getUserID(), tag, feedList.get(feedList.size() - 1).getTimestamp(), 50, new FeedListPageListener() {
					@Override
					public void onResult(boolean success, String err, ArrayList<FeedModel> newResult) {
						loading = false;
						if(success && newResult != null){

							// An empty page appends nothing and leaves reachedEnd unchanged.
							if(newResult.size() != 0) {

								feedList.addAll(newResult);
								if (newResult.size() < 50) reachedEnd = true;

								// isShown decides which adapter is told about the new rows; a null
								// adapter, such as the list adapter before its first use, is
								// skipped.
								if(gridView.isShown()){
									if (gridAdapter != null)
										gridAdapter.notifyDataSetChanged();
								}
								else{
									if(listAdapter != null)
										listAdapter.notifyDataSetChanged();
								}
							}

						}else{
							Toast.makeText(self, getString(R.string.failed), Toast.LENGTH_SHORT).show();
						}
					}
				});
			}
		}
	}

	/**
	 * super.updateDrawState still applies the usual link styling first, and only the underline is
	 * turned off afterwards.
	 */
	class URLSpanline_none extends URLSpan
	{
		public URLSpanline_none(String url)
		{
			super(url);
		}

		@Override
		public void updateDrawState(TextPaint ds)
		{
			super.updateDrawState(ds);
			ds.setUnderlineText(false);
		}
	}

	/**
	 * Replaces each URLSpan with an underline-free one over the same range and with the same URL.
	 * The cast requires the text to already be a Spannable. The spans are collected before the
	 * loop, so removing and adding spans does not disturb the iteration, and setText hands the
	 * edited text back to the view.
	 */
	void replaceUrlSpans(FeedTagTextView textView)
	{
		Spannable s = (Spannable) textView.getText();

		URLSpan[] spans = s.getSpans(0, s.length(), URLSpan.class);

		for (URLSpan span : spans)
		{
			int start = s.getSpanStart(span);
			int end = s.getSpanEnd(span);

			s.removeSpan(span);

			span = new URLSpanline_none(span.getURL());

			s.setSpan(span, start, end, 0);
		}

		textView.setText(s);
	}

	/**
	 * Cancelling stops the once-a-second scroll sampling from running after the activity is gone;
	 * purge drops the cancelled task from the timer's queue.
	 */
	@Override
	protected void onDestroy()
	{
		super.onDestroy();

		if (timer != null)
		{
			timer.cancel();
			timer.purge();
			timer = null;
		}
	}
}
