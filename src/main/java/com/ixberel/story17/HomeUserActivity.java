/*
 * Shows another user's profile: a header with avatar, counts, bio, website, follow button and a
 * collapsible row of suggested users, above a pull-to-refresh grid. The grid switches between the
 * user's posts as three columns, the same posts as a one-column list, and the posts the user
 * liked. onCreate paints the header from Intent extras, then starts several LiveApi requests whose
 * callbacks update the same widgets and lists. gridFeeds and likeFeeds hold 15-item pages,
 * extended by loadMoreGridFeeds and loadMoreLikeFeeds from the last item's timestamp. A one-second
 * Timer samples watchTime, and onPause pauses videos and hands any pending watch to the
 * application.
 */
package com.ixberel.story17;

import android.app.AlertDialog;
import android.content.ClipData;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.Spannable;
import android.text.TextPaint;
import android.text.style.URLSpan;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshHeaderGridView;
import com.ixberel.story17.View.FeedTagTextView;
import com.ixberel.story17.View.HeaderGridView;
import com.ixberel.story17.model.FeedModel;
import com.ixberel.story17.model.UserModel;
import com.warnyul.android.widget.FastVideoView;

import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

/**
 * All state lives in instance fields shared by the anonymous listeners created in onCreate. Those
 * listeners and the paging methods read and write these fields, so the flag fields below act as
 * the coordination between request callbacks and taps.
 */
public class HomeUserActivity extends PhotoPickerActivity {

    /**
     * Alias of the activity for use inside anonymous listeners, where a bare this would be the
     * listener object.
     */
    HomeUserActivity self = this;

    /**
     * Id that the posts, likes, suggestions, live-status and follow requests are sent for. It
     * comes from the "targetUserID" extra and stays empty if that extra is missing.
     */
    String targetUserId = "";

    private String title = "";
    private String picture = "";
    String openId = "";
    private String bio = "";
    private String website = "";
    /**
     * Filled only from the "follow" and "following" extras. The header shows them as passed and no
     * callback in this class rewrites them.
     */
    private int followerCount = 0;
    private int followingCount = 0;
    /**
     * Text shown in the like counter until getUserInfo succeeds and writes the received-like count
     * into likeCountText.
     */
    private String likeCountValue = "0";
    /**
     * 0 means not following and anything else is drawn as following. It comes first from the
     * "isfollowing" extra, then from getUserInfo, and the follow button flips it between 0 and 1.
     * onPause passes it to app.setBadgeLimit.
     */
    int followStatus;
    /**
     * One third of the screen width in pixels, computed once in onCreate.
     */
    int columnWidth;
    DisplayMetrics displayMetrics;

    // image loading
    private DisplayImageOptions profileImageOptions;
    DisplayImageOptions largeImageOptions;
    DisplayImageOptions smallImageOptions;
    DisplayImageOptions smallProfileOptions;

    // UI components
    private ImageView profileImage;
    private TextView followersView, followingView;
    private TextView followersLabel, followingLabel;
    Button followButton;
    ImageView suggestionArrow;
    ImageView verifiedIcon;
    LinearLayout suggestionLayout;
    private LinearLayout followerLayout, followingLayout, likeLayout;
    TextView bioText, likeCountText;
    private TextView openText;
    private TextView webText;
    private ImageView likeCountIcon;
    ImageView gridButton, listButton, likeButton, noDataImage;
    ProgressBar progressBar;
    RelativeLayout bearLayout;
    PullToRefreshHeaderGridView pullRefreshGrid;

    HomeUserGridAdapter gridAdapter;
    FeedAdapter2 listAdapter;
    FeedAdapter likeAdapter;
    LayoutInflater inflater;
    UserModel user;

    Story17Application app;

    // live button
    Button liveButton;
    private Boolean isLive = false;
    private String liveOpenId = "";
    private String liveCaption = "";
    private String livePicture = "";
    private int liveId = 0;
    /**
     * Set when the live button opens LiveStreamActivity. onResume uses it to know it is returning
     * from that screen and clears it after one check.
     */
    Boolean returnedFromLive = false;
    /**
     * watchTime and lastWatchTime are compared by the Timer task once per second. onPause reports
     * watchTime only when it is non-zero.
     */
    int watchTime = 0;
    private Timer refreshTimer;
    int lastWatchTime = 0;

    // color heart animation images
    int colorHeartIds[] = {R.drawable.colorheart_1, R.drawable.colorheart_2, R.drawable.colorheart_3,
            R.drawable.colorheart_4, R.drawable.colorheart_5, R.drawable.colorheart_6, R.drawable.colorheart_7,
            R.drawable.colorheart_8, R.drawable.colorheart_9, R.drawable.colorheart_10, R.drawable.colorheart_11,
            R.drawable.colorheart_12, R.drawable.colorheart_13, R.drawable.colorheart_14, R.drawable.colorheart_15,
            R.drawable.colorheart_16, R.drawable.colorheart_17, R.drawable.colorheart_18, R.drawable.colorheart_19,
            R.drawable.colorheart_20, R.drawable.colorheart_21, R.drawable.colorheart_22, R.drawable.colorheart_23,
            R.drawable.colorheart_24, R.drawable.colorheart_25, R.drawable.colorheart_26, R.drawable.colorheart_27,
            R.drawable.colorheart_28};
    int bearIds[] = {R.drawable.bear_1, R.drawable.bear_2, R.drawable.bear_3, R.drawable.bear_4,
            R.drawable.bear_5, R.drawable.bear_6, R.drawable.bear_7, R.drawable.bear_8};
    int bubbleIds[] = {R.drawable.bubble_1, R.drawable.bubble_2, R.drawable.bubble_3, R.drawable.bubble_4,
            R.drawable.bubble_5, R.drawable.bubble_6, R.drawable.bubble_7, R.drawable.bubble_8,
            R.drawable.bubble_9, R.drawable.bubble_10};
    int catIds[] = {R.drawable.cat_1, R.drawable.cat_2, R.drawable.cat_3, R.drawable.cat_4,
            R.drawable.cat_5, R.drawable.cat_6, R.drawable.cat_7, R.drawable.cat_8};
    int rabbitIds[] = {R.drawable.rabbit_1, R.drawable.rabbit_2, R.drawable.rabbit_3, R.drawable.rabbit_4,
            R.drawable.rabbit_5, R.drawable.rabbit_6, R.drawable.rabbit_7, R.drawable.rabbit_8};
    int logoIds[] = {R.drawable.logo_1, R.drawable.logo_2, R.drawable.logo_3, R.drawable.logo_4,
            R.drawable.logo_5, R.drawable.logo_6, R.drawable.logo_7, R.drawable.logo_8};

    float lastScrollX = 0f;
    float lastScrollY = 0f;
    float touchDownX = 0f;
    float touchDownY = 0f;

    // data store
    ArrayList<FeedModel> gridFeeds = new ArrayList<FeedModel>();
    ArrayList<FeedModel> likeFeeds = new ArrayList<FeedModel>();

    // other properties
    String pendingTrackId = "";
    String pendingTrackUserId = "";
    String[] sharePair = new String[]{"", ""};
    /**
     * Grid paging guards: loadingFeeds blocks a second request while one is in flight.
     * feedsExhausted stops paging once a page comes back shorter than 15 items.
     */
    Boolean loadingFeeds = false;
    Boolean feedsExhausted = false;
    int wallPageCount = 0;
    int wallVideoCount = 0;
    /**
     * Two lists of video views that onPause walks, pausing any view that reports isPlaying.
     */
    ArrayList<FastVideoView> playingVideosA = new ArrayList<FastVideoView>();
    ArrayList<FastVideoView> playingVideosB = new ArrayList<FastVideoView>();
    /**
     * False while the list is flinging and true once scrolling is idle; it mirrors the image
     * loader's pause and resume state.
     */
    Boolean isIdle = true;
    View headerView;
    int viewMode = 0; // 0:grid  1:listview  2:like
    /**
     * Set to true before each header change. The next global layout copies the header's measured
     * height into the HeaderGridView and clears it, so a layout pass applies the height at most
     * once per change.
     */
    Boolean headerHeightPending = true;
    ArrayList<UserModel> suggestedUsers = new ArrayList<UserModel>();
    /**
     * Like-tab paging guards with the same meaning as loadingFeeds and feedsExhausted, kept
     * separate so the two tabs page independently.
     */
    Boolean loadingLikes = false;
    Boolean likesExhausted = false;
    /**
     * Raised by the Timer task when watchTime jumps by more than 17 between two ticks. onPause
     * passes it to app.fetchUserInfo with the watch.
     */
    Boolean fastWatchFlag = false;
    /**
     * Stays false until getUserInfo succeeds. Until then the follow button ignores taps, because
     * isPrivateUser and followRequestSent are not known yet.
     */
    Boolean userLoaded = false;
    Boolean isPrivateUser=false;
    /**
     * True while a follow request to a private user is pending. It is set from
     * getFollowRequestTime at load and toggled by the follow button, which then cancels instead of
     * following.
     */
    Boolean followRequestSent = false;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.home_user_activity);

        app = (Story17Application) self.getApplication();
        inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        // Integer division by 3 truncates. Example: a width of 1080 gives 360, and 1081 gives
        // 360.33, which becomes 360.
        columnWidth = (int) (displayMetrics.widthPixels / 3f);

        // Each key is read only if present, so a missing extra keeps the field's default ("" or 0
        // or false). Because of that, an activity started with no extras still builds the screen
        // with empty values.
        Bundle bData = getIntent().getExtras();
        if (bData != null) {
            if (bData.containsKey("title")) {
                title = bData.getString("title");
            }


            if (bData.containsKey("picture")) {
                picture = bData.getString("picture");
            }

            if (bData.containsKey("follow")) {
                followerCount = bData.getInt("follow");
            }

            if (bData.containsKey("following")) {
                followingCount = bData.getInt("following");
            }

            if (bData.containsKey("open")) {
                openId = bData.getString("open");
            }

            if (bData.containsKey("bio")) {
                bio = bData.getString("bio");
            }

            if (bData.containsKey("isfollowing")) {
                followStatus = bData.getInt("isfollowing");
            }

            if (bData.containsKey("targetUserID")) {
                targetUserId = bData.getString("targetUserID");
            }

            if (bData.containsKey("web")) {
                website = bData.getString("web");
            }

            // live section
            if (bData.containsKey("live")) {
                isLive = bData.getBoolean("live");
            }
            if (bData.containsKey("live_id")) {
                liveId = bData.getInt("live_id");
            }
            if (bData.containsKey("live_openid")) {
                liveOpenId = bData.getString("live_openid");
            }
            if (bData.containsKey("live_caption")) {
                liveCaption = bData.getString("live_caption");
            }
            if (bData.containsKey("live_picture")) {
                livePicture = bData.getString("live_picture");
            }
        }

        // This must run after the extras are read, because it writes openId into the title text
        // once and does not refresh it later.
        setupTitleBar();
        pullRefreshGrid = (PullToRefreshHeaderGridView) findViewById(R.id.scroll);
        // Inflated with a null parent and added as the grid's header view, so the header scrolls
        // with the posts instead of sitting above them.
        headerView = inflater.inflate(R.layout.home_user_header, null);
        ((HeaderGridView) pullRefreshGrid.getRefreshableView()).addHeaderView(headerView);

        pullRefreshGrid.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener() {
            @Override
            public void onRefresh(PullToRefreshBase refreshView) {

                // Integer.MAX_VALUE takes the place where loadMoreGridFeeds passes the last post's
                // timestamp, so a refresh always asks for the newest 15 posts.
                LiveApi.getUserPost(self, targetUserId, Integer.MAX_VALUE, 15, new FeedListFetchListener() {
                    @Override
                    public void onResult(boolean success, String error, ArrayList<FeedModel> postList) {
                        // The refresh spinner is stopped before anything else, so it also stops on
                        // failure or an empty reply. In those cases the current list and tab stay
                        // as they are.
                        pullRefreshGrid.onRefreshComplete();

                        // Only a successful non-empty reply replaces gridFeeds. The paging flags
                        // are reset and the screen is forced back to the three-column grid tab
                        // whatever tab was showing.
                        if (success && postList != null && !(postList.size() == 0)) {
                            noDataImage.setVisibility(View.GONE);

                            loadingFeeds = false;
                            feedsExhausted = false;
                            gridFeeds.clear();
                            gridFeeds.addAll(postList);

                            gridButton.setImageResource(R.drawable.profile_grid_active);
                            listButton.setImageResource(R.drawable.profile_list);
                            likeButton.setImageResource(R.drawable.profile_like2);

                            // A new HomeUserGridAdapter is built each time instead of notifying
                            // the old one. The constructor takes only the activity, which suggests
                            // it reads gridFeeds through it.
                            if (gridAdapter != null) {
                                gridAdapter = null;
                            }
                            gridAdapter = new HomeUserGridAdapter(HomeUserActivity.this);
                            pullRefreshGrid.setAdapter(gridAdapter);
                            viewMode = 0;
                            ((HeaderGridView) pullRefreshGrid.getRefreshableView()).setNumColumns(3);

                            // Example: a refresh returning 9 posts marks the feed exhausted, while
                            // exactly 15 leaves paging open for another request.
                            if (postList.size() < 15) {
                                feedsExhausted = true;
                            }
                        }
                    }
                });
            }
        });

        pullRefreshGrid.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // 2 is the value of SCROLL_STATE_FLING. During a fling the shared ImageLoader is
                // paused so images are not decoded for rows that fly past.
                if (scrollState == 2) {
                    ImageLoader.getInstance().pause();
                    isIdle = false;
                }

                // Once scrolling stops, image loading resumes. The branches for list and like mode
                // are empty, so idle has the same effect in every tab.
                if (scrollState == SCROLL_STATE_IDLE) {
                    ImageLoader.getInstance().resume();
                    isIdle = true;


                    if (viewMode == 1) { // list view
                    } else if (viewMode == 2) { // like
                    }
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
                                 int totalItemCount) {
            }
        });

        // Placeholders cover loading, empty URI and failure alike. RGB_565 stores 2 bytes per
        // pixel instead of 4, halving bitmap memory for avatars that need no alpha.
        profileImageOptions = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.placehold_profile_s)
                .showImageForEmptyUri(R.drawable.placehold_profile_s)
                .showImageOnFail(R.drawable.placehold_profile_s).cacheInMemory(true)
                .cacheOnDisk(true).bitmapConfig(Bitmap.Config.RGB_565).build();



        profileImage = (ImageView) findViewById(R.id.img);
        followersView = (TextView) findViewById(R.id.followers);
        followingView = (TextView) findViewById(R.id.following);
        followersLabel = (TextView) findViewById(R.id.followers_text);
        followingLabel = (TextView) findViewById(R.id.following_text);
        followButton = (Button) findViewById(R.id.follow);
        suggestionArrow = (ImageView) findViewById(R.id.down);
        verifiedIcon = (ImageView) findViewById(R.id.verifie);
        suggestionLayout = (LinearLayout) findViewById(R.id.suggestion);

        openText = (TextView) findViewById(R.id.open);
        bioText = (TextView) findViewById(R.id.dio);
        webText = (TextView) findViewById(R.id.web);

        likeCountIcon = (ImageView) findViewById(R.id.likecount_icon);

        likeCountText = (TextView) findViewById(R.id.likecount);

        gridButton = (ImageView) findViewById(R.id.grid);
        listButton = (ImageView) findViewById(R.id.list);
        likeButton = (ImageView) findViewById(R.id.like);

        progressBar = (ProgressBar) findViewById(R.id.progress);
        bearLayout = (RelativeLayout) findViewById(R.id.bear);
        noDataImage = (ImageView) findViewById(R.id.nodata);



        followerLayout = (LinearLayout) findViewById(R.id.follower_layout);
        followingLayout = (LinearLayout) findViewById(R.id.following_layout);
        likeLayout = (LinearLayout) findViewById(R.id.like_layout);

        // live button
        liveButton = (Button) findViewById(R.id.now_live);
        // Checks whether the target user is streaming right now, independently of the "live"
        // extras read above. The live button appears only from this reply.
        LiveApi.isUserOnLiveStream(self, targetUserId, new StringPairListener() {
            @Override
            public void onResult(String liveStreamID, String online) {
                // An empty online string skips everything. A value of 1 with a non-empty stream id
                // shows the button, and any other number clears app.isRefreshing. Integer.valueOf
                // throws NumberFormatException on text that is not a number.
                if (!(online.length() == 0)) {
                    if (Integer.valueOf(online) == 1) {
                        if (!(liveStreamID.length() == 0)) {
                            final int LiveStreamID = Integer.valueOf(liveStreamID);
                            String text = openId + getString(R.string.user_live_now);
                            liveButton.setText(text);
                            liveButton.setVisibility(View.VISIBLE);
                            liveButton.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    // Marks the return path for onResume and raises the
                                    // application-wide isRefreshing flag. On return, the button
                                    // stays visible only if that flag is still true.
                                    returnedFromLive = true;
                                    app.isRefreshing = true;

                                    Intent intent = new Intent();
                                    intent.setClass(self, LiveStreamActivity.class);
                                    intent.putExtra("liveStreamID", LiveStreamID);
                                    startActivity(intent);
                                }
                            });
                        }
                    } else {
                        app.isRefreshing = false;
                    }
                }
            }
        });


        // The stored picture name is prefixed with "THUMBNAIL_" before being turned into a CDN
        // URL, so the header loads the thumbnail rendition.
        ImageLoader.getInstance().displayImage(AppUtils.getCdnUrl("THUMBNAIL_" + picture), profileImage, profileImageOptions);
        followersView.setText(String.valueOf(followerCount));
        followingView.setText(String.valueOf(followingCount));
        likeCountText.setText(String.valueOf(likeCountValue));

        // Initial button look from the extra alone. getUserInfo repaints it later with the
        // pending-request case included.
        if (followStatus == 0) {
            followButton.setText(getString(R.string.user_profile_follow));
            followButton.setTextColor(Color.BLACK);
            followButton.setBackgroundResource(R.drawable.btn_greenline_selector);
        } else {
            followButton.setTextColor(Color.WHITE);
            followButton.setBackgroundResource(R.drawable.btn_green_selector);
            followButton.setText(getString(R.string.user_profile_unfollow));
        }

        openText.setText(title);
        // bio defaults to "" when the extra is absent, so the length test is enough here. A "bio"
        // key present with a null value would make length() throw.
        if (bio.length() != 0) {
            bioText.setVisibility(View.VISIBLE);
            bioText.setText(bio);
        } else {
            bioText.setVisibility(View.GONE);
        }

        // website gets the explicit null check as well as the empty check, so a "web" extra that
        // is present but null still hides the text.
        if (website == null || website.length() == 0) {
            webText.setVisibility(View.GONE);
        } else {
            webText.setText(website);
            webText.setVisibility(View.VISIBLE);
        }

        // The number and its label each open ProfileFollowActivity. "follower" true selects the
        // follower list, and both the signed-in user's id and the target id are passed.
        followersView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent();
                intent.setClass(self, ProfileFollowActivity.class);
                intent.putExtra("follower", true);
                intent.putExtra("userid", AppUtils.preferences.getString("USER_ID", ""));
                intent.putExtra("target", targetUserId);
                startActivity(intent);
            }
        });

        followersLabel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent();
                intent.setClass(self, ProfileFollowActivity.class);
                intent.putExtra("follower", true);
                intent.putExtra("userid", AppUtils.preferences.getString("USER_ID", ""));
                intent.putExtra("target", targetUserId);
                startActivity(intent);
            }
        });

        followingView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent();
                intent.setClass(self, ProfileFollowActivity.class);
                intent.putExtra("follower", false);
                intent.putExtra("userid", AppUtils.preferences.getString("USER_ID", ""));
                intent.putExtra("target", targetUserId);
                startActivity(intent);
            }
        });

        followingLabel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent();
                intent.setClass(self, ProfileFollowActivity.class);
                intent.putExtra("follower", false);
                intent.putExtra("userid", AppUtils.preferences.getString("USER_ID", ""));
                intent.putExtra("target", targetUserId);
                startActivity(intent);
            }
        });


        // Toggles the suggestion strip. Hiding it restores the no-data image when there are no
        // posts, and showing it hides that image so the two never overlap.
        suggestionArrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (suggestionLayout.isShown()) {
                    suggestionLayout.setVisibility(View.GONE);
                    if (gridFeeds.size() == 0) {
                        noDataImage.setVisibility(View.VISIBLE);
                    }

                    // update header size
                    headerHeightPending = true;
                    // Hiding the strip shrinks the header, so the grid's header height is
                    // refreshed on the next layout. The listener removes itself after one call.
                    headerView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                        @Override
                        public void onGlobalLayout() {
                            headerView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                            if (headerHeightPending) {
                                ((HeaderGridView) pullRefreshGrid.getRefreshableView()).setHeaderViewHeight(headerView.getHeight());
                                headerHeightPending = false;
                            }
                        }
                    });
                } else {
                    suggestionLayout.setVisibility(View.VISIBLE);
                    noDataImage.setVisibility(View.GONE);
                    // Rows are inflated only when the strip is empty. Later toggles reuse them, so
                    // suggestions that arrive after the first expansion are not added.
                    if (suggestionLayout.getChildCount() == 0) { //沒有view
                        for (int i = 0; i < suggestedUsers.size(); i++) {
                            // Final copy of the loop index that the click listeners capture, so
                            // each row acts on its own suggestedUsers entry.
                            final int position = i;

                            View tmpView = inflater.inflate(R.layout.user_suggeste_row, null);
                            ImageView profile = (ImageView) tmpView.findViewById(R.id.pic);
                            TextView name = (TextView) tmpView.findViewById(R.id.name);
                            TextView nick = (TextView) tmpView.findViewById(R.id.dio);
                            final Button button = (Button) tmpView.findViewById(R.id.follow);

                            ImageLoader.getInstance().displayImage(AppUtils.getCdnUrl("THUMBNAIL_" + suggestedUsers.get(i).getPicture()), profile, smallProfileOptions);

                            profile.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // Tapping the avatar or the name of the signed-in user does
                                    // nothing. Any other user opens a fresh HomeUserActivity
                                    // filled with the same extras this activity reads in onCreate.
                                    if (suggestedUsers.get(position).getUserID().compareTo(AppUtils.preferences.getString("USER_ID", "")) != 0) {
                                        Intent intent = new Intent();
                                        intent.setClass(self, HomeUserActivity.class);
                                        intent.putExtra("title", suggestedUsers.get(position).getName());
                                        intent.putExtra("picture", suggestedUsers.get(position).getPicture());
                                        intent.putExtra("isfollowing", suggestedUsers.get(position).getIsFollowing());
                                        intent.putExtra("post", suggestedUsers.get(position).getPostCount());
                                        intent.putExtra("follow", suggestedUsers.get(position).getFollowerCount());
                                        intent.putExtra("following", suggestedUsers.get(position).getFollowingCount());
                                        intent.putExtra("open", suggestedUsers.get(position).getOpenID());
                                        intent.putExtra("bio", suggestedUsers.get(position).getBio());
                                        intent.putExtra("targetUserID", suggestedUsers.get(position).getUserID());
                                        intent.putExtra("web", suggestedUsers.get(position).getWebsite());
                                        startActivity(intent);
                                    }
                                }
                            });


                            String nameText = suggestedUsers.get(i).getOpenID();
                            name.setText(nameText);
                            name.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    if (suggestedUsers.get(position).getUserID().compareTo(AppUtils.preferences.getString("USER_ID", "")) != 0) {
                                        Intent intent = new Intent();
                                        intent.setClass(self, HomeUserActivity.class);
                                        intent.putExtra("title", suggestedUsers.get(position).getName());
                                        intent.putExtra("picture", suggestedUsers.get(position).getPicture());
                                        intent.putExtra("isfollowing", suggestedUsers.get(position).getIsFollowing());
                                        intent.putExtra("post", suggestedUsers.get(position).getPostCount());
                                        intent.putExtra("follow", suggestedUsers.get(position).getFollowerCount());
                                        intent.putExtra("following", suggestedUsers.get(position).getFollowingCount());
                                        intent.putExtra("open", suggestedUsers.get(position).getOpenID());
                                        intent.putExtra("bio", suggestedUsers.get(position).getBio());
                                        intent.putExtra("targetUserID", suggestedUsers.get(position).getUserID());
                                        intent.putExtra("web", suggestedUsers.get(position).getWebsite());
                                        startActivity(intent);
                                    }
                                }
                            });


                            nick.setText(suggestedUsers.get(i).getName());
                            // Three looks: following when getIsFollowing is 1, request sent when a
                            // follow request time is set, otherwise a plain follow offer. The
                            // click handler below uses the same order.
                            if (suggestedUsers.get(i).getIsFollowing() == 1) {
                                button.setText(getString(R.string.user_profile_following));
                                button.setBackgroundResource(R.drawable.btn_green_selector);
                                button.setTextColor(Color.WHITE);
                            } else {
                                if (suggestedUsers.get(i).getFollowRequestTime() != 0) {
                                    button.setText(getString(R.string.private_mode_request_send));
                                    button.setBackgroundResource(R.drawable.btn_grayline_selector);
                                    button.setTextColor(getResources().getColor(R.color.content_text_color));
                                } else {
                                    button.setText("+ " + getString(R.string.user_profile_follow));
                                    button.setBackgroundResource(R.drawable.btn_grayline_selector);
                                    button.setTextColor(getResources().getColor(R.color.content_text_color));
                                }
                            }

                            button.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // Unfollowing waits for the server. The model and button
                                    // change only on success, and a failure shows a toast and
                                    // leaves the row as following.
                                    if (suggestedUsers.get(position).getIsFollowing() == 1) {
                                        LiveApi.unfollowUser(self, AppUtils.preferences.getString("USER_ID", ""), suggestedUsers.get(position).getUserID(), new PostResultListener() {
                                            @Override
                                            public void onResult(boolean success, String error) {
                                                if (success) {
                                                    suggestedUsers.get(position).setIsFollowing(0);
                                                    button.setText("+ " + getString(R.string.user_profile_follow));
                                                    button.setBackgroundResource(R.drawable.btn_grayline_selector);
                                                    button.setTextColor(getResources().getColor(R.color.content_text_color));
                                                } else {
                                                    Toast.makeText(self, getString(R.string.failed), Toast.LENGTH_SHORT).show();
                                                }
                                            }
                                        });
                                    } else {
                                        // Cancelling a pending request is optimistic. The row and
                                        // model are reset to not following before the call, and
                                        // the result is ignored.
                                        if (suggestedUsers.get(position).getFollowRequestTime() != 0) {
                                            button.setText("+ " + getString(R.string.user_profile_follow));
                                            button.setBackgroundResource(R.drawable.btn_grayline_selector);
                                            button.setTextColor(getResources().getColor(R.color.content_text_color));
                                            suggestedUsers.get(position).setIsFollowing(0);
                                            suggestedUsers.get(position).setFollowRequestTime(0);

                                            LiveApi.cancelFollowRequest(self, suggestedUsers.get(position).getUserID(), new FlagResultListener() {
                                                @Override
                                                public void onResult(boolean success) {}
                                            });
                                        } else {
                                            // Following is blocked once the stored following count
                                            // is above 5000. Example: 5000 still allows a follow,
                                            // 5001 shows the limit toast.
                                            if (AppUtils.preferences.getInt("FOLLOWING_COUNT_V2", 0) > 5000) {
                                                Toast.makeText(self, getString(R.string.follow_count_size), Toast.LENGTH_SHORT).show();
                                            } else {
                                                // Private users get a request instead of a follow.
                                                // The row shows request sent and stamps the current
                                                // time at once, and both are rolled back if the
                                                // request fails.
                                                if (suggestedUsers.get(position).getPrivacyMode().compareTo("private") == 0) {
                                                    button.setText(getString(R.string.private_mode_request_send));
                                                    button.setBackgroundResource(R.drawable.btn_grayline_selector);
                                                    button.setTextColor(getResources().getColor(R.color.content_text_color));
                                                    suggestedUsers.get(position).setIsFollowing(0);
                                                    suggestedUsers.get(position).setFollowRequestTime(AppUtils.currentTimeSeconds());

                                                    LiveApi.sendFollowRequest(self, suggestedUsers.get(position).getUserID(), new FlagResultListener() {
                                                        @Override
                                                        public void onResult(boolean success) {
                                                            if (!success) {
                                                                button.setText("+ " + getString(R.string.user_profile_follow));
                                                                button.setBackgroundResource(R.drawable.btn_grayline_selector);
                                                                button.setTextColor(getResources().getColor(R.color.content_text_color));
                                                                suggestedUsers.get(position).setIsFollowing(0);
                                                                suggestedUsers.get(position).setFollowRequestTime(0);
                                                            }
                                                        }
                                                    });
                                                } else {
                                                    // Public users are followed only after the server
                                                    // agrees. The model and button switch to following
                                                    // on success, and a failure only shows a toast.
                                                    LiveApi.followUser(self, AppUtils.preferences.getString("USER_ID", ""), suggestedUsers.get(position).getUserID(), new NoticeCallback() {
                                                        @Override
                                                        public void onResult(boolean success, String error) {
                                                            if (success) {
                                                                suggestedUsers.get(position).setIsFollowing(1);
                                                                button.setText(getString(R.string.user_profile_following));
                                                                button.setBackgroundResource(R.drawable.btn_green_selector);
                                                                button.setTextColor(Color.WHITE);
                                                            } else {
                                                                Toast.makeText(self, getString(R.string.failed), Toast.LENGTH_SHORT).show();
                                                            }
                                                        }
                                                    });
                                                }
                                            }
                                        }
                                    }
                                }
                            });
                            suggestionLayout.addView(tmpView);
                        }
                    }

                    // update header size
                    headerHeightPending = true;
                    headerView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                        @Override
                        public void onGlobalLayout() {
                            headerView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                            if (headerHeightPending) {
                                ((HeaderGridView) pullRefreshGrid.getRefreshableView()).setHeaderViewHeight(headerView.getHeight());
                                headerHeightPending = false;
                            }
                        }
                    });

                }
            }
        });

        // Main follow button, a three-way toggle that reads followStatus first and then
        // followRequestSent. Every branch updates the UI before the request returns.
        followButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps before getUserInfo succeeds are dropped, because the private and
                // pending-request state is not known yet.
                if (userLoaded) {
                    // Unfollow is optimistic and its result is ignored, so a failed call leaves
                    // the button showing follow.
                    if (followStatus == 1) {
                        followButton.setText(getString(R.string.user_profile_follow));
                        followButton.setTextColor(Color.BLACK);
                        followButton.setBackgroundResource(R.drawable.btn_grayline_selector);
                        followStatus = 0;
                        LiveApi.unfollowUser(self, AppUtils.preferences.getString("USER_ID", ""), targetUserId, new PostResultListener() {
                            @Override
                            public void onResult(boolean success, String error) {
                            }
                        });
                    } else {

                        // A pending request is cancelled locally and on the server. The result is
                        // ignored, and the flag returns to false so the next tap offers a new
                        // follow.
                        if(followRequestSent){
                            followButton.setText(getString(R.string.user_profile_follow));
                            followButton.setTextColor(Color.BLACK);
                            followButton.setBackgroundResource(R.drawable.btn_greenline_selector);
                            followStatus = 0;

                            followRequestSent=false;

                            LiveApi.cancelFollowRequest(self, targetUserId, new FlagResultListener() {
                                @Override
                                public void onResult(boolean success) {

                                }
                            });

                        }else{
                            // Same cap as the suggestion rows: more than 5000 stored followings
                            // blocks the tap with a toast and changes no state.
                            if (AppUtils.preferences.getInt("FOLLOWING_COUNT_V2", 0) > 5000) {
                                Toast.makeText(self, getString(R.string.follow_count_size), Toast.LENGTH_SHORT).show();
                            } else {

                                // For a private user the button shows the request text while
                                // followStatus stays 0. followRequestSent is set before the call,
                                // and a failure restores the follow look and clears it.
                                if (isPrivateUser) {

                                    followButton.setTextColor(Color.BLACK);
                                    followButton.setBackgroundResource(R.drawable.btn_greenline_selector);
                                    followButton.setText(getString(R.string.private_mode_request));
                                    followStatus = 0;

                                    followRequestSent=true;

                                    LiveApi.sendFollowRequest(self, targetUserId, new FlagResultListener() {
                                        @Override
                                        public void onResult(boolean success) {

                                            if(!success){
                                                followButton.setText(getString(R.string.user_profile_follow));
                                                followButton.setTextColor(Color.BLACK);
                                                followButton.setBackgroundResource(R.drawable.btn_greenline_selector);
                                                followStatus = 0;

                                                followRequestSent=false;
                                            }
                                        }
                                    });

                                } else {
                                    // Public follow sets followStatus to 1 at once and ignores the
                                    // server reply. The next tap will therefore unfollow even if
                                    // this follow failed.
                                    followButton.setText(getString(R.string.user_profile_unfollow));
                                    followStatus = 1;
                                    followButton.setTextColor(Color.WHITE);
                                    followButton.setBackgroundResource(R.drawable.btn_green_selector);

                                    LiveApi.followUser(self, AppUtils.preferences.getString("USER_ID", ""), targetUserId, new NoticeCallback() {
                                        @Override
                                        public void onResult(boolean success, String error) {
                                        }
                                    });
                                }

                            }
                        }

                    }
                }
            }
        });


        // Switches to the three-column grid with a new adapter. The bear layout is emptied and the
        // no-data image is shown when there are no posts.
        gridButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                noDataImage.setVisibility(View.GONE);

                gridButton.setImageResource(R.drawable.profile_grid_active);
                listButton.setImageResource(R.drawable.profile_list);
                likeButton.setImageResource(R.drawable.profile_like);

                if (gridAdapter != null) {
                    gridAdapter = null;
                }
                gridAdapter = new HomeUserGridAdapter(HomeUserActivity.this);
                pullRefreshGrid.setAdapter(gridAdapter);
                ((HeaderGridView) pullRefreshGrid.getRefreshableView()).setNumColumns(3); //3 column

                if (gridFeeds.size() == 0) {
                    noDataImage.setVisibility(View.VISIBLE);
                }

                if (bearLayout != null) {
                    bearLayout.removeAllViews();
                }
                viewMode = 0;
            }
        });

        // The list tab shows the same gridFeeds as the grid, in one column through FeedAdapter2.
        // Paging in loadMoreGridFeeds therefore feeds both tabs.
        listButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                noDataImage.setVisibility(View.GONE);

                gridButton.setImageResource(R.drawable.profile_grid);
                listButton.setImageResource(R.drawable.profile_list_active);
                likeButton.setImageResource(R.drawable.profile_like);
                pullRefreshGrid.setPullToRefreshEnabled(true);

                if (bearLayout != null) {
                    bearLayout.removeAllViews();
                }

                if (gridFeeds.size() == 0) {
                    noDataImage.setVisibility(View.VISIBLE);
                }


                if (listAdapter != null) {
                    listAdapter = null;
                }
                listAdapter = new FeedAdapter2(HomeUserActivity.this, gridFeeds, true);
                pullRefreshGrid.setAdapter(listAdapter);
                ((HeaderGridView) pullRefreshGrid.getRefreshableView()).setNumColumns(1); // 1 column
                viewMode = 1;
            }
        });


        // The like tab sets viewMode to 2 before any request, so the reply below can tell whether
        // the user is still on this tab.
        likeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                noDataImage.setVisibility(View.GONE);

                gridButton.setImageResource(R.drawable.profile_grid);
                listButton.setImageResource(R.drawable.profile_list);
                likeButton.setImageResource(R.drawable.profile_like_active);
                pullRefreshGrid.setPullToRefreshEnabled(true);

                if (bearLayout != null) {
                    bearLayout.removeAllViews();
                }

                viewMode = 2;

                if (likeFeeds.size() == 0) {
                    progressBar.setVisibility(View.VISIBLE);

                    // The first visit fetches the newest 15 liked posts with the same MAX_VALUE
                    // cursor as the posts tab. Later visits reuse likeFeeds without a request.
                    LiveApi.getLikedPost(self, targetUserId, Integer.MAX_VALUE, 15, new FeedListRefreshListener() {
                        @Override
                        public void onResult(boolean success, String error, ArrayList<FeedModel> postList) {
                            progressBar.setVisibility(View.GONE);

                            // A successful empty reply still installs the adapter and shows the
                            // no-data image, while the like tab is still selected. A failed reply
                            // leaves the previous adapter in place.
                            if (success && postList != null) {
                                likeFeeds.clear();
                                likeFeeds.addAll(postList);

                                // If the user switched tabs while waiting, the likes are still
                                // stored but no adapter is installed. The like tab must be tapped
                                // again to show them.
                                if (viewMode == 2) {
                                    if (likeFeeds.size() == 0) {
                                        noDataImage.setVisibility(View.VISIBLE);
                                    }


                                    if (likeAdapter != null) {
                                        likeAdapter = null;
                                    }
                                    likeAdapter = new FeedAdapter(HomeUserActivity.this, likeFeeds, false);
                                    pullRefreshGrid.setAdapter(likeAdapter);
                                    ((HeaderGridView) pullRefreshGrid.getRefreshableView()).setNumColumns(1); // 1 column
                                }
                                loadingLikes = false;
                                likesExhausted = false;
                                if (postList.size() < 15) {
                                    likesExhausted = true;
                                }
                            } else {
                                Toast.makeText(self, getString(R.string.failed), Toast.LENGTH_SHORT).show();
                            }
                        }
                    });
                } else {
                    // Cached path: the adapter is rebuilt over the likes already held, with no
                    // request.
                    if (likeAdapter != null) {
                        likeAdapter = null;
                    }
                    likeAdapter = new FeedAdapter(HomeUserActivity.this, likeFeeds, false);
                    pullRefreshGrid.setAdapter(likeAdapter);
                    ((HeaderGridView) pullRefreshGrid.getRefreshableView()).setNumColumns(1); // 1 column

                    // Example: 12 cached likes mark the tab exhausted. 20 leave the flag as it
                    // was, so paging can go on.
                    if (likeFeeds.size() < 15) {
                        likesExhausted = true;
                    }
                }
            }
        });

        // The full profile is looked up by openId, not targetUserId. Everything below runs only on
        // success with a non-null user, and a failure leaves userLoaded false.
        LiveApi.getUserInfo(self, openId, new UserFollowListener() {
            @Override
            public void onResult(boolean success, String errorMsg, UserModel newUser) {
                if (success && newUser != null) {
                    user = newUser;
                    followStatus = user.getIsFollowing();
                    userLoaded = true;

                    // Both flags are only ever raised here. A profile loaded as public or without
                    // a pending request leaves them at their current values.
                    if(newUser.getPrivacyMode().compareTo("private")==0){
                        isPrivateUser = true;
                    }


                    if(newUser.getFollowRequestTime()!=0){
                        followRequestSent = true;
                    }

                    // Repaints the follow button with the confirmed status, adding the
                    // pending-request look that the extras alone could not show.
                    if (followStatus == 0) {

                        if(followRequestSent){
                            followButton.setTextColor(Color.BLACK);
                            followButton.setBackgroundResource(R.drawable.btn_greenline_selector);
                            followButton.setText(getString(R.string.private_mode_request));
                        }else{
                            followButton.setTextColor(Color.BLACK);
                            followButton.setBackgroundResource(R.drawable.btn_greenline_selector);
                            followButton.setText(getString(R.string.user_profile_follow));
                        }


                    } else {
                        followButton.setTextColor(Color.WHITE);
                        followButton.setBackgroundResource(R.drawable.btn_green_selector);
                        followButton.setText(getString(R.string.user_profile_unfollow));
                    }

                    if (newUser.getIsVerified() == 1) {
                        verifiedIcon.setVisibility(View.VISIBLE);
                    } else {
                        verifiedIcon.setVisibility(View.GONE);
                    }

                    // The like counter gets the received-like count here. Until then it shows
                    // likeCountValue.
                    likeCountText.setText(String.valueOf(newUser.getReceivedLikeCount()));

                    if (newUser.getBio().length() != 0) {
                        bioText.setVisibility(View.VISIBLE);
                        bioText.setText(newUser.getBio());
                    } else {
                        bioText.setVisibility(View.GONE);
                    }

                    // The bio may have changed height, so the grid's header height is refreshed.
                    // This listener does not remove itself, so it also serves later changes
                    // whenever headerHeightPending is set true again.
                    headerHeightPending = true;
                    headerView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                        @Override
                        public void onGlobalLayout() {
                            if (headerHeightPending) {
                                ((HeaderGridView) pullRefreshGrid.getRefreshableView()).setHeaderViewHeight(headerView.getHeight());
                                headerHeightPending = false;
                            }
                        }
                    });
                }
            }
        });

        progressBar.setVisibility(View.VISIBLE);

        // First page of posts. On success with posts it installs the grid adapter, an empty reply
        // shows the no-data image, and a failure shows that image with a toast.
        LiveApi.getUserPost(self, targetUserId, Integer.MAX_VALUE, 15, new FeedListFetchListener() {
            @Override
            public void onResult(boolean success, String error, ArrayList<FeedModel> postList) {
                progressBar.setVisibility(View.GONE);

                if (success && postList != null) {
                    if (!(postList.size() == 0)) {
                        gridFeeds.clear();
                        gridFeeds.addAll(postList);
                        gridAdapter = new HomeUserGridAdapter(HomeUserActivity.this);
                        pullRefreshGrid.setAdapter(gridAdapter);

                        // The same short-page rule as the refresh: fewer than 15 posts means there
                        // is nothing older to page in.
                        if (postList.size() < 15) {
                            feedsExhausted = true;
                        }

                    } else {
                        noDataImage.setVisibility(View.VISIBLE);
                    }
                } else {
                    // Failure path; any exception while touching views or showing the toast is
                    // swallowed, so a late reply does not crash the activity.
                    try {
                        if (self != null) {
                            noDataImage.setVisibility(View.VISIBLE);
                            Toast.makeText(self, getString(R.string.failed), Toast.LENGTH_SHORT).show();
                        }
                    } catch (Exception e) {

                    }
                }
            }
        });

        // update header size
        headerView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // This first height listener also stays registered. Because headerHeightPending
                // starts true, the first layout sets the header height.
                if (headerHeightPending) {
                    ((HeaderGridView) pullRefreshGrid.getRefreshableView()).setHeaderViewHeight(headerView.getHeight());
                    headerHeightPending = false;
                }
            }
        });

        // The whole follower and following blocks repeat the tap behaviour of the numbers and
        // labels above, so a tap anywhere in a block opens the same list.
        followerLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent();
                intent.setClass(self, ProfileFollowActivity.class);
                intent.putExtra("follower", true);
                intent.putExtra("userid", AppUtils.preferences.getString("USER_ID", ""));
                intent.putExtra("target", targetUserId);
                startActivity(intent);
            }
        });

        followingLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent();
                intent.setClass(self, ProfileFollowActivity.class);
                intent.putExtra("follower", false);
                intent.putExtra("userid", AppUtils.preferences.getString("USER_ID", ""));
                intent.putExtra("target", targetUserId);
                startActivity(intent);
            }
        });

        likeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    // The liker list opens only when the stored admin flag is 1 and the stored
                    // open id equals one fixed value. For anyone else the tap does nothing, and
                    // any exception is swallowed.
                    if (AppUtils.preferences.getInt("IS_ADMIN_V2", 0) == 1 &&
                            AppUtils.preferences.getString("OPEN_ID", "").compareTo("sample.admin") == 0) {
                        Intent intent = new Intent();
                        intent.setClass(self, PostLikerActivity.class);
                        intent.putExtra("target_id", targetUserId);
                        intent.putExtra("user_id", AppUtils.preferences.getString("USER_ID", ""));
                        startActivity(intent);

                    }
                } catch (Exception e) {

                }
            }
        });

        // The suggestion arrow shows only when the reply succeeds with at least one user. An empty
        // list or a failure hides it, leaving suggestedUsers unchanged.
        LiveApi.getFriendSuggestion(self, targetUserId, 0, 3, new UserListMessageHandler() {
            @Override
            public void onResult(boolean success, String error, ArrayList<UserModel> newUsers) {
                if (success && newUsers != null) {
                    if (newUsers.size() != 0) {
                        suggestionArrow.setVisibility(View.VISIBLE);

                        suggestedUsers.clear();
                        suggestedUsers.addAll(newUsers);

                    } else {
                        suggestionArrow.setVisibility(View.GONE);
                    }
                } else {
                    suggestionArrow.setVisibility(View.GONE);
                }
            }
        });

        // flags a jump of more than 17 in watchTime within one second
        refreshTimer = new Timer();
        // Runs on the Timer's own background thread, first at once and then every 1000 ms, so it
        // must not touch views.
        refreshTimer.schedule(new TimerTask() {
            @Override
            public void run() {

                // Example: lastWatchTime 40 and watchTime 60 give 20, which is over 17 and raises
                // the flag. 57 gives exactly 17 and does not. The baseline moves up on every tick
                // either way.
                if (watchTime - lastWatchTime > 17) {
                    fastWatchFlag = true;
                }
                lastWatchTime = watchTime;
            }
        }, 0, 1000);

        // Options for large images, small profile images and small images, each with its own
        // placeholder for loading, empty and failed URLs, cached in memory and on disk as RGB_565.
        largeImageOptions = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.placehold_l).showImageForEmptyUri(R.drawable.placehold_l).showImageOnFail(R.drawable.placehold_l).cacheInMemory(true).cacheOnDisk(true).bitmapConfig(Bitmap.Config.RGB_565).build();
        smallProfileOptions = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.placehold_profile_s).showImageForEmptyUri(R.drawable.placehold_profile_s).showImageOnFail(R.drawable.placehold_profile_s).cacheInMemory(true).cacheOnDisk(true).bitmapConfig(Bitmap.Config.RGB_565).build();
        smallImageOptions = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.placehold_s).showImageForEmptyUri(R.drawable.placehold_s).showImageOnFail(R.drawable.placehold_s).cacheInMemory(true).cacheOnDisk(true).bitmapConfig(Bitmap.Config.RGB_565).build();
    }

    /**
     * Builds the title bar: openId as the title, a back arrow that finishes the activity, and a
     * more button that opens the block, report and share menu.
     */
    private void setupTitleBar() {
        RelativeLayout titleBar = (RelativeLayout) findViewById(R.id.title_bar);
        titleBar.setBackgroundResource(R.drawable.actionbar_normal);
        TextView titleText = (TextView) findViewById(R.id.title_name);
        titleText.setText(openId);
        titleText.setTextColor(Color.WHITE);

        final ImageView backButton = ((ImageView) findViewById(R.id.img_left));
        backButton.setImageResource(R.drawable.btn_rrow_selector);
        backButton.setVisibility(View.VISIBLE);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                self.finish();
            }
        });

        final ImageView rightButton = ((ImageView) findViewById(R.id.img_right));
        rightButton.setImageResource(R.drawable.more);
        rightButton.setVisibility(View.VISIBLE);
        rightButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The menu opens only after getUserInfo has stored user. Block state and the open
                // id for the link both come from that object.
                if (user != null) {
                    String[] items;
                    // Admins get five entries, others get three. Indexes 3 and 4, ban and freeze,
                    // can therefore only be chosen by an admin.
                    if (AppUtils.preferences.getInt("IS_ADMIN_V2", 0) == 1 && AppUtils.preferences.getString("OPEN_ID", "").compareTo("sample.admin") == 0) {
                        items = new String[5];
                        items[3] = getString(R.string.user_ban);
                        items[4] = getString(R.string.user_freeze);
                    } else {
                        items = new String[3];
                    }

                    if (user.getIsBlocked() == 1) {
                        items[0] = getResources().getString(R.string.unblock_user);
                    } else {
                        items[0] = getResources().getString(R.string.block_user);
                    }

                    items[1] = getResources().getString(R.string.report_user);
                    items[2] = getResources().getString(R.string.share_link);

                    new AlertDialog.Builder(self).setTitle(getString(R.string.more)).setItems(items, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int which) {
                            // Index 0 toggles blocking according to the current getIsBlocked. The
                            // local flag flips only after the server confirms, so the next menu
                            // shows the matching label.
                            if (which == 0) { // block
                                if (user.getIsBlocked() == 0) {
                                    AppUtils.log("blockUserAction");
                                    LiveApi.blockUser(self, targetUserId, new StatusCallback() {
                                        @Override
                                        public void onResult(boolean success, String error) {
                                            if (success) {
                                                user.setIsBlocked(1);
                                                Toast.makeText(self, getString(R.string.complete), Toast.LENGTH_SHORT).show();
                                            } else {
                                                Toast.makeText(self, getString(R.string.failed), Toast.LENGTH_SHORT).show();
                                            }
                                        }
                                    });

                                } else {
                                    AppUtils.log("unblockUserAction");
                                    LiveApi.unblockUser(self, targetUserId, new StatusCallback() {
                                        @Override
                                        public void onResult(boolean success, String error) {
                                            if (success) {
                                                user.setIsBlocked(0);
                                                Toast.makeText(self, getString(R.string.complete), Toast.LENGTH_SHORT).show();
                                            } else {
                                                Toast.makeText(self, getString(R.string.failed), Toast.LENGTH_SHORT).show();
                                            }
                                        }
                                    });

                                }
                            } else if (which == 1) { // report
                                // The dialog shows localized reasons, but the tap index looks up
                                // AppConstants.reportReasons directly. localizeStrings must
                                // therefore keep the same order and count.
                                ArrayList<String> optionList = new ArrayList<>();
                                optionList = AppUtils.localizeStrings(AppConstants.reportReasons);
                                String[] items = optionList.toArray(new String[optionList.size()]);

                                AlertDialog.Builder builder = new AlertDialog.Builder(self);
                                builder.setTitle(getString(R.string.report_user))
                                        .setItems(items, new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, final int which) {
                                                String category = AppUtils.getLocalizedString(AppConstants.reportReasons.get(which));

                                                LiveApi.reportUser(HomeUserActivity.this, targetUserId, category, "", new DeleteResultListener() {
                                                    @Override
                                                    public void onResult(boolean success, String error) {
                                                        if (success) {
                                                            Toast.makeText(HomeUserActivity.this, getString(R.string.complete), Toast.LENGTH_SHORT).show();
                                                        } else {
                                                            Toast.makeText(HomeUserActivity.this, getString(R.string.failed), Toast.LENGTH_SHORT).show();
                                                        }
                                                    }
                                                });
                                            }
                                        }).show();
                            } else if (which == 2) { // copy link
                                // The copied text is the copy_link string followed by the user's
                                // open id.
                                String text = getResources().getString(R.string.copy_link);
                                final String userID = user.getOpenID();
                                text = text + userID;

                                // android.text.ClipboardManager below API 11
                                if (Build.VERSION.SDK_INT < 11) {
                                    android.text.ClipboardManager clipboard = (android.text.ClipboardManager) self
                                            .getSystemService(Context.CLIPBOARD_SERVICE);
                                    clipboard.setText(text);
                                } else {
                                    // API 11 and later use the content ClipboardManager with a
                                    // plain-text ClipData labelled "text".
                                    android.content.ClipboardManager clipboard =
                                            (android.content.ClipboardManager) self
                                                    .getSystemService(Context.CLIPBOARD_SERVICE);
                                    clipboard.setPrimaryClip(ClipData.newPlainText("text", text));
                                }
                            } else if (which == 3) {     // admin ban acct
                                // Ban and freeze each ask for confirmation first. The request goes
                                // out only from the confirm button, and cancel just closes the
                                // dialog.
                                AlertDialog.Builder builder;
                                builder = new AlertDialog.Builder(self);
                                builder.setMessage(getString(R.string.user_ban));
                                builder.setPositiveButton(R.string.confirm, new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int id) {
                                        LiveApi.banUser(self, user.getUserID(), new FlagResultListener() {
                                            @Override
                                            public void onResult(boolean success) {
                                                if (success) {
                                                    Toast.makeText(self, getString(R.string.done), Toast.LENGTH_SHORT).show();
                                                } else {
                                                    Toast.makeText(self, getString(R.string.error_failed), Toast.LENGTH_SHORT).show();
                                                }
                                            }
                                        });
                                    }
                                });
                                builder.setNeutralButton(R.string.cancel, null);
                                AlertDialog alertDialog = builder.create();
                                alertDialog.show();
                            } else if (which == 4) {     // admin freeze acct
                                AlertDialog.Builder builder;
                                builder = new AlertDialog.Builder(self);
                                builder.setMessage(getString(R.string.user_freeze));
                                builder.setPositiveButton(R.string.confirm, new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int id) {
                                        LiveApi.freezeUser(self, user.getUserID(), new FlagResultListener() {
                                            @Override
                                            public void onResult(boolean success) {
                                                if (success) {
                                                    Toast.makeText(self, getString(R.string.done), Toast.LENGTH_SHORT).show();
                                                } else {
                                                    Toast.makeText(self, getString(R.string.error_failed), Toast.LENGTH_SHORT).show();
                                                }
                                            }
                                        });
                                    }
                                });
                                builder.setNeutralButton(R.string.cancel, null);
                                AlertDialog alertDialog = builder.create();
                                alertDialog.show();
                            }
                        }
                    }).show();
                }
            }
        });
    }

    /**
     * Runs on every resume but acts only right after the live button was used. It shows or hides
     * the live button by whatever app.isRefreshing holds at that moment.
     */
    @Override
    public void onResume() {
        super.onResume();

        // live button
        if (returnedFromLive == true) {
            if (app != null) {
                if (app.isRefreshing == true) {
                    liveButton.setVisibility(View.VISIBLE);
                } else {
                    liveButton.setVisibility(View.GONE);
                }
            }
            returnedFromLive = false;
        }
    }

    /**
     * Leaving the screen clears the bear layout, passes followStatus to the application and pauses
     * any playing videos.
     */
    @Override
    public void onPause() {
        super.onPause();

        if (bearLayout != null) {
            bearLayout.removeAllViews();
        }

        if (app != null) {
            app.setBadgeLimit(followStatus);
        }

        // Each list is checked for null and emptiness first. Only views that report isPlaying are
        // paused.
        if (playingVideosA != null && playingVideosA.size() != 0) {
            for (int i = 0; i < playingVideosA.size(); i++) {
                if (playingVideosA.get(i).isPlaying()) {
                    playingVideosA.get(i).pause();
                }
            }
        }
        if (playingVideosB != null && playingVideosB.size() != 0) {
            for (int i = 0; i < playingVideosB.size(); i++) {
                if (playingVideosB.get(i).isPlaying()) {
                    playingVideosB.get(i).pause();
                }
            }
        }

        // A watch is reported only when watchTime is non-zero and the tracked post's owner is not
        // the signed-in user. The pending values are reset only after a report.
        if (watchTime != 0 && app != null) {
            // Example: a pending owner id equal to the signed-in user's id keeps watchTime and the
            // pending ids, so they carry over to the next pause.
            if (pendingTrackUserId.compareTo(AppUtils.preferences.getString("USER_ID", "")) != 0) {
                app.fetchUserInfo(HomeUserActivity.this, pendingTrackId, watchTime, fastWatchFlag);
                pendingTrackId = "";
                watchTime = 0;
                pendingTrackUserId = "";
            }
        }
    }

    /**
     * Opens the system chooser for a plain-text share, with the subject and body as standard
     * extras and title as the chooser heading.
     */
    void shareText(String subject, String text, String title) {
        Intent sendIntent = new Intent();
        sendIntent.setAction(Intent.ACTION_SEND);
        sendIntent.setType("text/plain");
        sendIntent.putExtra(Intent.EXTRA_SUBJECT, subject);
        sendIntent.putExtra(Intent.EXTRA_TEXT, text);
        startActivity(Intent.createChooser(sendIntent, title));
    }

    /**
     * Swaps every URLSpan in the view's text for URLSpanline_none over the same range, so links
     * keep their URL but lose the underline. The text must already be a Spannable, or the cast
     * throws ClassCastException.
     */
    void replaceUrlSpans(FeedTagTextView hashTagText) {
        Spannable spannable = (Spannable) hashTagText.getText();
        URLSpan[] spans = spannable.getSpans(0, spannable.length(), URLSpan.class);

        for (URLSpan span : spans) {
            int start = spannable.getSpanStart(span);
            int end = spannable.getSpanEnd(span);
            spannable.removeSpan(span);
            // The old span is removed before the replacement is made, and the saved start and end
            // keep it on the same characters.
            span = new URLSpanline_none(span.getURL());
            spannable.setSpan(span, start, end, 0);
        }
        // Setting the edited Spannable back makes the view redraw with the new spans.
        hashTagText.setText(spannable);
    }

    /**
     * Appends the next 15 posts older than the last loaded one. It does nothing while a request is
     * in flight or after a short page. gridFeeds must hold at least one post, since get(size - 1)
     * on an empty list throws IndexOutOfBoundsException.
     */
    public void loadMoreGridFeeds(final boolean startFromBeginning) {
        if (loadingFeeds == false) {
            if (startFromBeginning == true) {
                // startFromBeginning only clears feedsExhausted. The request still continues after
                // the last loaded post, not from the newest.
                feedsExhausted = false;
            }

            if (feedsExhausted == false) {
                loadingFeeds = true;
                LiveApi.getUserPost(self, targetUserId, gridFeeds.get(gridFeeds.size() - 1).getTimestamp(), 15, new FeedListFetchListener() {
                    @Override
                    public void onResult(boolean success, String error, ArrayList<FeedModel> postList) {
                        // The in-flight flag is cleared before the result is checked, so paging
                        // can be retried after a failure or an empty page.
                        loadingFeeds = false;

                        if (success && postList != null) {
                            if (!(postList.size() == 0)) {
                                gridFeeds.addAll(postList);

                                if (postList.size() < 15) {
                                    feedsExhausted = true;
                                }

                                // Grid mode only notifies its adapter. List and like modes hand
                                // the grown gridFeeds to listAdapter, which shows the same posts
                                // in one column.
                                if (viewMode == 0) {
                                    if (gridAdapter != null) {
                                        gridAdapter.notifyDataSetChanged();
                                    }
                                } else {
                                    if (listAdapter != null) {
                                        listAdapter.replaceFeeds(gridFeeds);
                                        listAdapter.notifyDataSetChanged();
                                    }
                                }
                            }
                        } else {
                            Toast.makeText(self, getString(R.string.failed), Toast.LENGTH_SHORT).show();
                        }
                    }
                });
            }
        }
    }

    /**
     * Like-tab counterpart of loadMoreGridFeeds, with the same guards. likeFeeds must be
     * non-empty, and the last liked post's timestamp is the cursor for the next 15.
     */
    public void loadMoreLikeFeeds(final boolean startFromBeginning) {
        if (loadingLikes == false) {
            if (startFromBeginning == true) {
                likesExhausted = false;
            }

            if (likesExhausted == false) {
                loadingLikes = true;
                LiveApi.getLikedPost(self, targetUserId, likeFeeds.get(likeFeeds.size() - 1).getTimestamp(), 15, new FeedListRefreshListener() {
                    @Override
                    public void onResult(boolean success, String error, ArrayList<FeedModel> postList) {
                        loadingLikes = false;

                        if (success && postList != null) {
                            if (!(postList.size() == 0)) {
                                likeFeeds.addAll(postList);
                                if (postList.size() < 15) {
                                    likesExhausted = true;
                                }
                                // The adapter is given the grown list and then notified. A failure
                                // shows a toast and keeps the likes already loaded.
                                if (likeAdapter != null) {
                                    likeAdapter.replaceItems(likeFeeds);
                                    likeAdapter.notifyDataSetChanged();
                                }
                            }
                        } else {
                            Toast.makeText(self, getString(R.string.failed), Toast.LENGTH_SHORT).show();
                        }
                    }
                });
            }
        }
    }

    /**
     * Cancelling and dropping the Timer stops its background thread. Without this the task would
     * keep running every second after the activity is gone.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();

        if (refreshTimer != null) {
            refreshTimer.cancel();
            refreshTimer.purge();
            refreshTimer = null;
        }
    }

    // URL span drawn without underline
    class URLSpanline_none extends URLSpan {

        public URLSpanline_none(String str) {
            super(str);
        }

        /**
         * The parent call applies the normal link colour, and turning off underlining afterwards
         * keeps that colour with no line.
         */
        @Override
        public void updateDrawState(TextPaint textPaint) {
            super.updateDrawState(textPaint);
            textPaint.setUnderlineText(false);
        }
    }
}
