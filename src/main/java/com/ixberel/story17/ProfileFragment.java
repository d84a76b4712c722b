/*
 * Shows the current account's profile screen: a pull-to-refresh grid whose header holds the
 * avatar, name, bio, website, follower, following and like counts and today's revenue. These are
 * first filled from cached preferences and refreshed through LiveApi.getSelfInfo on each resume.
 * onActivityCreated binds the views, wires the ProfileFragment* listener classes and requests the
 * first page of posts, and loadMoreFeeds and loadMoreLikedFeeds page further using the last item's
 * timestamp as the cursor. Changing the avatar runs showAvatarPicker, then the camera or gallery,
 * an optional crop and onActivityResult, which scales and saves the image and reports through the
 * static pictureCallback, uploading first when the image was cropped. onResume starts a one-second
 * watch timer, and onPause cancels it, pauses videos and reports pending watch time.
 */
package com.ixberel.story17;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.text.Spannable;
import android.text.style.URLSpan;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.handmark.pulltorefresh.library.PullToRefreshHeaderGridView;
import com.ixberel.story17.View.FeedTagTextView;
import com.ixberel.story17.View.HeaderGridView;
import com.ixberel.story17.model.FeedModel;
import com.warnyul.android.widget.FastVideoView;

import java.io.File;
import java.io.InputStream;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Timer;

public class ProfileFragment extends Fragment {
   /**
    * Static, so one callback is shared by every instance of the fragment. showAvatarPicker sets it
    * and onActivityResult calls it with the outcome of the pick.
    */
   static ProfileFragmentPictureCallback pictureCallback = null;
   ProgressBar loadingProgress;
   RelativeLayout bearContainer;
   ImageView noDataView;
   /**
    * A third of the screen width in pixels, set in onActivityCreated. A 1080-pixel display gives
    * 360, and 1081 also gives 360 because the int cast truncates 360.33.
    */
   int gridColumnWidth;
   DisplayMetrics displayMetrics;
   DisplayImageOptions largeImageOptions;
   DisplayImageOptions avatarImageOptions;
   private DisplayImageOptions thumbnailOptions;
   DisplayImageOptions smallImageOptions;
   GridAdapter gridAdapter;
   FeedAdapter4 listAdapter;
   FeedAdapter3 likeAdapter;
   ImageView image;
   TextView followerCountView;
   TextView followingCountView;
   private TextView followerCountLabel;
   private TextView followingCountLabel;
   private Button likesButton;
   TextView nameView;
   TextView bioView;
   TextView websiteView;
   TextView likesCountView;
   ImageView gridButton;
   ImageView listButton;
   ImageView likeButton;
   private ImageView editButton;
   ImageView verifiedIcon;
   private ImageView likesCountIcon;
   PullToRefreshHeaderGridView feedGrid;
   View headerView;
   private LinearLayout followerLayout;
   private LinearLayout followingLayout;
   private LinearLayout likeLayout;
   private Timer refreshTimer;
   Story17Application app;
   LayoutInflater layoutInflater;
   /**
    * Holds the profile_name setting and is the text shown in nameView. The verified icon does not
    * use it; the icon follows app.isOnline.
    */
   private String verified = "";
   private String pictureName = "";
   private String openId = "";
   private String bio = "";
   private String postCount = "";
   private String followers = "";
   private String followings = "";
   private String website = "";
   String accountId = "";
   /**
    * Holds the like count text from profile_like_count and falls back to "0" when the read fails.
    */
   private String tmpString = "0";
   int colorHeartIcons[] = new int[] {R.drawable.colorheart_1, R.drawable.colorheart_2, R.drawable.colorheart_3, R.drawable.colorheart_4, R.drawable.colorheart_5, R.drawable.colorheart_6, R.drawable.colorheart_7, R.drawable.colorheart_8, R.drawable.colorheart_9, R.drawable.colorheart_10, R.drawable.colorheart_11, R.drawable.colorheart_12, R.drawable.colorheart_13, R.drawable.colorheart_14, R.drawable.colorheart_15, R.drawable.colorheart_16, R.drawable.colorheart_17, R.drawable.colorheart_18, R.drawable.colorheart_19, R.drawable.colorheart_20, R.drawable.colorheart_21, R.drawable.colorheart_22, R.drawable.colorheart_23, R.drawable.colorheart_24, R.drawable.colorheart_25, R.drawable.colorheart_26, R.drawable.colorheart_27, R.drawable.colorheart_28};
   int bearIcons[] = new int[] {R.drawable.bear_1, R.drawable.bear_2, R.drawable.bear_3, R.drawable.bear_4, R.drawable.bear_5, R.drawable.bear_6, R.drawable.bear_7, R.drawable.bear_8};
   int bubbleIcons[] = new int[] {R.drawable.bubble_1, R.drawable.bubble_2, R.drawable.bubble_3, R.drawable.bubble_4, R.drawable.bubble_5, R.drawable.bubble_6, R.drawable.bubble_7, R.drawable.bubble_8, R.drawable.bubble_9, R.drawable.bubble_10};
   int catIcons[] = new int[] {R.drawable.cat_1, R.drawable.cat_2, R.drawable.cat_3, R.drawable.cat_4, R.drawable.cat_5, R.drawable.cat_6, R.drawable.cat_7, R.drawable.cat_8};
   int[] rabbitIcons = new int[] {R.drawable.rabbit_1, R.drawable.rabbit_2, R.drawable.rabbit_3, R.drawable.rabbit_4, R.drawable.rabbit_5, R.drawable.rabbit_6, R.drawable.rabbit_7, R.drawable.rabbit_8};
   int[] logoIcons = new int[] {R.drawable.logo_1, R.drawable.logo_2, R.drawable.logo_3, R.drawable.logo_4, R.drawable.logo_5, R.drawable.logo_6, R.drawable.logo_7, R.drawable.logo_8};
   float lastScrollOffset = 0.0F;
   float scrollOffset = 0.0F;
   ArrayList<FeedModel> feedList = new ArrayList<>();
   ArrayList<FeedModel> likedFeedList = new ArrayList<>();
   String[] pathPair = new String[] {"", ""};
   /**
    * Blocks overlapping page requests in loadMoreFeeds. That method only sets it to true; no
    * method in this class sets it back to false.
    */
   Boolean isLoadingFeeds = false;
   /**
    * Marks that paging has reached the end. For example, a cached first page of 12 posts sets it
    * in onActivityCreated because 12 < 18, and only loadMoreFeeds(true) clears it again.
    */
   Boolean noMoreFeeds = false;
   int feedPageIndex = 0;
   /**
    * onPause pauses every entry in this list, and in likedVideoViews, that is playing when the
    * screen leaves.
    */
   ArrayList<FastVideoView> videoViews = new ArrayList<>();
   Boolean isLoadingLikedFeeds = false;
   Boolean noMoreLikedFeeds = false;
   int likedPageIndex = 0;
   ArrayList<FastVideoView> likedVideoViews = new ArrayList<>();
   Boolean scrollIdle = true;
   int viewMode = 0;
   Boolean needsHeaderLayout = true;
   /**
    * Watch-time state. When watchSeconds is non-zero and pendingUserId is not the signed-in user,
    * onPause reports watchSeconds for pendingFeedId through app.fetchUserInfo and then clears
    * these fields.
    */
   int watchSeconds = 0;
   String pendingFeedId = "";
   String pendingUserId = "";
   int lastTickSeconds = 0;
   Boolean watchTimeExceeded = false;
   /**
    * Flags read by onActivityResult. cropPending sends the next image to the cropper, cropped
    * makes the final image upload instead of only being reported, and thumbnailNeeded adds the
    * thumbnail to the upload.
    */
   boolean cropped = false;
   boolean thumbnailNeeded = false;
   boolean cropPending = false;
   /**
    * new Handler() binds to the Looper of the thread that creates the fragment. showToast posts
    * the cancel runnable to it.
    */
   Handler uiHandler = new Handler();
   ContentResolver contentResolver = null;
   ProgressDialog progressDialog = null;

   /**
    * Lets other classes in this package call removeUnderlineFromLinks on this
    * fragment.
    */
   static void access$3300(ProfileFragment fragment, FeedTagTextView view) {
      fragment.removeUnderlineFromLinks(view);
   }

   /**
    * Lets other classes in this package call shareText on this fragment.
    */
   static void access$3400(ProfileFragment fragment, String subject, String text, String title) {
      fragment.shareText(subject, text, title);
   }

   @Override
   public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
      // attachToRoot is false because the fragment manager adds the returned view to the container
      // itself.
      return inflater.inflate(R.layout.profile_fragment, container, false);
   }

   @Override
   public void setUserVisibleHint(boolean visible) {
      super.setUserVisibleHint(visible);
   }

   @Override
   public void onActivityCreated(Bundle savedInstanceState) {
      super.onActivityCreated(savedInstanceState);
      // Cached once here; onResume later reads isUploading from it, and the verified icon reads
      // isOnline.
      app = (Story17Application) getActivity().getApplication();
      layoutInflater = (LayoutInflater) getActivity().getSystemService("layout_inflater");

      displayMetrics = new DisplayMetrics();
      getActivity().getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);

      this.contentResolver = getActivity().getContentResolver();
      // Division is done in float and then truncated, so the three columns never add up to more
      // than the screen width.
      this.gridColumnWidth = (int) ((float) this.displayMetrics.widthPixels / 3.0F);

      // Each read has its own try block, so one failure, such as a ClassCastException when a key
      // holds another type, falls back to that field's default without skipping the rest. PICTURE,
      // OPEN_ID and USER_ID come from AppUtils.preferences; the profile_* keys come from the
      // private "settings" file through getStringSetting.
      try {
         pictureName = AppUtils.preferences.getString("PICTURE", "");
      } catch (Exception e) {
         pictureName = "";
      }

      try {
         postCount = getStringSetting("profile_post_count", "0");
      } catch (Exception e) {
         postCount = "0";
      }

      try {
         followers = getStringSetting("profile_follower_count", "0");
      } catch (Exception e) {
         followers = "0";
      }

      try {
         followings = getStringSetting("profile_following_count", "0");
      } catch (Exception e) {
         followings = "0";
      }

      try {
         openId = AppUtils.preferences.getString("OPEN_ID", "");
      } catch (Exception e) {
         openId = "";
      }

      try {
         bio = getStringSetting("profile_bio", "");
      } catch (Exception e) {
         bio = "";
      }

      try {
         accountId = AppUtils.preferences.getString("USER_ID", "");
      } catch (Exception e) {
         accountId = "";
      }

      try {
         verified = getStringSetting("profile_name", "");
      } catch (Exception e) {
         verified = "";
      }

      try {
         website = getStringSetting("profile_web", "");
      } catch (Exception e) {
         website = "";
      }

      try {
         tmpString = getStringSetting("profile_like_count", "0");
      } catch (Exception e) {
         tmpString = "0";
      }

      // Runs only after openId has been read, because the title bar shows it.
      setupTitleBar();

      feedGrid = (PullToRefreshHeaderGridView) getView().findViewById(R.id.scroll);
      // Inflated with no parent and attached as a grid header, so the profile block scrolls
      // together with the posts.
      headerView = layoutInflater.inflate(R.layout.profile_header, null);
      ((HeaderGridView) feedGrid.getRefreshableView()).addHeaderView(headerView);

      feedGrid.setOnRefreshListener(new ProfileFragmentRefreshListener(this));
      feedGrid.setOnScrollListener(new ProfileFragmentScrollListener(this));

      thumbnailOptions = (new DisplayImageOptions.Builder()).showImageOnLoading(R.drawable.placehold_profile_s)
              .showImageForEmptyUri(R.drawable.placehold_profile_s)
              .showImageOnFail(R.drawable.placehold_profile_s)
              .cacheInMemory(true)
              .cacheOnDisk(true)
              .bitmapConfig(Bitmap.Config.RGB_565).build();

      image = (ImageView) this.getView().findViewById(R.id.img);
      followerCountView = (TextView) this.getView().findViewById(R.id.followers);
      followingCountView = (TextView) this.getView().findViewById(R.id.following);
      followerCountLabel = (TextView) this.getView().findViewById(R.id.followers_text);
      followingCountLabel = (TextView) this.getView().findViewById(R.id.following_text);
      editButton = (ImageView) this.getView().findViewById(R.id.edit);
      nameView = (TextView) this.getView().findViewById(R.id.open);
      bioView = (TextView) this.getView().findViewById(R.id.dio);
      likesButton = (Button) this.getView().findViewById(R.id.money);
      websiteView = (TextView) this.getView().findViewById(R.id.web);
      likesCountView = (TextView) this.getView().findViewById(R.id.likecount);
      likesCountIcon = (ImageView) this.getView().findViewById(R.id.likecount_icon);
      gridButton = (ImageView) this.getView().findViewById(R.id.grid);
      listButton = (ImageView) this.getView().findViewById(R.id.list);
      likeButton = (ImageView) this.getView().findViewById(R.id.like);
      verifiedIcon = (ImageView) this.getView().findViewById(R.id.verifie);
      followerLayout = (LinearLayout) this.getView().findViewById(R.id.follower_layout);
      followingLayout = (LinearLayout) this.getView().findViewById(R.id.following_layout);
      likeLayout = (LinearLayout) this.getView().findViewById(R.id.like_layout);

      // The icon starts from the last verification state kept on the application. The profile
      // refresh in ProfileFragmentSelfInfoListener updates it.
      if (app.isOnline) {
         verifiedIcon.setVisibility(View.VISIBLE);
      } else {
         verifiedIcon.setVisibility(View.GONE);
      }

      loadingProgress = (ProgressBar) this.getView().findViewById(R.id.progress);

      this.bearContainer = (RelativeLayout) this.getView().findViewById(R.id.bear);
      this.noDataView = (ImageView) this.getView().findViewById(R.id.nodata);

      followerCountView.setText(followers);
      followingCountView.setText(followings);
      likesCountView.setText(tmpString);

      // The avatar URL is the CDN path of "THUMBNAIL_" plus the stored picture name, the same
      // prefix onActivityResult uses when it saves a new thumbnail. A failed or empty load shows
      // the placehold_profile_s drawable.
      ImageLoader.getInstance().displayImage(AppUtils.getCdnUrl("THUMBNAIL_" + this.pictureName), this.image, this.thumbnailOptions);

      this.nameView.setText(this.verified);
      // An empty website or bio hides its view, so the header keeps no blank space for it.
      if (this.website.length() != 0) {
         this.websiteView.setText(this.website);
         this.websiteView.setVisibility(View.VISIBLE);
      } else {
         this.websiteView.setVisibility(View.GONE);
      }

      if (this.bio.length() != 0) {
         this.bioView.setText(this.bio);
         this.bioView.setVisibility(View.VISIBLE);
      } else {
         this.bioView.setVisibility(View.GONE);
      }

      String currencyCode = AppUtils.getCurrencyCode();
      // Today's revenue is stored as a float and multiplied by AppUtils.getCurrencyRate. The
      // "#.####" pattern keeps at most four decimals and drops trailing zeros, so 2.5 at a rate of
      // 30 shows "75" and 0.123456 shows "0.1235".
      double revenue = (double) this.getFloatSetting("revenue_today", Float.valueOf(0.0F)).floatValue() * AppUtils.getCurrencyRate();
      DecimalFormat format = new DecimalFormat("#.####");
      likesButton.setText(getString(R.string.today_revenue) + " " + format.format(revenue) + " " + currencyCode);

      this.image.setOnClickListener(new ProfileFragmentAvatarClickListener(this));
      likesCountView.setOnClickListener(new ProfileFragmentLikesCountClickListener(this));
      likesCountIcon.setOnClickListener(new ProfileFragmentLikesIconClickListener(this));
      followerCountView.setOnClickListener(new ProfileFragmentFollowerCountClickListener(this));
      followerCountLabel.setOnClickListener(new ProfileFragmentFollowerLabelClickListener(this));
      followingCountView.setOnClickListener(new ProfileFragmentFollowingCountClickListener(this));
      followingCountLabel.setOnClickListener(new ProfileFragmentFollowingLabelClickListener(this));
      editButton.setOnClickListener(new ProfileFragmentEditClickListener(this));
      likesButton.setOnClickListener(new ProfileFragmentRevenueClickListener(this));
      gridButton.setOnClickListener(new ProfileFragmentGridClickListener(this));
      listButton.setOnClickListener(new ProfileFragmentListClickListener(this));
      likeButton.setOnClickListener(new ProfileFragmentLikedClickListener(this));

      // With no posts cached, the first page is requested with Integer.MAX_VALUE as the timestamp
      // cursor and a page size of 18, the same size the paging methods use. Otherwise the cached
      // list is reused when the view is rebuilt.
      if (this.feedList.size() == 0) {
         this.loadingProgress.setVisibility(View.VISIBLE);
         LiveApi.getUserPost(this.getActivity(), this.accountId, Integer.MAX_VALUE, 18, new ProfileFragmentUserPostsListener(this));
      } else {
         this.loadingProgress.setVisibility(View.GONE);
         if (this.feedList != null && this.feedList.size() != 0) {
            this.noDataView.setVisibility(View.GONE);
            this.gridAdapter = new GridAdapter(this);
            this.feedGrid.setAdapter(this.gridAdapter);

            if (this.feedList.size() < 18) {
               this.noMoreFeeds = true;
            }
         } else {
            this.noDataView.setVisibility(View.VISIBLE);
         }
      }

      // Runs on every global layout of the header tree. ProfileFragmentHeaderLayoutListener does
      // the header sizing.
      headerView.getViewTreeObserver().addOnGlobalLayoutListener(new ProfileFragmentHeaderLayoutListener(this));

      followerLayout.setOnClickListener(new ProfileFragmentFollowerLayoutClickListener(this));
      followingLayout.setOnClickListener(new ProfileFragmentFollowingLayoutClickListener(this));
      likeLayout.setOnClickListener(new ProfileFragmentLikeLayoutClickListener(this));

      // The three option sets differ only in their placeholder drawable. All of them cache in
      // memory and on disk and decode as RGB_565, which takes two bytes per pixel instead of four.
      this.largeImageOptions = (new DisplayImageOptions.Builder()).showImageOnLoading(R.drawable.placehold_l)
              .showImageForEmptyUri(R.drawable.placehold_l)
              .showImageOnFail(R.drawable.placehold_l)
              .cacheInMemory(true)
              .cacheOnDisk(true)
              .bitmapConfig(Bitmap.Config.RGB_565).build();

      this.avatarImageOptions = (new DisplayImageOptions.Builder()).showImageOnLoading(R.drawable.placehold_profile_s)
              .showImageForEmptyUri(R.drawable.placehold_profile_s)
              .showImageOnFail(R.drawable.placehold_profile_s)
              .cacheInMemory(true)
              .cacheOnDisk(true)
              .bitmapConfig(Bitmap.Config.RGB_565).build();

      this.smallImageOptions = (new DisplayImageOptions.Builder()).showImageOnLoading(R.drawable.placehold_s)
              .showImageForEmptyUri(R.drawable.placehold_s)
              .showImageOnFail(R.drawable.placehold_s)
              .cacheInMemory(true)
              .cacheOnDisk(true)
              .bitmapConfig(Bitmap.Config.RGB_565).build();
   }


   /**
    * Shows the open id in white as the title, with an add-friend button on the left and a settings
    * button on the right. It needs the fragment view, so it can only run after onCreateView.
    */
   private void setupTitleBar() {

      RelativeLayout titleBar = (RelativeLayout) getView().findViewById(R.id.title_bar);
      titleBar.setBackgroundResource(R.drawable.actionbar_normal);

      TextView textView = (TextView) getView().findViewById(R.id.title_name);
      textView.setText(openId);
      textView.setTextColor(Color.WHITE);

      // Left button of title bar
      ImageView imgLeft = (ImageView) getView().findViewById(R.id.img_left);
      imgLeft.setVisibility(View.VISIBLE);
      imgLeft.setImageResource(R.drawable.btn_addfriend_selector);
      imgLeft.setOnClickListener(new ProfileFragmentAddFriendClickListener(this));

      // Right button of title bar
      ImageView imgRight = (ImageView) getView().findViewById(R.id.img_right);
      imgRight.setImageResource(R.drawable.btn_setting_selector);
      imgRight.setVisibility(View.VISIBLE);
      imgRight.setOnClickListener(new ProfileFragmentSettingClickListener(this));
   }


   /**
    * commit writes synchronously and returns only once the "settings" file is updated.
    */
   public void saveSetting(String key, String value) {
      SharedPreferences preferences = this.getActivity().getSharedPreferences("settings", Context.MODE_PRIVATE);
      SharedPreferences.Editor editor = preferences.edit();
      editor.putString(key, value);
      editor.commit();
   }


   /**
    * Wraps the result in a Float so callers can chain floatValue(). A null defValue would throw
    * when it is unboxed.
    */
   public Float getFloatSetting(String key, Float defValue) {
      return Float.valueOf(this.getActivity().getSharedPreferences("settings", Context.MODE_PRIVATE).getFloat(key, defValue.floatValue()));
   }


   public String getStringSetting(String key, String defValue) {
      return this.getActivity().getSharedPreferences("settings", Context.MODE_PRIVATE).getString(key, defValue);
   }

   @Override
   public void onResume() {
      super.onResume();

      // start watch timer
      this.refreshTimer = new Timer();
      // With a delay of 0 and a period of 1000 ms, ProfileFragmentWatchTickTask runs at once and
      // then every second on the Timer's own thread, not the UI thread. A new Timer is created on
      // each resume, and onPause cancels it and sets it to null.
      this.refreshTimer.schedule(new ProfileFragmentWatchTickTask(this), 0L, 1000L);

      // Computed again on resume, so a revenue value changed while the screen was paused is shown.
      String currencyCode = AppUtils.getCurrencyCode();
      double revenue = (double) this.getFloatSetting("revenue_today", Float.valueOf(0.0F)).floatValue() * AppUtils.getCurrencyRate();
      DecimalFormat format = new DecimalFormat("#.####");
      likesButton.setText(getString(R.string.today_revenue) + " " + format.format(revenue) + " " + currencyCode);

      // clear all stored settings and return to the login screen
      if (this.app != null && this.app.isUploading()) {
         this.app.setUploading(Boolean.valueOf(false));
         // Both the "settings" file and AppUtils.preferences are cleared and committed, so every
         // cached profile value and USER_ID is gone before LoginMenuActivity_V2 starts.
         this.getActivity().getSharedPreferences("settings", Context.MODE_PRIVATE).edit().clear().commit();
         AppUtils.preferences.edit().clear().commit();
         Intent loginIntent = new Intent();
         loginIntent.setClass(this.getActivity(), LoginMenuActivity_V2.class);
         this.startActivity(loginIntent);
         this.getActivity().finish();
      }

      // The refresh is requested only when all seven header views are bound. It uses the USER_ID
      // stored at this moment, not the accountId field.
      if (followerCountView != null && followingCountView != null && likesCountView != null && nameView != null
              && websiteView != null && bioView != null && verifiedIcon != null) {
         LiveApi.getSelfInfo(this.getActivity(), AppUtils.preferences.getString("USER_ID", ""), new ProfileFragmentSelfInfoListener(this));
      }
   }

   @Override
   public void onPause() {
      super.onPause();
      if (bearContainer != null) {
         bearContainer.removeAllViews();
      }
      if (videoViews != null && videoViews.size() != 0) {
         for (int index = 0; index < videoViews.size(); index++) {
            if (videoViews.get(index).isPlaying()) {
               videoViews.get(index).pause();
            }
         }
      }
      if (likedVideoViews != null && likedVideoViews.size() != 0) {
         for (int index = 0; index < likedVideoViews.size(); index++) {
            if (likedVideoViews.get(index).isPlaying()) {
               likedVideoViews.get(index).pause();
            }
         }
      }
      // A non-zero compareTo means the watched post belongs to someone else, so time spent on
      // one's own posts is not reported. The three fields are reset after reporting so a later
      // pause cannot send the same time twice.
      if (watchSeconds != 0 && app != null && pendingUserId.compareTo(AppUtils.preferences.getString("USER_ID", "")) != 0) {
         app.fetchUserInfo(getActivity(), pendingFeedId, watchSeconds, watchTimeExceeded);
         pendingFeedId = "";
         watchSeconds = 0;
         pendingUserId = "";
      }
      // cancel stops future ticks and purge drops them from the queue. The counters are zeroed
      // here even when nothing was reported, so watch time never carries over into the next
      // resume.
      if (refreshTimer != null) {
         pendingUserId = "";
         watchSeconds = 0;
         pendingFeedId = "";
         lastTickSeconds = 0;
         refreshTimer.cancel();
         refreshTimer.purge();
         refreshTimer = null;
      }
   }

   /**
    * Builds a plain-text ACTION_SEND intent and wraps it in a chooser titled chooserTitle, so the
    * user picks the target app every time.
    */
   void shareText(String subject, String text, String chooserTitle) {
      Intent shareIntent = new Intent("android.intent.action.SEND");
      shareIntent.setType("text/plain");
      shareIntent.putExtra("android.intent.extra.SUBJECT", subject);
      shareIntent.putExtra("android.intent.extra.TEXT", text);
      this.startActivity(Intent.createChooser(shareIntent, chooserTitle));
   }

   /**
    * The view's text must be a Spannable, or the cast fails. Each URLSpan is removed and a
    * ProfileFragmentNoUnderlineUrlSpan with the same URL is set over the same start and end, so
    * links still work but lose their underline. setText then applies the edited spans.
    */
   void removeUnderlineFromLinks(FeedTagTextView textView) {
      Spannable spans = (Spannable) textView.getText();
      URLSpan[] urlSpans = spans.getSpans(0, spans.length(), URLSpan.class);

      for (URLSpan span : urlSpans) {
         int start = spans.getSpanStart(span);
         int end = spans.getSpanEnd(span);
         spans.removeSpan(span);
         spans.setSpan(new ProfileFragmentNoUnderlineUrlSpan(this, span.getURL()), start, end, 0);
      }

      textView.setText(spans);
   }


   /**
    * Requests the next 18 posts, using the timestamp of the last loaded post as the cursor.
    * feedList must hold at least one post, because get(size - 1) on an empty list throws. reset
    * clears noMoreFeeds first, so a refresh can restart paging after the end was reached, and
    * isLoadingFeeds stops a second request while one is pending.
    */
   public void loadMoreFeeds(boolean reset) {
      if (!isLoadingFeeds) {
         if (reset) {
            noMoreFeeds = false;
         }
         if (!noMoreFeeds) {
            isLoadingFeeds = true;
            LiveApi.getUserPost(this.getActivity(), this.accountId, feedList.get(feedList.size() - 1).getTimestamp(), 18,
                    new ProfileFragmentMoreUserPostsListener(this));
         }
      }
   }


   /**
    * Same paging for liked posts through LiveApi.getLikedPost, with its own list and flags.
    * likedFeedList must hold at least one post.
    */
   public void loadMoreLikedFeeds(boolean reset) {
      if (!this.isLoadingLikedFeeds) {
         if (reset) {
            this.noMoreLikedFeeds = false;
         }

         if (!this.noMoreLikedFeeds) {
            this.isLoadingLikedFeeds = true;
            LiveApi.getLikedPost(this.getActivity(), this.accountId, this.likedFeedList.get(this.likedFeedList.size() - 1).getTimestamp(), 18,
                    new ProfileFragmentMoreLikedPostsListener(this));
         }
      }
   }


   /**
    * Stores the callback and the three flags before the dialog shows, because onActivityResult
    * reads them after the camera or gallery returns. pending decides whether a crop step follows,
    * and cropped decides whether the final image is uploaded or only reported.
    */
   public void showAvatarPicker(boolean cropped, boolean thumbnailNeeded, boolean pending, ProfileFragmentPictureCallback callback) {
      ProfileFragment.pictureCallback = callback;
      this.cropped = cropped;
      this.thumbnailNeeded = thumbnailNeeded;
      this.cropPending = pending;

      // The order matters: ProfileFragmentAvatarSourceCallback maps index 0 to the camera and index 1 to the
      // gallery.
      ArrayList<String> choices = new ArrayList<String>(Arrays.asList(new String[] {this.getString(R.string.take_pic), this.getString(R.string.pick_album)}));
      this.showChoiceDialog(choices, new ProfileFragmentAvatarSourceCallback(this));
   }


   /**
    * A tap and a cancel both reach the same callback through their listeners, so the caller hears
    * back either way.
    */
   public void showChoiceDialog(ArrayList<String> choices, ProgressCallback callback) {
      AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
      builder.setItems(choices.toArray(new CharSequence[choices.size()]), new ProfileFragmentChoiceClickListener(this, callback));
      AlertDialog dialog = builder.create();
      dialog.setOnCancelListener(new ProfileFragmentChoiceCancelListener(this, callback));
      dialog.show();
   }

   public void launchCamera() {
      // The temp image is deleted first so a file left from an earlier pick cannot be read. The
      // camera writes straight to that path under request 200, which is why onActivityResult does
      // not read data for that code.
      new File(AppUtils.getTempImagePath()).delete();
      Intent captureIntent = new Intent("android.media.action.IMAGE_CAPTURE");
      captureIntent.putExtra("output", Uri.fromFile(new File(AppUtils.getTempImagePath())));
      startActivityForResult(captureIntent, 200);
   }


   public void launchGallery() {
      // Request code 100 marks a gallery pick. The chosen Uri comes back in data, and
      // onActivityResult copies or decodes it into the temp path deleted here.
      new File(AppUtils.getTempImagePath()).delete();
      Intent pickIntent = new Intent();
      pickIntent.setType("image/*");
      pickIntent.setAction("android.intent.action.GET_CONTENT");
      startActivityForResult(pickIntent, 100);
   }


   public void showConnectionError() {
      showToast(getString(R.string.connet_erroe), R.drawable.sad);
   }

   /**
    * Shows a custom toast 60 dp above centre. It is set to long duration, but ProfileFragmentToastCancelRunnable
    * cancels it after 1250 ms.
    */
   public void showToast(String message, int imageId) {
      RelativeLayout layout = (RelativeLayout) getActivity().getLayoutInflater().inflate(R.layout.custom_toast, null);

      TextView text = (TextView) layout.findViewById(R.id.toastTextView);
      ImageView image = (ImageView) layout.findViewById(R.id.toastImageView);

      text.setText(message);
      image.setImageResource(imageId);

      Toast toast = new Toast(getActivity());
      toast.setGravity(Gravity.CENTER, 0, dpToPixels(-60));
      toast.setDuration(Toast.LENGTH_LONG);
      toast.setView(layout);
      toast.show();

      uiHandler.postDelayed(new ProfileFragmentToastCancelRunnable(this, toast), 1250L);
   }

   public int dpToPixels(int dp) {
      return AppUtils.dpToPx(dp);
   }

   @Override
   public void onActivityResult(int requestCode, int resultCode, Intent data) {
      // bitmapSizeMax starts at 409600 and is raised for larger screens below. imageReady and
      // hasImage are used as 0/1 flags.
      int bitmapSizeMax = 409600;
      int imageReady = 0;
      int hasImage = 1;
      super.onActivityResult(requestCode, resultCode, data);

      // Any exception ends processing and reports a failure to pictureCallback.
      try {
         getActivity();
         // A result other than RESULT_OK, such as the user backing out, skips everything, so
         // pictureCallback is not called at all.
         if (resultCode == Activity.RESULT_OK) {
            // The camera photo is already in the temp path. A camera shot always goes through the
            // cropper and always asks for a thumbnail.
            if (requestCode == 200) {
               cropPending = true;
               thumbnailNeeded = true;
               imageReady = 1;
            }

            if (requestCode == 100 && data != null && data.getData() != null) {
               String imagePath = AppUtils.getImagePathFromUri(data.getData(), this.getActivity());
               String tmpTargetPath = AppUtils.getTempImagePath();
               // When the Uri has no file path, the stream is decoded with
               // BitmapUtils.createOptions(2) and saved again as a JPEG into the temp path. Any
               // failure here is swallowed and leaves imageReady at 0, which is then reported as a
               // failure.
               if (imagePath == null) {
                  try {
                     Uri uri = data.getData();
                     InputStream inputStream = contentResolver.openInputStream(uri);
                     try {
                        BitmapUtils.saveBitmap(BitmapFactory.decodeStream(inputStream, null, BitmapUtils.createOptions(2)),
                                tmpTargetPath, Bitmap.CompressFormat.JPEG);
                     } finally {
                        if (inputStream != null) {
                           inputStream.close();
                        }
                     }
                     imageReady = 1;
                  } catch (Exception e) {
                  }
               } else {
                  // A real file path is copied unchanged to the temp path.
                  AppUtils.copyFile(new File(imagePath), new File(tmpTargetPath));
                  imageReady = 1;
               }
            }

            // the cropper always delivers an image
            if (requestCode == 300) {
               cropped = true;
            } else {
               // For codes 100 and 200, hasImage follows imageReady. Any other request code leaves
               // imageReady at 0 and ends in a failure report.
               hasImage = imageReady;
            }

            if (hasImage == 0) {
               try {
                  pictureCallback.onResult(false, false, "");
               } catch (Exception e) {
               }
            } else if (this.cropPending) {
               // Only the pass that has cropPending set goes here. It clears the flag and opens
               // CropImageActivity under request 300. That result re-enters this method with
               // cropped true and cropPending false, so it reaches the save branch.
               this.cropPending = false;
               startActivityForResult(new Intent().setClass(getActivity(), CropImageActivity.class), 300);
            } else {
               int thumbSizeMax;
               // The size limits depend on the phone_width_height_size setting. Its default
               // 2073600 is not below 921601, which gives limits of 1166400 and 409600. A stored
               // value of 921600 or less keeps 409600 for the image and 102400 for the thumbnail.
               if (getIntSetting("phone_width_height_size", 2073600) < 921601) {
                  thumbSizeMax = 102400;
               } else {
                  bitmapSizeMax = 1166400;
                  thumbSizeMax = 409600;
               }

               // The full image and the thumbnail are both scaled from the same temp file. If
               // either one fails to load, the failure branch below runs.
               Bitmap bitmap = BitmapUtils.loadScaledBitmap(AppUtils.getTempImagePath(), bitmapSizeMax);
               Bitmap thumbnailBitmap = BitmapUtils.loadScaledBitmap(AppUtils.getTempImagePath(), thumbSizeMax);
               if (bitmap != null && thumbnailBitmap != null) {
                  // Both files share one unique name, with the thumbnail prefixed by THUMBNAIL_,
                  // the same prefix the header uses to load the avatar from the CDN.
                  String fileName = AppUtils.createUniqueFileName("jpg");
                  String thumbFileName = "THUMBNAIL_" + fileName;
                  AppUtils.log("pictureFileName:" + fileName);
                  AppUtils.log("thumbnailPictureFileName:" + thumbFileName);

                  new File(AppUtils.getAppFolderPath() + thumbFileName).delete();
                  BitmapUtils.saveBitmap(bitmap, AppUtils.getAppFolderPath() + fileName, Bitmap.CompressFormat.JPEG);
                  BitmapUtils.saveBitmap(thumbnailBitmap, AppUtils.getAppFolderPath() + thumbFileName, Bitmap.CompressFormat.JPEG);

                  // An uncropped image is only reported with uploaded=false. A cropped one uploads
                  // the image and its thumbnail, and ProfileFragmentPictureUploadListener reports the result.
                  if (!cropped) {
                     pictureCallback.onResult(true, false, fileName);
                  } else {
                     // thumbnailNeeded is forced to true here, so the upload list always holds
                     // both the image and its thumbnail.
                     thumbnailNeeded = true;
                     this.showProgress();
                     ArrayList<String> uploadFiles = new ArrayList<>();
                     uploadFiles.add(fileName);
                     if (thumbnailNeeded) {
                        uploadFiles.add(thumbFileName);
                     }

                     // The progress dialog stays up while BatchUploader runs.
                     // ProfileFragmentPictureUploadListener receives the file name for the report.
                     new BatchUploader(uploadFiles).uploadFiles(this.getActivity(), new ProfileFragmentPictureUploadListener(this, fileName));
                  }
               } else {
                  pictureCallback.onResult(false, false, "");
                  showMessage(getString(R.string.prompt), getString(R.string.unknown_error_occur));
               }
            }
         }
      } catch (Exception e) {
         // hideProgress does nothing when no dialog is showing. The inner try keeps a failing or
         // null callback from throwing out of onActivityResult.
         hideProgress();
         try {
            pictureCallback.onResult(false, false, "");
         } catch (Exception callbackError) {
         }
      }
   }


   public int getIntSetting(String key, int defValue) {
      return getActivity().getSharedPreferences("settings", Context.MODE_PRIVATE).getInt(key, defValue);
   }


   public void showMessage(String title, String message) {
      // Shows the same dialog with no callback, as a one-button notice.
      showMessageDialog(title, message, (ResultCallback3) null);
   }


   /**
    * Builds a non-cancelable custom dialog with the cancel button and its spacer hidden, leaving
    * only OK. The width is 80% of AppUtils.screenWidth, so 1080 gives 864. Any exception, such as
    * the fragment having no activity, is swallowed and no dialog appears.
    */
   public void showMessageDialog(String title, String message, ResultCallback3 callback) {
      try {
         Dialog dialog = new Dialog(getActivity(), R.style.MyDialog);
         dialog.setCancelable(false);
         dialog.setContentView(R.layout.my_dialog);
         RelativeLayout rootView = (RelativeLayout) dialog.findViewById(R.id.rootView);
         Button cancelButton = (Button) dialog.findViewById(R.id.cancelButton);
         View marginView = dialog.findViewById(R.id.marginView);
         Button okButton = (Button) dialog.findViewById(R.id.okButton);
         TextView titleTextView = (TextView) dialog.findViewById(R.id.titleTextView);
         TextView messageTextView = (TextView) dialog.findViewById(R.id.messageTextView);
         rootView.getLayoutParams().width = (AppUtils.screenWidth * 8 / 10);
         cancelButton.setVisibility(View.GONE);
         marginView.setVisibility(View.GONE);
         okButton.setOnClickListener(new ProfileFragmentMessageOkClickListener(this, dialog, callback));
         titleTextView.setText(title);
         messageTextView.setText(message);
         dialog.setOnCancelListener(new ProfileFragmentMessageCancelListener(this, callback));
         dialog.show();
      } catch (Exception e) {
      }
   }


   public void showProgress() {
      try {
         // Only one dialog exists at a time; a second call while it is showing reuses it.
         // hideProgress sets the field to null, so the next call creates a new dialog.
         if (progressDialog == null) {
            progressDialog = ProgressDialog.show(getActivity(), "", getString(R.string.processing));
         }
         progressDialog.setCancelable(true);
      } catch (Exception e) {
      }
   }

   public void hideProgress() {
      if (progressDialog != null) {
         progressDialog.dismiss();
         progressDialog = null;
      }
   }

   public void showSuccess() {
      // Pairs the done text with the happy icon, as showConnectionError pairs its error text with
      // the sad icon.
      showToast(getString(R.string.done), R.drawable.happy);
   }
}
