/*
 * Shows a pull-to-refresh list of feed posts, loading pages of 18 through LiveApi.getPostFeed into
 * the shared feedItems list and showing them through a HomeFeedAdapter built with this fragment.
 * The first page is requested in onActivityCreated, on a pull, after a background upload is
 * published, and in onResume when the host MenuActivity's refresh flag is set. loadMore appends
 * the page after the last item, keyed by its timestamp, and may insert an ad row first. While the
 * application reports a retrying upload, onResume shows an upload strip that progressUpdater
 * redraws every 100 ms until the upload fails or reaches 100%; the post is then published from
 * saved settings values and the feed is reloaded. onResume starts a one-second timer over
 * watchTicks, and onPause stops it, pauses playing videos and passes the pending count for the
 * post at watchIndex to app.fetchUserInfo.
 */
package com.ixberel.story17;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.text.Spannable;
import android.text.TextPaint;
import android.text.style.URLSpan;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.ixberel.story17.View.EmptyView;
import com.ixberel.story17.View.FeedTagTextView;
import com.ixberel.story17.View.LoadMoreView;
import com.ixberel.story17.model.LiveFeedModel;
import com.warnyul.android.widget.FastVideoView;

import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

public class HomeFragment extends Fragment {

	public Story17Application app;
	PullToRefreshListView listView;
	private MenuActivity menuActivity;
	/**
	 * The one list every load path works on: first-page loads clear and refill it in place and
	 * loadMore appends to its end, so the object itself is never replaced.
	 */
	ArrayList<LiveFeedModel> feedItems = new ArrayList<LiveFeedModel>();
	DisplayImageOptions photoOptions;
	DisplayImageOptions profileOptions;
	HomeFeedAdapter feedAdapter;
	LayoutInflater inflater;
	DisplayMetrics metrics;
	Handler progressHandler;
	LinearLayout.LayoutParams progressParams;
	/**
	 * Pixels per percent of upload progress, set in onResume as the screen width divided by 100
	 * and truncated; with a 1080-pixel width it is 10, so 57% draws a 570-pixel bar. It is 0 until
	 * onResume sets it.
	 */
	int progressUnit;
	/**
	 * Keeps loadMore from starting a second request while one is in flight; it is set before the
	 * request and cleared when the result arrives, whether or not it succeeded.
	 */
	Boolean loadingMore = false;
	/**
	 * Set when a page returns fewer than 18 items, the page size every request here uses; loadMore
	 * then does nothing unless called with refresh true. A first page of 12 posts sets it at once.
	 */
	Boolean noMoreItems = false;
	int[] colorHeartIcons = new int[] { R.drawable.colorheart_1, R.drawable.colorheart_2, R.drawable.colorheart_3,
			R.drawable.colorheart_4, R.drawable.colorheart_5, R.drawable.colorheart_6, R.drawable.colorheart_7,
			R.drawable.colorheart_8, R.drawable.colorheart_9, R.drawable.colorheart_10, R.drawable.colorheart_11,
			R.drawable.colorheart_12, R.drawable.colorheart_13, R.drawable.colorheart_14, R.drawable.colorheart_15,
			R.drawable.colorheart_16, R.drawable.colorheart_17, R.drawable.colorheart_18, R.drawable.colorheart_19,
			R.drawable.colorheart_20, R.drawable.colorheart_21, R.drawable.colorheart_22, R.drawable.colorheart_23,
			R.drawable.colorheart_24, R.drawable.colorheart_25, R.drawable.colorheart_26, R.drawable.colorheart_27,
			R.drawable.colorheart_28 };
	int[] bearIcons = new int[] { R.drawable.bear_1, R.drawable.bear_2, R.drawable.bear_3, R.drawable.bear_4,
			R.drawable.bear_5, R.drawable.bear_6, R.drawable.bear_7, R.drawable.bear_8 };
	int[] bubbleIcons = new int[] { R.drawable.bubble_1, R.drawable.bubble_2, R.drawable.bubble_3,
			R.drawable.bubble_4, R.drawable.bubble_5, R.drawable.bubble_6, R.drawable.bubble_7, R.drawable.bubble_8,
			R.drawable.bubble_9, R.drawable.bubble_10 };
	int[] catIcons = new int[] { R.drawable.cat_1, R.drawable.cat_2, R.drawable.cat_3, R.drawable.cat_4,
			R.drawable.cat_5, R.drawable.cat_6, R.drawable.cat_7, R.drawable.cat_8 };
	int[] rabbitIcons = new int[] { R.drawable.rabbit_1, R.drawable.rabbit_2, R.drawable.rabbit_3, R.drawable.rabbit_4,
			R.drawable.rabbit_5, R.drawable.rabbit_6, R.drawable.rabbit_7, R.drawable.rabbit_8 };
	int[] logoIcons = new int[] { R.drawable.logo_1, R.drawable.logo_2, R.drawable.logo_3, R.drawable.logo_4,
			R.drawable.logo_5, R.drawable.logo_6, R.drawable.logo_7, R.drawable.logo_8 };
	String[] tagNames;

	LinearLayout uploadLayout;
	TextView uploadBar;
	TextView uploadState;
	ImageView reloadButton;
	RelativeLayout bearLayout;
	ImageView noDataView;
	Button followFriendButton;
	ProgressBar loadingBar;

	float scrollOffsetX = 0;
	float scrollOffsetY = 0;
	int pendingCount = 0;
	/**
	 * onPause pauses every entry here that is playing; the list itself is not cleared there.
	 */
	ArrayList<FastVideoView> videoViews = new ArrayList<FastVideoView>();
	/**
	 * When set, the next onResume clears it, writes app.getPageLimit() as the comment count of the
	 * item at updatedFeedIndex and refreshes the adapter.
	 */
	Boolean commentUpdatePending = false;
	int updatedFeedIndex = 0;

	private EmptyView emptyView;
	private LoadMoreView loadMoreView;

	private Timer scrollTimer;
	/**
	 * watchTicks is compared once a second with lastWatchTicks by the timer from onResume;
	 * watchIndex is the feed position whose post the count is passed on for.
	 */
	int watchTicks = 0;
	int watchIndex = 0;
	int lastWatchTicks = 0;
	Boolean watchedLongEnough = false;

	Boolean adsEnabled = false;
	/**
	 * adIndex cycles through nativeAds: loadMore wraps it to 0 once it reaches the list size, so
	 * with 3 ads the inserted rows use entries 0, 1, 2, 0 and so on.
	 */
	int adIndex = 0;
	ArrayList<com.facebook.ads.k> nativeAds = new ArrayList<com.facebook.ads.k>();

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// The host must be a MenuActivity or the cast throws. Its refresh flag is read in onResume().
		menuActivity = (MenuActivity) activity;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// attachToRoot is false because the container adds the view itself; lookups wait for
		// onActivityCreated, when getView() returns this view.
		View view = inflater.inflate(R.layout.home_fragment, container, false);
		return view;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		app = (Story17Application) getActivity().getApplication();
		inflater = (LayoutInflater) getActivity().getSystemService(
				Context.LAYOUT_INFLATER_SERVICE);
		// Only widthPixels is read later, in onResume, to size the upload bar.
		metrics = new DisplayMetrics();
		getActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics);

		this.setupTitleBar();
		noDataView = (ImageView) getView().findViewById(R.id.nodata);
		noDataView.setVisibility(View.GONE);
		followFriendButton = (Button) getView().findViewById(R.id.follow_friend);
		loadingBar = (ProgressBar) getView().findViewById(R.id.progress);
		listView = (PullToRefreshListView) getView().findViewById(
				R.id.favoriteListView);

		emptyView = new EmptyView(getActivity());
		loadMoreView = new LoadMoreView(getActivity());

		listView.setOnRefreshListener(new com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener<ListView>() {
			@Override
			public void onRefresh(com.handmark.pulltorefresh.library.PullToRefreshBase<ListView> refreshView) {
				// Before reloading, the watch time for the post at watchIndex is reported with the
				// same own-post check as in onPause(), so the count is not lost when the list is
				// replaced.
				if (watchTicks != 0 && feedItems != null && app != null) {
					// The chained checks keep an out-of-range watchIndex or missing post or user
					// info from throwing; the call is skipped when the post owner's ID equals the
					// stored USER_ID, and the two counters are zeroed only after a call.
					if (feedItems.size() > watchIndex
							&& feedItems.get(watchIndex) != null
							&& feedItems.get(watchIndex).getPosts() != null
							&& feedItems.get(watchIndex).getPosts()
									.getUserInfo() != null
							&& feedItems
									.get(watchIndex)
									.getPosts()
									.getUserInfo()
									.getUserID()
									.compareTo(
											AppUtils.preferences.getString(
													"USER_ID", "")) != 0) {
						app.fetchUserInfo(getActivity(), feedItems.get(watchIndex)
								.getPosts().getPostID(), watchTicks,
								watchedLongEnough);
						watchIndex = 0;
						watchTicks = 0;
					}
				}

				noDataView.setVisibility(View.GONE);
				// Every first-page request passes Integer.MAX_VALUE, 18 and 1, while loadMore
				// passes the last item's timestamp, 18 and 0.
				LiveApi.getPostFeed(getActivity(), Integer.MAX_VALUE, 18, 1,
						new LiveFeedListListener() {
							@Override
							public void onResult(boolean success, String message,
									ArrayList<LiveFeedModel> results) {
								// The pull indicator is stopped on every outcome, before success
								// is checked.
								listView.onRefreshComplete();
								if (success && results != null) {
									if (results.size() != 0) {
										noDataView.setVisibility(View.GONE);
										followFriendButton
												.setVisibility(View.GONE);
										feedItems.clear();
										feedItems.addAll(results);

										// A new adapter is set rather than notifying the old one,
										// and the paging flags are reset for the new first page; 7
										// results, for example, set noMoreItems at once.
										if (feedAdapter != null) {
											feedAdapter = null;
										}
										
										feedAdapter = new HomeFeedAdapter(
												HomeFragment.this);
										listView
												.setAdapter(feedAdapter);
										loadingMore = false;
										noMoreItems = false;
										if (feedItems.size() < 18) {
											noMoreItems = true;
										}
									} else {
										// An empty but successful page shows the follow-friend
										// button instead of the no-data image; its click opens
										// FollowFriendActivity and finishes the host activity.
										noDataView.setVisibility(View.GONE);
										followFriendButton
												.setVisibility(View.VISIBLE);
										followFriendButton
												.setOnClickListener(new View.OnClickListener() {
													public void onClick(
															View v) {
														Intent i = new Intent();
														i.setClass(
																getActivity(),
																FollowFriendActivity.class);
														HomeFragment.this.startActivity(i);
														getActivity().finish();
													}
												});
									}
								} else {
									// On failure the no-data image appears only when nothing was
									// loaded before, so an existing list stays on screen;
									// isAdded() guards the toast because getString throws on a
									// detached fragment.
									if (feedItems.size() == 0) {
										noDataView.setVisibility(View.VISIBLE);
									}
									if (isAdded()) {
										Toast.makeText(getActivity(),
												HomeFragment.this.getString(R.string.failed),
												Toast.LENGTH_SHORT).show();
									}
								}
							}
						});
			}
		});

		listView.setOnScrollListener(new AbsListView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				// Image loading is paused during a fling and resumed only at idle; touch scrolling
				// leaves the loader as it was.
				if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_FLING) {
					ImageLoader.getInstance().pause();
				}
				
				if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
					ImageLoader.getInstance().resume();
				}
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
					int totalItemCount) {
			}
		});

		// feedItems outlives the view when the same fragment instance gets a new one, so a
		// non-empty list is shown again without a request; only an empty list triggers the first
		// load.
		if (feedItems.size() == 0) {
			loadingBar.setVisibility(View.VISIBLE);
			LiveApi.getPostFeed(getActivity(), Integer.MAX_VALUE, 18, 1,
					new LiveFeedListListener() {
						@Override
						public void onResult(boolean success, String message,
								ArrayList<LiveFeedModel> results) {
							// The spinner is hidden on every outcome, before the result is
							// checked.
							loadingBar.setVisibility(View.GONE);
							if (success && results != null) {
								if (results.size() != 0) {
									followFriendButton
											.setVisibility(View.GONE);
									feedItems.clear();
									feedItems.addAll(results);
									feedAdapter = new HomeFeedAdapter(
											HomeFragment.this);
									listView.setAdapter(feedAdapter);
									if (feedItems.size() < 18) {
										noMoreItems = true;
									}
								} else {
									followFriendButton
											.setVisibility(View.VISIBLE);
									followFriendButton
											.setOnClickListener(new View.OnClickListener() {
												public void onClick(View v) {
													Intent i = new Intent();
													i.setClass(
															getActivity(),
															FollowFriendActivity.class);
													startActivity(i);
													getActivity().finish();
												}
											});
								}
							} else {
								// A failed first load is requested once more from here; the nested
								// request's own failure gets no toast and no further retry. The
								// catch swallows exceptions from the UI calls in this block.
								try {
									noDataView
											.setVisibility(View.VISIBLE);
									if (getActivity() != null) {
										Toast.makeText(
												getActivity(), getString(R.string.failed),
												Toast.LENGTH_SHORT).show();
										LiveApi
												.getPostFeed(
														getActivity(),
														Integer.MAX_VALUE, 18,
														1,
														new LiveFeedListListener() {
															@Override
															public void onResult(
																	boolean success,
																	String message,
																	ArrayList<LiveFeedModel> results) {
																// Mirrors the outer success branch but leaves
																// loadingBar alone, since the outer handler has
																// already hidden it.
																if (success
																		&& results != null) {
																	if (results
																			.size() != 0) {
																		noDataView
																				.setVisibility(View.GONE);
																		followFriendButton
																				.setVisibility(View.GONE);
																		feedItems
																				.clear();
																		feedItems
																				.addAll(results);
																		feedAdapter = new HomeFeedAdapter(
																				HomeFragment.this);
																		listView.setAdapter(feedAdapter);
																		if (feedItems
																				.size() < 18) {
																			noMoreItems = true;
																		}
																	} else {
																		noDataView
																				.setVisibility(View.GONE);
																		followFriendButton
																				.setVisibility(View.VISIBLE);
																		followFriendButton
																				.setOnClickListener(new View.OnClickListener() {
																					public void onClick(
																							View v) {
																						Intent i = new Intent();
																						i.setClass(
																								getActivity(),
																								FollowFriendActivity.class);
																						startActivity(i);
																						getActivity().finish();
																					}
																				});
																	}
																}
															}
														});
									}
								} catch (Exception e) {
								}
							}
						}
					});
		} else {
			// Reuses the kept feedItems with a fresh adapter for the new view, applying the same
			// under-18 rule to paging.
			loadingBar.setVisibility(View.GONE);
			followFriendButton.setVisibility(View.GONE);
			feedAdapter = new HomeFeedAdapter(this);
			listView.setAdapter(feedAdapter);
			if (feedItems.size() < 18) {
				noMoreItems = true;
			}
		}

		// Both option sets show one placeholder while loading, for an empty URI and on failure,
		// cache in memory and on disk, and decode to RGB_565, which uses 2 bytes per pixel instead
		// of the 4 of ARGB_8888.
		photoOptions = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.placehold_l)
				.showImageForEmptyUri(R.drawable.placehold_l)
				.showImageOnFail(R.drawable.placehold_l)
				.cacheInMemory(true)
				.cacheOnDisk(true)
				.bitmapConfig(Bitmap.Config.RGB_565)
				.build();

		profileOptions = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.placehold_profile_s)
				.showImageForEmptyUri(R.drawable.placehold_profile_s)
				.showImageOnFail(R.drawable.placehold_profile_s)
				.cacheInMemory(true)
				.cacheOnDisk(true)
				.bitmapConfig(Bitmap.Config.RGB_565)
				.build();

		// onPause null-checks this field and removes all child views from it.
		bearLayout = (RelativeLayout) getView().findViewById(R.id.bear);
	}

	/**
	 * Needs getView() to be non-null, so it runs from onActivityCreated. The left button opens
	 * AddFriendActivity and the right one LeaderboardActivity; unlike the follow-friend button,
	 * neither finishes the host.
	 */
	private void setupTitleBar() {
		RelativeLayout titleLayout = (RelativeLayout) getView().findViewById(
				R.id.title_bar);
		titleLayout.setBackgroundResource(R.drawable.actionbar_normal);

		TextView titleText = (TextView) getView().findViewById(
				R.id.title_name);

		titleText.setText(getString(R.string.menu_home));
		titleText.setTextColor(Color.WHITE);

		ImageView leftButton = (ImageView) getView().findViewById(R.id.img_left);
		leftButton.setVisibility(View.VISIBLE);
		leftButton.setImageResource(R.drawable.btn_addfriend_selector);
		leftButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Intent i = new Intent();
				i.setClass(getActivity(), AddFriendActivity.class);
				startActivity(i);
			}
		});

		ImageView rightButton = (ImageView) getView().findViewById(R.id.img_right);
		rightButton.setVisibility(View.VISIBLE);
		rightButton.setImageResource(R.drawable.btn_leaderboard_selector);
		rightButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Intent i = new Intent();
				i.setClass(getActivity(), LeaderboardActivity.class);
				startActivity(i);
			}
		});
	}

	@Override
	public void onPause() {
		super.onPause();

		if (bearLayout != null) {
			bearLayout.removeAllViews();
		}
		
		// Playing videos are paused, not released or removed from the list.
		if (videoViews != null && videoViews.size() != 0) {
			for (int i = 0; i < videoViews.size(); i++) {
				if (videoViews.get(i).isPlaying()) {
					videoViews.get(i).pause();
				}
			}
		}

		// Only a non-zero count is passed on; with watchIndex 5 and four feed items the size check
		// fails, and the count is left for the reset below.
		if (watchTicks != 0 && feedItems != null && app != null) {
			if (feedItems.size() > watchIndex
					&& feedItems.get(watchIndex) != null
					&& feedItems.get(watchIndex).getPosts() != null
					&& feedItems.get(watchIndex).getPosts().getUserInfo() != null
					&& feedItems
							.get(watchIndex)
							.getPosts()
							.getUserInfo()
							.getUserID()
							.compareTo(
									AppUtils.preferences
											.getString("USER_ID", "")) != 0) {
				app.fetchUserInfo(getActivity(), feedItems.get(watchIndex).getPosts()
						.getPostID(), watchTicks, watchedLongEnough);
				watchIndex = 0;
				watchTicks = 0;
			}
		}

		// This block runs after the watch report above because it zeroes watchTicks and
		// watchIndex. If the two were swapped, the report would never be sent. Cancelling also
		// stops the once-a-second check started in onResume().
		if (scrollTimer != null) {
			watchTicks = 0;
			watchIndex = 0;
			lastWatchTicks = 0;
			scrollTimer.cancel();
			scrollTimer.purge();
			scrollTimer = null;
		}
	}

	/**
	 * Keeps the link colour and click handling of URLSpan but turns the underline off after the
	 * superclass has turned it on in updateDrawState.
	 */
	class URLSpanline_none extends URLSpan {

		public URLSpanline_none(String url) {
			super(url);
		}

		@Override
		public void updateDrawState(TextPaint ds) {
			super.updateDrawState(ds);
			ds.setUnderlineText(false);
		}
	}

	/**
	 * Swaps each URLSpan in the view's text for a URLSpanline_none over the same range and URL.
	 * The text must already be a Spannable or the cast throws; the spans are collected into an
	 * array first, so removing them does not disturb the loop.
	 */
	void removeUnderlines(FeedTagTextView p_Text) {
		Spannable _Spannable = (Spannable) p_Text.getText();
		URLSpan[] _Spans = _Spannable.getSpans(0, _Spannable.length(),
				URLSpan.class);

		for (URLSpan _SpanItem : _Spans) {
			int _Start = _Spannable.getSpanStart(_SpanItem);
			int _End = _Spannable.getSpanEnd(_SpanItem);
			_Spannable.removeSpan(_SpanItem);
			_Spannable.setSpan(new URLSpanline_none(_SpanItem.getURL()), _Start, _End, 0);
		}

		p_Text.setText(_Spannable);
	}

	/**
	 * Sends plain text through ACTION_SEND wrapped in a chooser titled intentDialogTitle, so the
	 * user picks the receiving app each time.
	 */
	void shareText(String subject, String text, String intentDialogTitle) {
		Intent intent = new Intent(Intent.ACTION_SEND);
		intent.setType("text/plain");
		intent.putExtra(Intent.EXTRA_SUBJECT, subject);
		intent.putExtra(Intent.EXTRA_TEXT, text);
		startActivity(Intent.createChooser(intent, intentDialogTitle));
	}

	// Progress status bar while uploading in the background
	Runnable progressUpdater = new Runnable() {
		@Override
		public void run() {
			// Every step sits behind isAdded(). When it is false, the runnable does nothing and does not
			// repost, which ends the loop.
			if (isAdded()) {
				// On each pass app.isEnabled() chooses between the ready and uploading labels.
				if (app.isEnabled()) {
					uploadState.setText(getString(R.string.ready));
				} else {
					uploadState.setText(getString(R.string.uploading));
				}
				if (progressParams != null) {
					progressParams = null;
				}
				// Bar width is percent times progressUnit and height is 5 pixels; at 40% with
				// progressUnit 10 the bar is 400 pixels wide.
				progressParams = new LinearLayout.LayoutParams(app
						.getProgressPercent()
						* progressUnit, 5);
				uploadBar.setLayoutParams(progressParams);
				// isLoaded() false is the failure case: the bar is drawn full width and
				// recoloured, the error label and reload button are shown, and nothing is
				// reposted, so polling stops until reload posts the runnable again.
				if (app.isLoaded() == false) {
					if (progressParams != null) {
						progressParams = null;
					}
					progressParams = new LinearLayout.LayoutParams(100 * progressUnit, 5);
					uploadBar.setLayoutParams(progressParams);
					uploadBar.setBackgroundColor(Color.parseColor("#F07D78"));
					uploadState.setText(getString(R.string.upload_error));
					reloadButton.setVisibility(View.VISIBLE);
				} else if (app.getProgressPercent() < 100) {
					// This is the only repost, so polling continues only while the percentage is
					// below 100.
					progressHandler.postDelayed(progressUpdater, 100);
				} else if (isAdded()) {
					// At 100% retrying is cleared first, so a later onResume no longer shows the
					// strip; the post is then published from values stored in the settings
					// preferences.
					app.setRetrying(false);
					uploadLayout.setVisibility(View.GONE);
					loadingBar.setVisibility(View.VISIBLE);
					LiveApi.publishPost(getActivity(), AppUtils.preferences.getString("USER_ID", ""),
							getPreference("upload_caption"), getPreference("upload_user"), getPreference("upload_tag")
							, getPreference("upload_photo"), getPreference("upload_video"), getPreference("upload_type"), new FollowResultListener() {
						@Override
						public void onResult(boolean success, String message) {
							if (isAdded()) {
								if (success) {
									// After a successful publish the first page is requested
									// again, and feedItems is replaced only if the fragment is
									// still added.
									LiveApi.getPostFeed(getActivity(), Integer.MAX_VALUE, 18, 1,
											new LiveFeedListListener() {
										@Override
										public void onResult(boolean success, String message, ArrayList<LiveFeedModel> results) {
											loadingBar.setVisibility(View.GONE);
											if (success && results != null) {
												if (isAdded()) {
													feedItems.clear();
													feedItems.addAll(results);
													if (feedAdapter != null) {
														feedAdapter = null;
													}
													feedAdapter = new HomeFeedAdapter(HomeFragment.this);
													listView.setAdapter(feedAdapter);
													loadingMore = false;
													noMoreItems = false;
													if (feedItems.size() < 18) {
														noMoreItems = true;
													}
												}
											} else {
												Toast.makeText(getActivity(), getString(R.string.failed),
														Toast.LENGTH_SHORT).show();
											}
										}
									});
								} else {
									loadingBar.setVisibility(View.GONE);
									Toast.makeText(getActivity(), getString(R.string.failed),
											Toast.LENGTH_SHORT).show();
								}
							}
						}
					});
				}
			}
		}
	};

	/**
	 * Appends the next page to feedItems. It needs a non-empty list whose last item has posts,
	 * since that item's timestamp keys the request. refresh true clears noMoreItems so an ended
	 * list is tried again, and while a request is in flight every call returns at once.
	 */
	public void loadMore(boolean refresh) {
		if (loadingMore == false) {
			if (refresh == true) {
				noMoreItems = false;
			}

			if (noMoreItems == false) {
				loadingMore = true;

				final LiveFeedModel lastItem = feedItems.get(feedItems.size() - 1);
				LiveApi.getPostFeed(getActivity(), lastItem.getPosts().getTimestamp(), 18, 0,
						new LiveFeedListListener() {
							@Override
							public void onResult(boolean success, String message,
									ArrayList<LiveFeedModel> results) {
								loadingMore = false;
								if (success && results != null) {
									// The page is used only if the last item is still the object
									// captured before the request; if a reload replaced the list
									// meanwhile, the page is dropped instead of being appended to
									// the new list.
									if (results.size() != 0 && !feedItems.isEmpty()
											&& feedItems.get(feedItems.size() - 1) == lastItem) {
										// Ad here
										if (AppUtils.preferences.getInt("show_ad", 0) == 1
												&& adsEnabled == true) {
											// The ad row goes in before the new page. With 2 ads
											// and adIndex 2, adIndex wraps to 0, entry 0 is used
											// and adIndex becomes 1.
											if (nativeAds != null
													&& nativeAds.size() != 0) {
												if (adIndex >= nativeAds.size()) {
													adIndex = 0;
												}
												LiveFeedModel adRow = new LiveFeedModel();
												adRow.setType(1); //1 is advertisement
												adRow.setNativeAd(nativeAds
														.get(adIndex));
												feedItems.add(adRow);
												adIndex++;
											}
										}

										feedItems.addAll(results);
										// Fewer than 18 results ends paging, as in the first-page
										// loads.
										if (results.size() < 18) {
											noMoreItems = true;
										}
										feedAdapter.notifyDataSetChanged();
									}
								} else if (isAdded()) {
									Toast.makeText(getActivity(), getString(R.string.failed),
											Toast.LENGTH_SHORT).show();
								}
							}
						});
			}
		}
	}

	@Override
	public void onResume() {
		super.onResume();

		// A new Timer is created here on every call and cancelled in onPause(). Every 1000 ms it
		// compares watchTicks with its value one run earlier. A rise of more than 17 within one
		// second sets watchedLongEnough, and nothing in this class sets it back to false.
		scrollTimer = new Timer();
		scrollTimer.schedule(new TimerTask() {
			@Override
			public void run() {
				// watchTicks 40 against 20 one run earlier is a rise of 20 and sets the flag; a
				// rise of exactly 17 does not.
				if (watchTicks - lastWatchTicks > 17) {
					watchedLongEnough = true;
				}
				lastWatchTicks = watchTicks;
			}
		}, 0, 1000);

		// app is set in onActivityCreated() as well; this covers onResume() running while it is still null.
		if (app == null) {
			app = (Story17Application) getActivity().getApplication();
		}

		// The liveend toast shows once and the flag is cleared so it does not repeat on the next
		// resume.
		if (app.isHidden()) {
			Toast.makeText(getActivity(),	getString(R.string.liveend), Toast.LENGTH_SHORT).show();
			app.setHidden(false);
		}

		// A retrying upload comes first: when both are set, this branch runs and the refresh flag
		// stays set for a later resume.
		if (app.isRetrying()) {
			uploadLayout = (LinearLayout) getView().findViewById(R.id.load_layout);
			uploadLayout.setVisibility(View.VISIBLE);

			ImageView thumbnailImage = (ImageView) getView().findViewById(R.id.load_img);
			uploadState = (TextView) getView().findViewById(R.id.load_state);
			TextView uploadComment = (TextView) getView().findViewById(R.id.load_caption);
			reloadButton = (ImageView) getView().findViewById(R.id.load_reload);
			ImageView cancelButton = (ImageView) getView().findViewById(R.id.load_cancel);
			uploadBar = (TextView) getView().findViewById(R.id.load_bar);

			// The thumbnail path is the external storage directory, a dot-prefixed folder named
			// after the package, and THUMBNAIL_ plus the upload_photo preference.
			Bitmap thumbnail = BitmapUtils.loadBitmap(Environment.getExternalStorageDirectory().getAbsolutePath()
					+ "/." + AppUtils.appContext.getPackageName() + "/THUMBNAIL_"
					+ getPreference("upload_photo"), 1);
			thumbnailImage.setImageBitmap(thumbnail);

			uploadComment.setText(getPreference("upload_caption"));

			// A loaded upload starts the polling loop; otherwise the strip goes straight to the
			// error display.
			if (app.isLoaded()) {
				if (app.isEnabled()) {
					uploadState.setText(getString(R.string.ready));
				} else {
                    uploadState.setText(getString(R.string.uploading));
                }
				reloadButton.setVisibility(View.GONE);
				// Reload sets progress to 0, marks the upload loaded, restores the bar colour,
				// passes the photo name and its THUMBNAIL_ name to app.loadUrls and restarts
				// polling.
				reloadButton.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						reloadButton.setVisibility(View.GONE);
						app.setProgressPercent(0);
						app.setLoaded(true);
						uploadBar.getLayoutParams().width = app
								.getProgressPercent()
								* progressUnit;
						uploadBar.setBackgroundColor(getResources().getColor(R.color.main_color));
						app.setEnabled(false);
						ArrayList<String> urls = new ArrayList<String>();
						urls.add(getPreference("upload_photo"));
						urls.add("THUMBNAIL_" + getPreference("upload_photo"));
						app.loadUrls(getActivity(), urls);
						if (progressHandler == null) {
							progressHandler = new Handler();
						}
						progressHandler.postDelayed(progressUpdater, 100);
					}

				});
				// Cancel clears retrying, hides the strip and removes pending polls;
				// progressHandler is set to null, so a later reload creates a new Handler before
				// posting.
				cancelButton.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						app.setRetrying(false);
						uploadLayout.setVisibility(View.GONE);
						progressHandler.removeCallbacks(progressUpdater);
						progressHandler = null;
					}
				});

				// The value is truncated: a 720-pixel width gives 7, so 100% draws 700 pixels, the
				// full width only when the width is a multiple of 100.
				progressUnit = (int) (metrics.widthPixels / 100.0);
				if (progressParams != null) {
					progressParams = null;
				}
				progressParams = new LinearLayout.LayoutParams(app
						.getProgressPercent()
						* progressUnit, 5);
				uploadBar.setLayoutParams(progressParams);
				uploadBar.setBackgroundColor(getResources().getColor(R.color.main_color));
				if (progressHandler == null) {
					progressHandler = new Handler();
				}
				// Any queued run is removed before posting, so repeated resumes do not start two
				// polling loops.
				progressHandler.removeCallbacks(progressUpdater);
				progressHandler.postDelayed(progressUpdater, 100);
			} else {
				uploadState.setText(getString(R.string.upload_error));
				reloadButton.setVisibility(View.VISIBLE);
				progressUnit = (int) (metrics.widthPixels / 100.0);
				if (progressParams != null) {
					progressParams = null;
				}
				progressParams = new LinearLayout.LayoutParams(100 * progressUnit, 5);
				uploadBar.setLayoutParams(progressParams);
				uploadBar.setBackgroundColor(Color.parseColor("#F07D78"));
				// Same reload steps as in the loaded branch, taking the strip from the error state
				// back to polling.
				reloadButton.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						reloadButton.setVisibility(View.GONE);
						app.setProgressPercent(0);
						app.setLoaded(true);
						uploadBar.getLayoutParams().width = app
								.getProgressPercent()
								* progressUnit;
						uploadBar.setBackgroundColor(getResources().getColor(R.color.main_color));
						app.setEnabled(false);
						ArrayList<String> urls = new ArrayList<String>();
						urls.add(getPreference("upload_photo"));
						urls.add("THUMBNAIL_" + getPreference("upload_photo"));
						app.loadUrls(getActivity(), urls);
						if (progressHandler == null) {
							progressHandler = new Handler();
						}
						progressHandler.postDelayed(progressUpdater, 100);
					}
				});
				cancelButton.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						app.setRetrying(false);
						uploadLayout.setVisibility(View.GONE);
					}
				});
			}
		} else if (menuActivity.getRefreshFlag() == true) {
			// Requests are only sent while the fragment is attached, since getActivity() is passed
			// to the call.
			if (isAdded() == false) return;
			
			LiveApi.getPostFeed(getActivity(), Integer.MAX_VALUE, 18, 1,
					new LiveFeedListListener() {
						@Override
						public void onResult(boolean success, String message, ArrayList<LiveFeedModel> results) {
							loadingBar.setVisibility(View.GONE);
							if (success && results != null) {
								// An empty result leaves the current list as it is, unlike a pull,
								// which shows the follow-friend button.
								if (results.size() != 0) {
									feedItems.clear();
									feedItems.addAll(results);

									if (feedAdapter != null) {
										feedAdapter = null;
									}
									
									feedAdapter = new HomeFeedAdapter(
											HomeFragment.this);
									listView.setAdapter(feedAdapter);
									loadingMore = false;
									noMoreItems = false;
									if (feedItems.size() < 18) {
										noMoreItems = true;
									}
								}
							} else {
								try {
									if (isAdded()) {
										Toast.makeText(getActivity(), getString(R.string.failed), Toast.LENGTH_SHORT).show();
									}
								} catch (Exception e) {
								}
							}
						}
					});

			// The flag is cleared as soon as the request is sent, so a failed reload is not
			// retried on the next call of onResume().
			menuActivity.setRefreshFlag(false);
		}

		// Update comment count
		if (commentUpdatePending == true) {
			commentUpdatePending = false;
			// updatedFeedIndex must be within feedItems, or get throws.
			LiveFeedModel feedItem = feedItems.get(updatedFeedIndex);
			feedItem.getPosts().setCommentCount(app.getPageLimit());
			feedAdapter.notifyDataSetChanged();
		}
	}

	/**
	 * Reads a string from the private settings preferences, giving an empty string for a missing
	 * key; it needs an attached activity, since getActivity() is dereferenced.
	 */
	public String getPreference(String key) {
		SharedPreferences settings = getActivity().getSharedPreferences("settings", Context.MODE_PRIVATE);
		return settings.getString(key, "");
	}

}
