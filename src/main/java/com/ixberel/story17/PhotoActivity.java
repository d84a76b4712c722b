/*
 * Shows one post, either a square photo or a looping video, with its author, date, description,
 * like and comment counts, all taken from intent extras. Nearly every branch compares the post's
 * userId with the stored USER_ID. The owner sees price, view count, the liker list and a delete
 * menu. Anyone else gets a follow button, tap-to-like sticker animations and a block/report menu,
 * or a hide menu for the admin account. Taps on another user's post add to pendingLikes, which a
 * one-second timer watches to set suspicious. The count and flag go to the application's
 * fetchUserInfo on pause or unlike.
 */
package com.ixberel.story17;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.media.MediaPlayer.OnCompletionListener;
import android.media.MediaPlayer.OnPreparedListener;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.Spannable;
import android.text.TextPaint;
import android.text.style.URLSpan;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.RotateAnimation;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.ixberel.story17.View.FeedTagTextView;
import com.ixberel.story17.listener.LinkListener;
import com.ixberel.story17.model.UserModel;
import com.warnyul.android.widget.FastVideoView;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

public class PhotoActivity extends BaseActivity{
	
	/**
	 * Application object, used for isLoading before a like call, setNotified after a follow, and
	 * fetchUserInfo when pending likes are flushed.
	 */
	Story17Application app;
	/**
	 * Alias for this, so the many anonymous listeners below can pass the activity as a context
	 * without writing PhotoActivity.this.
	 */
	PhotoActivity activity = this;
	
	/**
	 * Filled in onCreate; only widthPixels is used, to make the cover, photo and video views
	 * square at full screen width.
	 */
	private DisplayMetrics metrics;
	
	/**
	 * Runs the once-a-second like-rate check; created at the end of onCreate and cancelled in
	 * onDestroy.
	 */
	private Timer timer;
	
	private String photoUrl;
	String openId;	
	String pictureUrl;
	private String dateText;
	private int viewCount;
	private float price;
	private String description;
	int likeCount;
	private int commentCount;
	/**
	 * 0 means not liked yet; any other value shows the pressed like icon and adds an unlike entry
	 * to the more menu.
	 */
	int likedState;
	String postId;
	String userId;
	
	/**
	 * Touch-down position shared by the like button, photo and video touch listeners; each
	 * ACTION_UP measures its distance from the last ACTION_DOWN stored here.
	 */
	float touchY = 0;
	float touchX = 0;
	
	/**
	 * When false, tapping the name or avatar does nothing; when true it opens the author's profile
	 * unless the author is the current user.
	 */
	Boolean gotoProfile = false;
	String userName;
	int isFollowing;
	int postCount;
	int followerCount;
	int followingCount;
	
	/**
	 * Passed on to the profile screen; stays at this default when the "web" extra is missing.
	 */
	String website = "";
	
	/**
	 * Only the exact value "image" shows a still photo; any other value in the "type" extra takes
	 * the video path in onCreate.
	 */
	private String mediaType = "image";
	private String videoUrl = "";
	
	/**
	 * Overlay that holds the floating like stickers; onPause removes every sticker added to it.
	 */
	RelativeLayout animationLayer;
	
	private LinearLayout listLayout;
	
	private ImageView coverImage;
	private ImageView profileAvatar;
	
	private ImageView avatarImage;
	private TextView nameText;
	private TextView dayText;
	private TextView viewText;
	private TextView moneyText;
	ImageView photoImage;
	private FeedTagTextView descriptionText;
	private TextView likeText;
	private TextView commentText;
	private ImageView likeButton;
	private ImageView commentButton;
	private ImageView moreButton;
	FastVideoView videoView;
	private ImageView videoCover;
	Button followButton;
	
	ImageView verifiedBadge;
	
	private DisplayImageOptions photoOptions;
	private DisplayImageOptions profileOptions;
	
	/**
	 * Rebuilt on every tap of the more button, so its length always matches the current
	 * likedState.
	 */
	String[] dialogItems;
	
	/**
	 * 28 heart frames; the sticker picker chooses one uniformly with (int)(Math.random()*length),
	 * which stays in 0..27.
	 */
	int[] heartIds = {R.drawable.colorheart_1, R.drawable.colorheart_2, R.drawable.colorheart_3, 
			R.drawable.colorheart_4, R.drawable.colorheart_5, R.drawable.colorheart_6, 
			R.drawable.colorheart_7, R.drawable.colorheart_8, R.drawable.colorheart_9, 
			R.drawable.colorheart_10, R.drawable.colorheart_11, R.drawable.colorheart_12, 
			R.drawable.colorheart_13, R.drawable.colorheart_14, R.drawable.colorheart_15, 
			R.drawable.colorheart_16, R.drawable.colorheart_17, R.drawable.colorheart_18, 
			R.drawable.colorheart_19, R.drawable.colorheart_20, R.drawable.colorheart_21, 
			R.drawable.colorheart_22, R.drawable.colorheart_23, R.drawable.colorheart_24, 
			R.drawable.colorheart_25, R.drawable.colorheart_26, R.drawable.colorheart_27, 
			R.drawable.colorheart_28,};
	
	int[] bearIds = {R.drawable.bear_1, R.drawable.bear_2, R.drawable.bear_3, 
			R.drawable.bear_4, R.drawable.bear_5, R.drawable.bear_6,
			R.drawable.bear_7, R.drawable.bear_8 };
	
	int[] bubbleIds = {R.drawable.bubble_1, R.drawable.bubble_2, R.drawable.bubble_3, 
			R.drawable.bubble_4, R.drawable.bubble_5, R.drawable.bubble_6, 
			R.drawable.bubble_7, R.drawable.bubble_8, R.drawable.bubble_9, 
			R.drawable.bubble_10 };
	
	int[] catIds = {R.drawable.cat_1, R.drawable.cat_2, R.drawable.cat_3, 
			R.drawable.cat_4, R.drawable.cat_5, R.drawable.cat_6, 
			R.drawable.cat_7, R.drawable.cat_8 };
	
	int[] rabbitIds = {R.drawable.rabbit_1, R.drawable.rabbit_2, R.drawable.rabbit_3, 
			R.drawable.rabbit_4, R.drawable.rabbit_5, R.drawable.rabbit_6, 
			R.drawable.rabbit_7, R.drawable.rabbit_8 };
	
	int[] logoIds = {R.drawable.logo_1, R.drawable.logo_2, R.drawable.logo_3, 
			R.drawable.logo_4, R.drawable.logo_5, R.drawable.logo_6, 
			R.drawable.logo_7, R.drawable.logo_8 };
	
	/**
	 * Likes tapped on someone else's post that are not yet reported; written on the UI thread and
	 * read by the timer thread, so it is volatile.
	 */
	volatile int pendingLikes = 0;
	/**
	 * Value of pendingLikes at the previous timer tick, so each tick sees how many likes arrived
	 * in the last second.
	 */
	volatile int lastPendingLikes = 0;
	/**
	 * Set only by the timer task and never cleared, so once a burst is seen it rides along with
	 * every later flush from this activity.
	 */
	volatile Boolean suspicious = false;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.photo_activity);
		
		// Colours the status bar on API 21 and above; any exception here is ignored so the screen
		// still opens with the default bar.
		try{
			if(Build.VERSION.SDK_INT >= 21){
				Window window = activity.getWindow();
				window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
				window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
				window.setStatusBarColor(getResources().getColor(R.color.status_bar_color));
			}
		}catch(Exception e){}
		
		app = (Story17Application) activity.getApplication();
		
		metrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metrics);
		
		// Looks up views in the layout, so it must run after setContentView.
		setupTitleBar();
		
		// Each extra is read only if its key is present; a missing key leaves the field at its
		// default, which is null for most strings, 0 for numbers, false for goto and the initial
		// values of website, mediaType and videoUrl.
		Bundle bundle = this.getIntent().getExtras();
		if(bundle != null){
			if(bundle.containsKey("photo")){
				photoUrl = bundle.getString("photo");
			}
			
			if(bundle.containsKey("open")){
				openId = bundle.getString("open");
			}
			
			if(bundle.containsKey("picture")){
				pictureUrl = bundle.getString("picture");
			}
			
			if(bundle.containsKey("day")){
				dateText = bundle.getString("day");
			}
			
			if(bundle.containsKey("view")){
				viewCount = bundle.getInt("view");
			}
			
			if(bundle.containsKey("money")){
				price = bundle.getFloat("money");
			}
			
			if(bundle.containsKey("dio")){
				description = bundle.getString("dio");
			}
			
			if(bundle.containsKey("likecount")){
				likeCount = bundle.getInt("likecount");
			}
			
			if(bundle.containsKey("commentcount")){
				commentCount = bundle.getInt("commentcount");
			}
			
			if(bundle.containsKey("likeed")){
				likedState = bundle.getInt("likeed");
			}
			
			if(bundle.containsKey("postid")){
				postId = bundle.getString("postid");
			}
			
			if(bundle.containsKey("userid")){
				userId = bundle.getString("userid");
			}
			
			if(bundle.containsKey("goto")){
				gotoProfile = bundle.getBoolean("goto");
			}
			
			if(bundle.containsKey("name")){
				userName = bundle.getString("name");
			}
			
			if(bundle.containsKey("isFollowing")){
				isFollowing = bundle.getInt("isFollowing");
			}
			
			if(bundle.containsKey("postCount")){
				postCount = bundle.getInt("postCount");
			}
			
			if(bundle.containsKey("followerCount")){
				followerCount = bundle.getInt("followerCount");
			}
			
			if(bundle.containsKey("followingCount")){
				followingCount = bundle.getInt("followingCount");
			}
			
			if(bundle.containsKey("web")){
				website = bundle.getString("web");
			}
			
			if(bundle.containsKey("type")){
				mediaType = bundle.getString("type");
			}
			
			if(bundle.containsKey("video")){
				videoUrl = bundle.getString("video");
			}
		}
		
		animationLayer = (RelativeLayout) findViewById(R.id.bear);
		
		coverImage = (ImageView) findViewById(R.id.de);
		profileAvatar = (ImageView) findViewById(R.id.deme);
		
		listLayout = (LinearLayout) findViewById(R.id.list_layout);
		
		avatarImage = (ImageView) findViewById(R.id.self);
		nameText = (TextView) findViewById(R.id.name);
		dayText = (TextView) findViewById(R.id.day);
		viewText = (TextView) findViewById(R.id.view_text);
		moneyText = (TextView) findViewById(R.id.money_text);
		photoImage = (ImageView) findViewById(R.id.photo);
		descriptionText = (FeedTagTextView) findViewById(R.id.dio);
		likeText = (TextView) findViewById(R.id.like_text);
		commentText = (TextView) findViewById(R.id.comment_text);
		likeButton = (ImageView) findViewById(R.id.btn_like);
		commentButton = (ImageView) findViewById(R.id.btn_comment);
		moreButton = (ImageView) findViewById(R.id.btn_more);
		videoView = (FastVideoView) findViewById(R.id.video);
		videoCover = (ImageView) findViewById(R.id.vcon);
		followButton = (Button) findViewById(R.id.btn_follow);
		
		verifiedBadge = (ImageView) findViewById(R.id.verifie);
		
		nameText.setText(openId);
		nameText.setOnClickListener(new OnClickListener(){

			@Override
			public void onClick(View v) {
				if(gotoProfile){
					// Tapping your own name never leaves this screen; for others the profile
					// screen gets the author data that came in with this activity.
					if(userId.compareTo(AppUtils.preferences.getString("USER_ID", "")) != 0){
						Intent intent = new Intent();
						intent.setClass(activity, HomeUserActivity.class);
						intent.putExtra("title", userName);
						intent.putExtra("picture", pictureUrl);
						intent.putExtra("isfollowing", isFollowing);
						intent.putExtra("post", postCount);
						intent.putExtra("follow", followerCount);
						intent.putExtra("following", followingCount);
						intent.putExtra("open", openId);
						intent.putExtra("targetUserID", userId);
						intent.putExtra("web", website);
						startActivity(intent);
					}
				}
			}
			
		});
		dayText.setText(dateText);
		
		// Only the owner sees earnings and views; for everyone else both texts are removed from
		// the layout.
		if(userId.compareTo(AppUtils.preferences.getString("USER_ID", "")) == 0){
			moneyText.setVisibility(View.VISIBLE);
			
        	final String currency = AppUtils.getCurrencyCode();
        	final double rate = AppUtils.getCurrencyRate();
			
        	// Converts the stored price by the local rate and prints at most four decimals, e.g.
        	// price 2.5 at rate 30 gives 75.0, shown as "75" plus the currency code.
        	double localPrice = price * rate;
        	DecimalFormat df = new DecimalFormat( "#.####" );
        	moneyText.setText(df.format(localPrice)+" "+currency);
        	viewText.setText(String.valueOf(viewCount)+getString(R.string.home_views));
		}else{
			moneyText.setVisibility(View.GONE);
			viewText.setVisibility(View.GONE);
		}
		
		// An empty description hides the text view entirely, so it takes no space.
		if(description.length() != 0){
			descriptionText.setVisibility(View.VISIBLE);
			descriptionText.setText(description);
		}else{
			descriptionText.setVisibility(View.GONE);
		}
		
		likeText.setText(String.valueOf(likeCount)+getString(R.string.home_like));
		commentText.setText(String.valueOf(commentCount)+getString(R.string.home_comment));
		
		// For someone else's post the author is fetched again by openId so the follow button and
		// verified badge reflect the server, not the intent extras.
		if(userId.compareTo(AppUtils.preferences.getString("USER_ID", "")) != 0){ 
			LiveApi.getUserInfo(activity, openId, new UserFollowListener(){

				@Override
				public void onResult(boolean success, String result, final UserModel user) {
					if(success && user != null){
						
						// A non-zero follow request time means a request to a private account is
						// still waiting, so the button shows the request-sent label instead of
						// follow.
						if(user.getIsFollowing() == 0){
							followButton.setVisibility(View.VISIBLE);
							if(user.getFollowRequestTime() != 0){
								followButton.setText(getString(R.string.private_mode_request_send));
								followButton.setBackgroundResource(R.drawable.btn_grayline_selector);
								followButton.setTextColor(getResources().getColor(R.color.content_text_color));
							}else{
								followButton.setText("+ "+getString(R.string.user_profile_follow));
								followButton.setBackgroundResource(R.drawable.btn_grayline_selector);
								followButton.setTextColor(getResources().getColor(R.color.content_text_color));
							}
						}else{
							followButton.setVisibility(View.GONE);
						}
						
						// The listener keeps this user object and updates its follow fields on
						// each tap, so the next tap takes the right branch without another fetch.
						followButton.setOnClickListener(new OnClickListener(){

							@Override
							public void onClick(View v) {
								// Tapping while a request is pending withdraws it: the button and
								// model reset at once and the cancel call's result is ignored.
								if(user.getFollowRequestTime() != 0){
									followButton.setText("+ "+getString(R.string.user_profile_follow));
									followButton.setBackgroundResource(R.drawable.btn_grayline_selector);
									followButton.setTextColor(getResources().getColor(R.color.content_text_color));
									
									user.setIsFollowing(0);
									user.setFollowRequestTime(0);
									
									LiveApi.cancelFollowRequest(activity, user.getUserID(), new FlagResultListener(){

										@Override
										public void onResult(boolean success) {
										}
										
									});
									
								}else{
									
									// Following is refused once the stored following count is
									// above 5000; the toast explains the limit and nothing is
									// sent.
									if(AppUtils.preferences.getInt("FOLLOWING_COUNT_V2", 0) > 5000){
										Toast.makeText(activity, getString(R.string.follow_count_size), Toast.LENGTH_SHORT).show();
									}else{
										
										// Private accounts get a request rather than a follow; the
										// UI and request time change at once and are put back only
										// if the server reports failure.
										if(user.getPrivacyMode().compareTo("private") == 0){
											followButton.setText(getString(R.string.private_mode_request_send));
											followButton.setBackgroundResource(R.drawable.btn_grayline_selector);
											followButton.setTextColor(getResources().getColor(R.color.content_text_color));
											
											user.setIsFollowing(0);
											user.setFollowRequestTime(AppUtils.currentTimeSeconds());
											
											LiveApi.sendFollowRequest(activity, user.getUserID(), new FlagResultListener(){

												@Override
												public void onResult(boolean success) {
													if(!success){
														followButton.setText("+ "+getString(R.string.user_profile_follow));
														followButton.setBackgroundResource(R.drawable.btn_grayline_selector);
														followButton.setTextColor(getResources().getColor(R.color.content_text_color));
														
														user.setIsFollowing(0);
														user.setFollowRequestTime(0);
													}
												}
												
											});
										}else{
											// Public accounts are followed directly, and the
											// button is hidden only after the server reports
											// success.
											LiveApi.followUser(activity, AppUtils.preferences.getString("USER_ID", ""), userId, new NoticeCallback(){

												@Override
												public void onResult(boolean success, String result) {
													if(success){
														app.setNotified(true);
														followButton.setVisibility(View.GONE);
													}
												}
												
											});
										}
									}
								}
							}
							
						});
						
						// Only a value of exactly 1 shows the verified badge.
						if(user.getIsVerified() == 1){
							verifiedBadge.setVisibility(View.VISIBLE);
						}else{
							verifiedBadge.setVisibility(View.GONE);
						}
					}
				}
				
			});
		}
		
		// Only the owner can open the list of users who liked the post by tapping the like count.
		if(userId.compareTo(AppUtils.preferences.getString("USER_ID", "")) == 0){
			likeText.setOnClickListener(new OnClickListener(){

				@Override
				public void onClick(View v) {
					Intent intent = new Intent();
					intent.setClass(activity, PostLikerActivity.class);
					intent.putExtra("post_id", postId);
					intent.putExtra("user_id", userId);
					startActivity(intent);
				}
				
			});
		}
		
		commentText.setOnClickListener(new OnClickListener(){

			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.setClass(activity, HomeCommentActivity.class);
				intent.putExtra("post_id", postId);
				intent.putExtra("user_id", userId);
				startActivity(intent);
			}
			
		});
		
		// Starting icon comes from the "likeed" extra: 0 shows the normal selector, anything else
		// the pressed heart.
		if(likedState == 0){
			likeButton.setImageResource(R.drawable.btn_like_selector);
		}else{
			likeButton.setImageResource(R.drawable.like_down);
		}
		
		// Final copies for the touch listeners below, which update the count text and icon on each
		// like.
		final TextView likeView = likeText;
		final ImageView likeIcon = likeButton;
		// On your own post the like button opens the liker list instead of liking.
		if(userId.compareTo(AppUtils.preferences.getString("USER_ID", "")) == 0){
			likeButton.setOnClickListener(new OnClickListener(){

				@Override
				public void onClick(View v) {
					Intent intent = new Intent();
					intent.setClass(activity, PostLikerActivity.class);
					intent.putExtra("post_id", postId);
					intent.putExtra("user_id", userId);
					startActivity(intent);
				}
				
			});
		}else{
			// On someone else's post the like button counts every tap; a tap ends within 30 pixels
			// of where it started.
			likeButton.setOnTouchListener(new OnTouchListener(){

				@Override
				public boolean onTouch(View v, MotionEvent event) {
					if(event.getAction() == MotionEvent.ACTION_DOWN) { 
						touchY = event.getY();
						touchX = event.getX();
			        }
					
					if(event.getAction() == MotionEvent.ACTION_UP) { 
						// Straight-line distance between the down and up points, e.g. down at
						// (10,10) and up at (28,34) gives sqrt(18²+24²) = 30, which is not below
						// 30 and so is treated as a drag.
						double r = Math.sqrt(Math.pow((double)touchX - (double)event.getX(), 2) + Math.pow((double)touchY - (double)event.getY(), 2));
						// a tap (not a drag) lets a random sticker float up and counts a like
						if(r < 30){
							
							// ran is 0..9999, so the chain below picks logo and rabbit 5% each,
							// cat, bear and bubble 10% each, and heart for the remaining 60%; e.g.
							// ran 2500 gives a bear drawn at 80x80.
							int ran = (int) (Math.random() * 10000);
							int drawable = 0;
							int dW = 0;
							int dH = 0;
							if(ran < 500){
								drawable = logoIds[(int) (Math.random()*logoIds.length)];
								dW = 80;
								dH = 80;
							}else if(ran < 1000){
								drawable = rabbitIds[(int) (Math.random()*rabbitIds.length)];
								dW = 80;
								dH = 80;
							}else if(ran < 2000){
								drawable = catIds[(int) (Math.random()*catIds.length)];
								dW = 80;
								dH = 80;
							}else if(ran < 3000){
								drawable = bearIds[(int) (Math.random()*bearIds.length)];
								dW = 80;
								dH = 80;
							}else if(ran < 4000){
								drawable = bubbleIds[(int) (Math.random()*bubbleIds.length)];
								dW = 120;
								dH = 120;
							}else{
								drawable = heartIds[(int) (Math.random()*heartIds.length)];
								dW = 60;
								dH = 60;
							}
							
							// Random tilt of -30..29 degrees, sideways drift of -100..99 pixels
							// and rise of 500..1699 pixels, so each sticker floats up on its own
							// path.
							int dR = (int) (Math.random()*60) - 30;
							
							int dx = (int) (Math.random()*200) - 100;
							
							int dy = (int) (Math.random()*1200)+500;
							
							final ImageView cutie = new ImageView(activity);
							cutie.setImageResource(drawable);
							// Left INVISIBLE so it is drawn only while its animation runs; a
							// ViewGroup still draws a child with an active animation, and the
							// sticker vanishes when the animation ends.
							cutie.setVisibility(View.INVISIBLE);
							RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
							// Centres the sticker on the touch point using raw screen coordinates
							// and the sticker's nominal size, e.g. rawX 500 with dW 80 gives
							// leftMargin 460.
							params.leftMargin = (int) (event.getRawX() - dW/2);
							params.topMargin = (int) (event.getRawY() - dH/2);
							cutie.setLayoutParams(params);
							
							// Shared interpolator across all four parts: grow from the centre over
							// 0.5 s, tilt over 0.75 s, rise over 2 s and fade out over 3 s, so the
							// whole set lasts 3 s.
							AnimationSet animationSet = new AnimationSet(true);
							
							ScaleAnimation scaleAnimation= new ScaleAnimation(0, 1, 0, 1, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);         
							scaleAnimation.setDuration(500);  
							
							AlphaAnimation alphaAnimation = new AlphaAnimation(1, 0);
							alphaAnimation.setDuration(3000);
							
							RotateAnimation rotateAnimation = new RotateAnimation(0, dR);  
							rotateAnimation.setDuration(750);
							
							TranslateAnimation translateAnimation = new TranslateAnimation(0, dx, 0, -dy);  
							translateAnimation.setDuration(2000);
							
							animationSet.addAnimation(scaleAnimation);                  
							animationSet.addAnimation(rotateAnimation);
							animationSet.addAnimation(translateAnimation);
							animationSet.addAnimation(alphaAnimation);
							
							cutie.startAnimation(animationSet);
							
							// Stickers are never removed when their animation ends; they stay in
							// the layer until onPause clears it.
							animationLayer.addView(cutie);
							
							// Another user's post: every tap raises the shown count and queues one
							// pending like without a server call; the queued likes are reported
							// later in a single fetchUserInfo call.
							if(userId.compareTo(AppUtils.preferences.getString("USER_ID", "")) != 0){
								likeCount = likeCount + 1;
								likeView.setText(String.valueOf(likeCount)+getString(R.string.home_like));
								
								likedState = 1;
								likeIcon.setImageResource(R.drawable.like_down);
								
								// Counted here and checked by the timer in onCreate; reset to 0
								// only after a flush to the application.
								pendingLikes++;
			            	}else if(likedState != 1){
			            		likeCount = likeCount + 1;
								likeView.setText(String.valueOf(likeCount)+getString(R.string.home_like));
			            		
			            		likedState = 1;
			            		likeIcon.setImageResource(R.drawable.like_down);
			            		
			            		if(!app.isLoading()){
									LiveApi.likePost(activity, postId, new SimpleResultListener(){

										@Override
										public void onResult(boolean success, String result) {
										}
										
									});
				            	}
			            	}
				        }
						// Returning true consumes the event, so the button gets no click handling
						// of its own.
						return true;  
			        }  
					
					return true;
				}
				
			});
		}
		
		commentButton.setOnClickListener(new OnClickListener(){

			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.setClass(activity, HomeCommentActivity.class);
				intent.putExtra("post_id", postId);
				intent.putExtra("user_id", userId);
				startActivity(intent);
			}
			
		});
		// The owner's more menu has a single delete entry; the screen closes only when the server
		// confirms the delete.
		if(userId.compareTo(AppUtils.preferences.getString("USER_ID", "")) == 0){
			moreButton.setVisibility(View.VISIBLE);
			moreButton.setOnClickListener(new OnClickListener(){

				@Override
				public void onClick(View v) {
					new AlertDialog.Builder(activity)
					.setTitle(getString(R.string.more))
					.setItems(new String[]{getString(R.string.post_delete)}, new DialogInterface.OnClickListener() {
						
						@Override
						public void onClick(DialogInterface dialog, int which){
							LiveApi.deletePost(activity, postId, new OutcomeCallback(){

								@Override
								public void onResult(boolean success,
										String result) {
									if(success){
										activity.finish();
									}
								}
								
							});
						}
					})
					.show();
				}
				
			});
		}else{
			// The extra hide option appears only when the stored admin flag is 1 and the stored
			// open id matches the fixed staff account.
			if(AppUtils.preferences.getInt("IS_ADMIN_V2", 0) == 1 && 
					AppUtils.preferences.getString("OPEN_ID", "").compareTo("staff.account") == 0){
				moreButton.setVisibility(View.VISIBLE);
				moreButton.setOnClickListener(new OnClickListener(){

					@Override
					public void onClick(View v) {
						if(dialogItems != null){
							dialogItems = null;
						}
						
						// Unlike is offered only when the post is currently liked, so the menu has
						// one entry or two.
						if(likedState == 0){
							dialogItems = new String[1];
							dialogItems[0] = getString(R.string.post_hide);
						}else{
							dialogItems = new String[2];
							dialogItems[0] = getString(R.string.post_hide);
							dialogItems[1] = getString(R.string.back_like);
						}
						
						new AlertDialog.Builder(activity)
						.setTitle(getString(R.string.more))
						.setItems(dialogItems, new DialogInterface.OnClickListener() {
							
							@Override
							public void onClick(DialogInterface dialog, int which) {
								// Entry 0 hides the post for everyone, with a toast reporting
								// success or failure.
								if(which == 0){
									LiveApi.hidePost(activity, postId, new FlagResultListener(){

										@Override
										public void onResult(boolean success) {
											if(success){
												Toast.makeText(activity, getString(R.string.done), Toast.LENGTH_SHORT).show();
											}else{
												Toast.makeText(activity, getString(R.string.error_failed), Toast.LENGTH_SHORT).show();
											}
										}
										
									});
								}
								
								// Pending likes are flushed before the unlike call, so the taps
								// already counted are reported with the current suspicious flag,
								// then the count restarts from zero.
								if(which == 1){
									if(pendingLikes != 0 && app != null){
										if(userId.compareTo(AppUtils.preferences.getString("USER_ID", "")) != 0){
											app.fetchUserInfo(activity, postId, pendingLikes, suspicious);
											pendingLikes = 0;
										}
									}
									
									// The icon goes back to unliked at once and the unlike call's
									// result is ignored; likeCount and its text stay as they were.
									likedState = 0;
									likeButton.setImageResource(R.drawable.btn_like_selector);
									
									LiveApi.unlikePost(activity, postId, new ReplyResultListener(){

										@Override
										public void onResult(boolean success, String result) {
											
										}
										
									});
								}
							}
						})
						.show();
					}
					
				});
			}else{
				// Ordinary viewers of someone else's post get block/report instead of hide, with
				// the same optional unlike entry.
				moreButton.setVisibility(View.VISIBLE);
				moreButton.setOnClickListener(new OnClickListener(){

					@Override
					public void onClick(View v) {
						if(dialogItems != null){
							dialogItems = null;
						}
						
						if(likedState == 0){
							dialogItems = new String[1];
							dialogItems[0] = getString(R.string.post_block);
						}else{
							dialogItems = new String[2];
							dialogItems[0] = getString(R.string.post_block);
							dialogItems[1] = getString(R.string.back_like);
						}
						
						new AlertDialog.Builder(activity)
						.setTitle(getString(R.string.more))
						.setItems(dialogItems, new DialogInterface.OnClickListener() {
							
							@Override
							public void onClick(DialogInterface dialog, int which) {
								if(which == 0){					
									// Reasons are localized for display only; the chosen index is
									// mapped back to the same list below.
									final ArrayList<String> localeReasons = new ArrayList<String>();
									localeReasons.addAll(AppUtils.localizeStrings(AppConstants.reportReasons));
									final String[] reports = localeReasons.toArray(new String[localeReasons.size()]);
									
									new AlertDialog.Builder(activity)
									.setTitle(getString(R.string.report_reason))
									.setItems(reports, new DialogInterface.OnClickListener() {
										
										@Override
										public void onClick(DialogInterface dialog, int which) {
											// which indexes AppConstants.reportReasons directly, so the
											// localized list shown above must keep the same order
											// as reasons.
											String reportReason = AppUtils.getLocalizedString(AppConstants.reportReasons.get(which));
											// The report carries the post author's id, the
											// localized reason and the post id, and a toast shows
											// the outcome.
											LiveApi.reportPost(activity, userId, reportReason, postId, new CommentResultListener(){

												@Override
												public void onResult(boolean success, String comment){
													if(success){
														Toast.makeText(activity, getString(R.string.complete), Toast.LENGTH_SHORT).show();
													}else{
														Toast.makeText(activity, getString(R.string.failed), Toast.LENGTH_SHORT).show();
													}
												}
												
											});
										}
										
									})
									.show();
								}
								
								if(which == 1){
									if(pendingLikes != 0 && app != null){
										if(userId.compareTo(AppUtils.preferences.getString("USER_ID", "")) != 0){
											app.fetchUserInfo(activity, postId, pendingLikes, suspicious);
											pendingLikes = 0;
										}
									}
									
									likedState = 0;
									likeButton.setImageResource(R.drawable.btn_like_selector);
									
									LiveApi.unlikePost(activity, postId, new ReplyResultListener(){

										@Override
										public void onResult(boolean success, String result) {
											
										}
										
									});
								}
							}
						})
						.show();
					}
					
				});
			}
		}
		
		// Full-size photos use the large placeholder while loading, for an empty URI and on
		// failure, are cached in memory and on disk, and decode as RGB_565 at two bytes per pixel
		// to cut memory.
		photoOptions = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.placehold_l)
			.showImageForEmptyUri(R.drawable.placehold_l).showImageOnFail(R.drawable.placehold_l).cacheInMemory(true)
			.cacheOnDisk(true).bitmapConfig(Bitmap.Config.RGB_565).build();
		
		profileOptions = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.placehold_profile_s)
			.showImageForEmptyUri(R.drawable.placehold_profile_s).showImageOnFail(R.drawable.placehold_profile_s).cacheInMemory(true)
			.cacheOnDisk(true).bitmapConfig(Bitmap.Config.RGB_565).build();
		
		profileAvatar.setImageResource(R.drawable.placehold_profile_s);
		// The avatar loads the thumbnail variant by prefixing the picture path before turning it
		// into a CDN URL.
		ImageLoader.getInstance().displayImage(AppUtils.getCdnUrl("THUMBNAIL_"+pictureUrl), avatarImage, profileOptions);
		avatarImage.setOnClickListener(new OnClickListener(){

			@Override
			public void onClick(View v) {
				// Same rules as tapping the name: no navigation unless goto was set and the author
				// is someone else.
				if(gotoProfile){
					if(userId.compareTo(AppUtils.preferences.getString("USER_ID", "")) != 0){
						Intent intent = new Intent();
						intent.setClass(activity, HomeUserActivity.class);
						intent.putExtra("title", userName);
						intent.putExtra("picture", pictureUrl);
						intent.putExtra("isfollowing", isFollowing);
						intent.putExtra("post", postCount);
						intent.putExtra("follow", followerCount);
						intent.putExtra("following", followingCount);
						intent.putExtra("open", openId);
						intent.putExtra("targetUserID", userId);
						intent.putExtra("web", website);
						startActivity(intent);
					}
				}
			}
			
		});
		
		// Cover is made square at screen width, e.g. 1080 x 1080 pixels on a 1080-pixel-wide
		// display.
		coverImage.getLayoutParams().width = metrics.widthPixels;
		coverImage.getLayoutParams().height = metrics.widthPixels;
		
		// If even the placeholder cannot be decoded, the error is swallowed and the cover stays
		// empty rather than crashing the screen.
		try{
			coverImage.setImageResource(R.drawable.placehold_l);
		}catch(OutOfMemoryError e){
        }catch(Exception e){
        	
        }
		
		// Photo mode hides both video views and shows only the square photo.
		if(mediaType.compareTo("image") == 0){
			videoView.setVisibility(View.GONE);
			videoCover.setVisibility(View.GONE);
			photoImage.setVisibility(View.VISIBLE);
			
			photoImage.getLayoutParams().width = metrics.widthPixels;
			photoImage.getLayoutParams().height = metrics.widthPixels;
			
			// A load error, including running out of memory, falls back to the placeholder.
			try{
				ImageLoader.getInstance().displayImage(AppUtils.getCdnUrl(photoUrl), photoImage, photoOptions);
			}catch(OutOfMemoryError e){
				photoImage.setImageResource(R.drawable.placehold_l);
	        }catch(Exception e){
	        	photoImage.setImageResource(R.drawable.placehold_l);
	        }
			
			// Tapping the photo runs the same sticker animation and like counting as the like
			// button; touchX and touchY are shared, so each up is measured against the latest down
			// on any of these views.
			photoImage.setOnTouchListener(new OnTouchListener(){

				@Override
				public boolean onTouch(View v, MotionEvent event) {
					if(event.getAction() == MotionEvent.ACTION_DOWN) { 
						touchY = event.getY();
						touchX = event.getX();
			        }
					
					if(event.getAction() == MotionEvent.ACTION_UP) { 
						double r = Math.sqrt(Math.pow((double)touchX - (double)event.getX(), 2) + Math.pow((double)touchY - (double)event.getY(), 2));
						if(r < 30){
							
							int ran = (int) (Math.random() * 10000);
							int drawable = 0;
							int dW = 0;
							int dH = 0;
							if(ran < 500){
								drawable = logoIds[(int) (Math.random()*logoIds.length)];
								dW = 80;
								dH = 80;
							}else if(ran < 1000){
								drawable = rabbitIds[(int) (Math.random()*rabbitIds.length)];
								dW = 80;
								dH = 80;
							}else if(ran < 2000){
								drawable = catIds[(int) (Math.random()*catIds.length)];
								dW = 80;
								dH = 80;
							}else if(ran < 3000){
								drawable = bearIds[(int) (Math.random()*bearIds.length)];
								dW = 80;
								dH = 80;
							}else if(ran < 4000){
								drawable = bubbleIds[(int) (Math.random()*bubbleIds.length)];
								dW = 120;
								dH = 120;
							}else{
								drawable = heartIds[(int) (Math.random()*heartIds.length)];
								dW = 60;
								dH = 60;
							}
							
							int dR = (int) (Math.random()*60) - 30;
							
							int dx = (int) (Math.random()*200) - 100;
							
							int dy = (int) (Math.random()*1200)+500;
							
							final ImageView cutie = new ImageView(activity);
							cutie.setImageResource(drawable);
							cutie.setVisibility(View.INVISIBLE);
							RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
							params.leftMargin = (int) (event.getRawX() - dW/2);
							params.topMargin = (int) (event.getRawY() - dH/2);
							cutie.setLayoutParams(params);
							
							AnimationSet animationSet = new AnimationSet(true);
							
							ScaleAnimation scaleAnimation= new ScaleAnimation(0, 1, 0, 1, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);         
							scaleAnimation.setDuration(500);  
							
							AlphaAnimation alphaAnimation = new AlphaAnimation(1, 0);
							alphaAnimation.setDuration(3000);
							
							RotateAnimation rotateAnimation = new RotateAnimation(0, dR);  
							rotateAnimation.setDuration(750);
							
							TranslateAnimation translateAnimation = new TranslateAnimation(0, dx, 0, -dy);  
							translateAnimation.setDuration(2000);
							
							animationSet.addAnimation(scaleAnimation);                  
							animationSet.addAnimation(rotateAnimation);
							animationSet.addAnimation(translateAnimation);
							animationSet.addAnimation(alphaAnimation);
							
							cutie.startAnimation(animationSet);
							
							animationLayer.addView(cutie);
							
							if(userId.compareTo(AppUtils.preferences.getString("USER_ID", "")) != 0){
								likeCount = likeCount + 1;
								likeView.setText(String.valueOf(likeCount)+getString(R.string.home_like));
								
								likedState = 1;
								likeIcon.setImageResource(R.drawable.like_down);
								
								pendingLikes++;
			            	}else if(likedState != 1){
			            		likeCount = likeCount + 1;
								likeView.setText(String.valueOf(likeCount)+getString(R.string.home_like));
			            		
			            		likedState = 1;
			            		likeIcon.setImageResource(R.drawable.like_down);
			            		
			            		if(!app.isLoading()){
									LiveApi.likePost(activity, postId, new SimpleResultListener(){

										@Override
										public void onResult(boolean success, String result) {
										}
										
									});
				            	}
			            	}	        
				        }
					}
					
					// Always consumes the touch, so the photo gets no separate click handling.
					return true; 
				}
				
			});
		}else{
			// Video mode shows the photo on top as a poster until the player is prepared.
			videoView.setVisibility(View.VISIBLE);
			videoCover.setVisibility(View.VISIBLE);
			photoImage.setVisibility(View.VISIBLE);
			
			videoView.getLayoutParams().width = metrics.widthPixels;
			videoView.getLayoutParams().height = metrics.widthPixels;
			
			// The video path is resolved through the CDN helper in the same way as the photo URL.
			videoView.setVideoPath(AppUtils.getCdnUrl(videoUrl));
			
			photoImage.getLayoutParams().width = metrics.widthPixels;
			photoImage.getLayoutParams().height = metrics.widthPixels;
			
			try{
				ImageLoader.getInstance().displayImage(AppUtils.getCdnUrl(photoUrl), photoImage, photoOptions);
			}catch(OutOfMemoryError e){
				photoImage.setImageResource(R.drawable.placehold_l);
	        }catch(Exception e){
	        	photoImage.setImageResource(R.drawable.placehold_l);
	        }
			
			videoView.setOnPreparedListener(new OnPreparedListener(){

				@Override
				public void onPrepared(MediaPlayer mp) {
					// Once the video can play, the poster photo is removed so the video shows
					// through.
					photoImage.setVisibility(View.GONE);
				}
				
			});
			
			videoView.setOnCompletionListener(new OnCompletionListener(){

				@Override
				public void onCompletion(MediaPlayer mp) {
					// Restarting on completion makes the video loop for as long as the screen is
					// shown.
					videoView.start();
				}
				
			});
			
			// Tapping the video likes it in the same way as tapping the photo.
			videoView.setOnTouchListener(new OnTouchListener(){

				@Override
				public boolean onTouch(View v, MotionEvent event) {
					if(event.getAction() == MotionEvent.ACTION_DOWN) { 
						touchY = event.getY();
						touchX = event.getX();
			        }
					
					if(event.getAction() == MotionEvent.ACTION_UP) { 
						double r = Math.sqrt(Math.pow((double)touchX - (double)event.getX(), 2) + Math.pow((double)touchY - (double)event.getY(), 2));
						if(r < 30){
							
							int ran = (int) (Math.random() * 10000);
							int drawable = 0;
							int dW = 0;
							int dH = 0;
							if(ran < 500){
								drawable = logoIds[(int) (Math.random()*logoIds.length)];
								dW = 80;
								dH = 80;
							}else if(ran < 1000){
								drawable = rabbitIds[(int) (Math.random()*rabbitIds.length)];
								dW = 80;
								dH = 80;
							}else if(ran < 2000){
								drawable = catIds[(int) (Math.random()*catIds.length)];
								dW = 80;
								dH = 80;
							}else if(ran < 3000){
								drawable = bearIds[(int) (Math.random()*bearIds.length)];
								dW = 80;
								dH = 80;
							}else if(ran < 4000){
								drawable = bubbleIds[(int) (Math.random()*bubbleIds.length)];
								dW = 120;
								dH = 120;
							}else{
								drawable = heartIds[(int) (Math.random()*heartIds.length)];
								dW = 60;
								dH = 60;
							}
							
							int dR = (int) (Math.random()*60) - 30;
							
							int dx = (int) (Math.random()*200) - 100;
							
							int dy = (int) (Math.random()*1200)+500;
							
							final ImageView cutie = new ImageView(activity);
							cutie.setImageResource(drawable);
							cutie.setVisibility(View.INVISIBLE);
							RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
							params.leftMargin = (int) (event.getRawX() - dW/2);
							params.topMargin = (int) (event.getRawY() - dH/2);
							cutie.setLayoutParams(params);
							
							AnimationSet animationSet = new AnimationSet(true);
							
							ScaleAnimation scaleAnimation= new ScaleAnimation(0, 1, 0, 1, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);         
							scaleAnimation.setDuration(500);  
							
							AlphaAnimation alphaAnimation = new AlphaAnimation(1, 0);
							alphaAnimation.setDuration(3000);
							
							RotateAnimation rotateAnimation = new RotateAnimation(0, dR);  
							rotateAnimation.setDuration(750);
							
							TranslateAnimation translateAnimation = new TranslateAnimation(0, dx, 0, -dy);  
							translateAnimation.setDuration(2000);
							
							animationSet.addAnimation(scaleAnimation);                  
							animationSet.addAnimation(rotateAnimation);
							animationSet.addAnimation(translateAnimation);
							animationSet.addAnimation(alphaAnimation);
							
							cutie.startAnimation(animationSet);
							
							animationLayer.addView(cutie);
							
							if(userId.compareTo(AppUtils.preferences.getString("USER_ID", "")) != 0){
								likeCount = likeCount + 1;
								likeView.setText(String.valueOf(likeCount)+getString(R.string.home_like));
								
								likedState = 1;
								likeIcon.setImageResource(R.drawable.like_down);
								
								pendingLikes++;
			            	}else if(likedState != 1){
			            		likeCount = likeCount + 1;
								likeView.setText(String.valueOf(likeCount)+getString(R.string.home_like));
			            		
			            		likedState = 1;
			            		likeIcon.setImageResource(R.drawable.like_down);
			            		
			            		if(!app.isLoading()){
									LiveApi.likePost(activity, postId, new SimpleResultListener(){

										@Override
										public void onResult(boolean success, String result) {
										}
										
									});
				            	}
			            	}
					        
				        }  
					}
					
					return true; 
				}
				
			});
			
		}
		
		// Mentions look the user up by name and open that profile only if the lookup succeeds,
		// hashtags open the tag's post list, and URLs go to any app that can view them.
		descriptionText.applyLinks(new LinkListener(){

			@Override
			public void onMention(String mention) {
				LiveApi.getUserInfo(activity, mention, new UserFollowListener(){

					@Override
					public void onResult(boolean success, String result,
							UserModel user) {
						if(success && user != null){
							// Unlike the name and avatar handlers, this passes the bio and every
							// profile value from the fresh lookup.
							Intent intent = new Intent();
							intent.setClass(activity, HomeUserActivity.class);
							intent.putExtra("title", user.getName());
							intent.putExtra("picture", user.getPicture());
							intent.putExtra("isfollowing", user.getIsFollowing());
							intent.putExtra("post", user.getPostCount());
							intent.putExtra("follow", user.getFollowerCount());
							intent.putExtra("following", user.getFollowingCount());
							intent.putExtra("open", user.getOpenID());
							intent.putExtra("bio", user.getBio());
							intent.putExtra("targetUserID", user.getUserID());
							intent.putExtra("web", user.getWebsite());
							startActivity(intent);
						}
					}
					
				});
			}

			@Override
			public void onHashtag(String hashTag) {
				Intent intent = new Intent();
				intent.setClass(activity, TagPostActivity.class);
				intent.putExtra("tag", hashTag);
				startActivity(intent);
			}

			@Override
			public void onUrl(String url) {
				// A URL that no installed app can open ends in a toast instead of a crash.
				try{
					Uri uri = Uri.parse(url);
					Intent intent = new Intent(Intent.ACTION_VIEW, uri);
					startActivity(intent);
				}catch(Exception e){
					Toast.makeText(activity, getString(R.string.open_uri_error), Toast.LENGTH_SHORT).show();
				}
			}
			
		});
		// Only URL spans already in the text are restyled, so this runs after the description text
		// and links are set.
		removeUnderlines(descriptionText);
		
		// once a second, marks the session when more than 17 likes came in since the last check
		timer = new Timer();
        // First check runs at once, then every 1000 ms on the timer's own thread.
        timer.schedule(new TimerTask(){

			@Override
			public void run() {
				// e.g. pendingLikes rising from 10 to 30 within one tick gives 20 > 17 and sets
				// the flag; after a flush resets pendingLikes to 0 the difference is negative, so
				// the flag is not set by the reset.
				if((pendingLikes-lastPendingLikes)>17){
					suspicious = true;
				}
				lastPendingLikes = pendingLikes;
			}
        	
        }, 0, 1000);
		
	}
	
	/**
	 * Swaps each URL span for one that draws without an underline but keeps the same URL and
	 * range; the cast needs the view's text to be stored as a Spannable.
	 */
	private void removeUnderlines(FeedTagTextView p_Text) {
		Spannable s = (Spannable) p_Text.getText();
		URLSpan[] spans = s.getSpans(0, s.length(), URLSpan.class);

		for (URLSpan span : spans) {
			int start = s.getSpanStart(span);
			int end = s.getSpanEnd(span);
			// The old span is removed before the new one is set, so each range keeps a single
			// clickable span.
			s.removeSpan(span);
			span = new URLSpanline_none(span.getURL());
			s.setSpan(span, start, end, 0);
		}
		// Setting the text again makes the view pick up the new spans.
		p_Text.setText(s);
	}
	
	/**
	 * Keeps the link colour and click behaviour of URLSpan and only turns off the underline.
	 */
	private class URLSpanline_none extends URLSpan {
		public URLSpanline_none(String p_Url) {
			super(p_Url);
		}

		@Override
		public void updateDrawState(TextPaint p_DrawState) {
			// Calling super first keeps the link colour, then the underline is turned off.
			super.updateDrawState(p_DrawState);
			p_DrawState.setUnderlineText(false);
		}
	}
	
	/**
	 * Styles the shared title bar with the photo title and a back arrow that closes this screen.
	 */
	private void setupTitleBar() {
		RelativeLayout title = (RelativeLayout) findViewById(R.id.title_bar);
		title.setBackgroundResource(R.drawable.actionbar_normal);
		
		TextView titleName = (TextView) findViewById(R.id.title_name);
		titleName.setText(getString(R.string.Photo));
		titleName.setTextColor(Color.WHITE);
		
		ImageView left = (ImageView) findViewById(R.id.img_left);
		left.setImageResource(R.drawable.btn_rrow_selector);
		left.setVisibility(View.VISIBLE);
		left.setOnClickListener(new OnClickListener(){

			@Override
			public void onClick(View v) {
				activity.finish();
			}
			
		});
	}

	@Override
	public void onPause() {
		super.onPause();
		
		// Removes every floating sticker, including ones whose animations have finished.
		if(animationLayer != null){
			animationLayer.removeAllViews();
		}
		
		// Pauses only when something is playing; onResume restarts it.
		if (videoView != null && videoView.isPlaying()) {
			videoView.pause();
        }
		
		// hands the likes collected on someone else's post to the application
		if(userId.compareTo(AppUtils.preferences.getString("USER_ID", "")) != 0){
			if(app != null){
				// pendingLikes is reset only after the hand-off, so likes tapped later are counted
				// afresh and sent on the next pause.
				if(pendingLikes != 0){
					app.fetchUserInfo(activity, postId, pendingLikes, suspicious);
					pendingLikes = 0;
				}
			}
		}
	}
	
	@Override
	public void onResume() {
		super.onResume();
		
		// Puts the photo back over the video until the video can play, so the player area does not
		// show blank while it restarts.
		photoImage.setVisibility(View.VISIBLE);
		
		if(videoView != null){
			videoView.start();
		}
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Stopping the timer here ends the background rate checks once the screen is gone; nulling
		// it guards against a second cancel.
		if(timer != null){
			timer.cancel();
	        timer.purge();
	        timer = null;
		}
	}
}
