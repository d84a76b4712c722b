/*
 * Shows an explore screen: a pull-to-refresh grid of hot posts under a header that holds a search
 * entry, a row of live streams and a row of suggested users. onActivityCreated wires the views,
 * then either sends three LiveApi requests (posts, live streams, suggested users) or, when the
 * feeds field already holds posts, redraws the grid and header from the lists kept in fields.
 * Pull-to-refresh sends the same three requests again, and loadMoreFeeds appends further pages
 * using the last post's timestamp as a cursor. Each header update re-measures the header after
 * layout and passes its height to the grid. onResume sets a follow flag on one post when the
 * application reports a notification.
 */
package com.ixberel.story17;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.handmark.pulltorefresh.library.PullToRefreshHeaderGridView;
import com.ixberel.story17.View.HeaderGridView;
import com.ixberel.story17.model.FeedModel;
import com.ixberel.story17.model.LiveModel;
import com.ixberel.story17.model.SuggestedUsersModel;

import java.util.ArrayList;

/**
 * The fields hold both views and data; feeds, liveUsers and suggestedUsers outlive a view rebuild,
 * so a later onActivityCreated can redraw without a network call.
 */
public class SearchFragment extends Fragment {
    Story17Application app;
    private DisplayMetrics displayMetrics;
    private RelativeLayout editLayout;
    /**
     * Width of one grid column: a third of the screen width, truncated to whole pixels.
     */
    int columnWidth;
    PhotoGridAdapter adapter;
    ProgressBar progressBar;
    PullToRefreshHeaderGridView gridView;
    /**
     * Posts shown in the grid, in the order the server returns them; loadMoreFeeds reads its last
     * element as the paging cursor.
     */
    ArrayList<FeedModel> feeds = new ArrayList<FeedModel>();
    /**
     * True while a loadMoreFeeds request is in flight; it blocks a second request until the
     * callback resets it.
     */
    Boolean loadingMore = false;
    /**
     * Set when a page came back shorter than 18 posts, meaning no further page is expected;
     * loadMoreFeeds stops fetching while it is true unless called with refresh.
     */
    Boolean reachedEnd = false;
    /**
     * Position in feeds whose author onResume marks as followed; it must be below feeds.size() for
     * that update to happen.
     */
    int currentIndex = 0;
    LayoutInflater inflater;
    View headerView;
    LinearLayout liveLayout, userLayout;
    ImageView liveImage1, liveImage2, liveImage3, userImage1, userImage2, userImage3;
    /**
     * Last non-empty list of suggested users; it is handed to the application object before the
     * follow-suggestions screen opens.
     */
    ArrayList<SuggestedUsersModel> suggestedUsers = new ArrayList<SuggestedUsersModel>();
    /**
     * Last non-empty list of live streams; the first three entries fill the live row.
     */
    ArrayList<LiveModel> liveUsers = new ArrayList<>();
    String currentUserId = "";
    /**
     * Image loading options; cardImageOptions uses the placehold_c drawable while loading, for
     * empty URIs and on failure, and caches in memory and on disk.
     */
    DisplayImageOptions smallImageOptions, cardImageOptions;
    /**
     * Set true before each header redraw; the first layout listener that runs afterwards copies
     * the header height into the grid and clears it, so later listeners skip the update.
     */
    Boolean needsHeaderHeight = true;

    /**
     * Casts the host to MenuActivity, so attaching to any other activity throws
     * ClassCastException; the value returned by getTabIndex is discarded.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        ((MenuActivity)activity).getTabIndex();
    }

    /**
     * attachToRoot is false because the fragment manager adds the returned view to the container
     * itself.
     */
    @Override
    public View onCreateView(LayoutInflater _inflater, ViewGroup container, Bundle savedInstanceState) {
        return  _inflater.inflate(R.layout.search_fragment, container, false);
    }

    /**
     * Runs after the host activity exists, so getActivity(), the application object and getView()
     * are all usable here.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        app = ((Story17Application) getActivity().getApplication());

        inflater = (LayoutInflater) getActivity()
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        displayMetrics = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay()
                .getMetrics(displayMetrics);
        // Example: a 1080-pixel-wide screen gives 360; 1081 gives 360.33, truncated to 360.
        columnWidth =(int) ((displayMetrics.widthPixels) / 3.0f);

        // The current user's ID is sent with the live-stream and suggested-user requests and
        // passed to the live-stream screen.
        currentUserId = app.getCurrentUser().getUserID();
        editLayout = (RelativeLayout) this.getView().findViewById(R.id.edit);
        progressBar = (ProgressBar) this.getView().findViewById(R.id.progress);
        gridView = (PullToRefreshHeaderGridView) this.getView().findViewById(R.id.grid);

        // set header view
        headerView = inflater.inflate(R.layout.search_header, null);
        ((HeaderGridView)gridView.getRefreshableView()).addHeaderView(headerView);
        // These views live inside the inflated header, not in the fragment layout, so they are
        // looked up on headerView.
        liveLayout = (LinearLayout)headerView.findViewById(R.id.live_layout);
        userLayout = (LinearLayout)headerView.findViewById(R.id.user_layout);
        userImage1 = (ImageView)headerView.findViewById(R.id.user1);
        userImage2 = (ImageView)headerView.findViewById(R.id.user2);
        userImage3 = (ImageView)headerView.findViewById(R.id.user3);
        liveImage1 = (ImageView)headerView.findViewById(R.id.live1);
        liveImage2 = (ImageView)headerView.findViewById(R.id.live2);
        liveImage3 = (ImageView)headerView.findViewById(R.id.live3);

        LinearLayout userKing = (LinearLayout)headerView.findViewById(R.id.user_king_layout);
        // The row is shown or removed entirely by the app-wide AppConfig.showUserKing switch.
        if (AppConfig.showUserKing) {
            userKing.setVisibility(View.VISIBLE);
            TextView kingLive = (TextView) headerView.findViewById(R.id.user_live);
            TextView kingPhoto = (TextView) headerView.findViewById(R.id.user_photo);
            kingLive.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent();

                }
            });
            kingPhoto.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                }
            });
        }else{
            userKing.setVisibility(View.GONE);
        }



        // Tapping the live row opens NowLiveStreamActivity with the current user's ID as the
        // "user_id" extra.
        liveLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent();
                intent.setClass(getActivity(), NowLiveStreamActivity.class);
                intent.putExtra("user_id", currentUserId);
                startActivity(intent);
            }
        });

        // The suggested users are stored on the application object rather than put in the intent;
        // FollowSuggestedActivity is started with no extras.
        userLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
             //    Update ArrayList in app
             app.setSuggestedUsers(suggestedUsers);
                Intent intent = new Intent();
                intent.setClass(getActivity(), FollowSuggestedActivity.class);
                startActivity(intent);
            }
        });

        // A pull-to-refresh sends the same three requests as the first load; each callback updates
        // its own part of the screen independently, in whatever order the responses arrive.
        gridView.setOnRefreshListener(new com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener() {
            @Override
            public void onRefresh(com.handmark.pulltorefresh.library.PullToRefreshBase refreshView) {
                // Integer.MAX_VALUE fills the cursor argument that loadMoreFeeds sets to the last
                // post's timestamp, so this asks for the first page of 18.
                LiveApi.getHotPost(getActivity(), Integer.MAX_VALUE, 18, new FeedCallback() {
                    @Override
                    public void onResult(boolean success, String message, ArrayList<FeedModel> result) {
                        // The refresh spinner is stopped before the result is checked, so it ends
                        // on failure as well.
                        gridView.onRefreshComplete();
                        if (success && result != null) {
                            // The refreshed page replaces the old list instead of being appended;
                            // a loadMoreFeeds response still in flight then finds a different last
                            // element and is dropped.
                            feeds.clear();
                            feeds.addAll(result);
                            // A new adapter is built from this fragment rather than from a list,
                            // and setting it resets the grid's scroll position.
                            adapter = new PhotoGridAdapter(SearchFragment.this);
                            gridView.setAdapter(adapter);
                            // Example: 12 posts back means fewer than a full page of 18, so
                            // reachedEnd is set and loadMoreFeeds fetches nothing more.
                            if (feeds.size() < 18) {
                                reachedEnd = true;
                            } else {
                                reachedEnd = false;
                            }
                        } else {
                            // The toast needs a context and string resources, so it is shown only
                            // while the fragment is still added; any exception from it is
                            // swallowed.
                            try {
                                if (isAdded())
                                    Toast.makeText(getActivity(), getString(R.string.failed), Toast.LENGTH_SHORT).show();
                            }catch(Exception e){
                            }
                        }
                    }
                });
                // A failed request hides the live row but leaves liveUsers as it was.
                LiveApi.getHotLiveStreams(getActivity(), currentUserId, new LiveStreamCallback() {
                    @Override
                    public void onResult(boolean success, String message,  ArrayList<LiveModel> result) {
                        if (success && result != null) {
                            // An empty result hides the row and empties the earlier liveUsers
                            // list.
                            if (result.size() != 0) {
                                liveUsers.clear();
                                liveUsers.addAll(result);
                                liveLayout.setVisibility(View.VISIBLE);
                                // The three image slots are filled from the front: with 5 streams
                                // the first three thumbnails show; with 2, slot three gets the
                                // placeholder; with 1, slots two and three do.
                                if (result.size()>2) {
                                    ImageLoader.getInstance().displayImage(AppUtils.getCdnUrl("THUMBNAIL_" + liveUsers.get(0).getUserInfo().getPicture()), liveImage1, cardImageOptions);
                                    ImageLoader.getInstance().displayImage(AppUtils.getCdnUrl("THUMBNAIL_" + liveUsers.get(1).getUserInfo().getPicture()), liveImage2, cardImageOptions);
                                    ImageLoader.getInstance().displayImage(AppUtils.getCdnUrl("THUMBNAIL_" + liveUsers.get(2).getUserInfo().getPicture()), liveImage3, cardImageOptions);
                                } else if (result.size()>1) {
                                    ImageLoader.getInstance().displayImage(AppUtils.getCdnUrl("THUMBNAIL_" + liveUsers.get(0).getUserInfo().getPicture()), liveImage1, cardImageOptions);
                                    ImageLoader.getInstance().displayImage(AppUtils.getCdnUrl("THUMBNAIL_" + liveUsers.get(1).getUserInfo().getPicture()), liveImage2, cardImageOptions);
                                    liveImage3.setImageResource(R.drawable.placehold_c);
                                } else {
                                    ImageLoader.getInstance().displayImage(AppUtils.getCdnUrl("THUMBNAIL_" + liveUsers.get(0).getUserInfo().getPicture()), liveImage1, cardImageOptions);
                                    liveImage2.setImageResource(R.drawable.placehold_c);
                                    liveImage3.setImageResource(R.drawable.placehold_c);
                                }
                            }else{
                                liveUsers.clear();
                                liveLayout.setVisibility(View.GONE);
                            }
                        }else{
                            liveLayout.setVisibility(View.GONE);
                        }
                        // The header height can change when a row is shown or hidden, and
                        // getHeight() is only meaningful after layout, so the measurement waits
                        // for the next global layout; the listener removes itself so it runs once.
                        needsHeaderHeight = true;
                        headerView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                            @Override
                            public void onGlobalLayout() {
                                headerView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                                if (needsHeaderHeight) {
                                    ((HeaderGridView) gridView.getRefreshableView()).setHeaderViewHeight(headerView.getHeight());
                                    needsHeaderHeight = false;
                                }
                            }
                        });

                    }
                });
                // Requests up to 50 suggested users, passing Integer.MAX_VALUE in the same cursor
                // position as the post request.
                LiveApi.getExploreSuggestedUsers(getActivity(), currentUserId, Integer.MAX_VALUE, 50, new SuggestedUsersCallback() {
                    @Override
                    public void onResult(boolean success, ArrayList<SuggestedUsersModel> result) {
                        if (success && result != null) {
                            // Unlike the live row, an empty result hides the row but keeps the
                            // previous suggestedUsers list.
                            if (result.size() != 0) {
                                suggestedUsers.clear();
                                suggestedUsers.addAll(result);
                                userLayout.setVisibility(View.VISIBLE);
                                if (result.size()>2) {
                                    ImageLoader.getInstance().displayImage(AppUtils.getCdnUrl("THUMBNAIL_" + suggestedUsers.get(0).getPicture()), userImage1, cardImageOptions);
                                    ImageLoader.getInstance().displayImage(AppUtils.getCdnUrl("THUMBNAIL_" + suggestedUsers.get(1).getPicture()), userImage2, cardImageOptions);
                                    ImageLoader.getInstance().displayImage(AppUtils.getCdnUrl("THUMBNAIL_" + suggestedUsers.get(2).getPicture()), userImage3, cardImageOptions);
                                } else if (result.size()>1) {
                                    ImageLoader.getInstance().displayImage(AppUtils.getCdnUrl("THUMBNAIL_" + suggestedUsers.get(0).getPicture()), userImage1, cardImageOptions);
                                    ImageLoader.getInstance().displayImage(AppUtils.getCdnUrl("THUMBNAIL_" + suggestedUsers.get(1).getPicture()), userImage2, cardImageOptions);
                                    userImage3.setImageResource(R.drawable.placehold_c);
                                } else {
                                    ImageLoader.getInstance().displayImage(AppUtils.getCdnUrl("THUMBNAIL_" + suggestedUsers.get(0).getPicture()), userImage1, cardImageOptions);
                                    userImage2.setImageResource(R.drawable.placehold_c);
                                    userImage3.setImageResource(R.drawable.placehold_c);
                                }
                            }else{
                                userLayout.setVisibility(View.GONE);
                            }
                        }else{
                            userLayout.setVisibility(View.GONE);
                        }
                        needsHeaderHeight = true;
                        headerView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                            @Override
                            public void onGlobalLayout() {
                                headerView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                                if (needsHeaderHeight) {
                                    ((HeaderGridView) gridView.getRefreshableView()).setHeaderViewHeight(headerView.getHeight());
                                    needsHeaderHeight = false;
                                }
                            }
                        });
                    }
                });
        }});

        editLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent();
                intent.setClass(getActivity(), SearchInfoActivity.class);
                startActivity(intent);
            }
        });


        // An empty feeds list means this is the first load for this instance; otherwise the lists
        // kept in fields are redrawn without network calls.
        if (feeds.size() == 0) {
            progressBar.setVisibility(View.VISIBLE);

            // Same first-page request as the refresh; the progress bar replaces the
            // pull-to-refresh spinner here.
            LiveApi.getHotPost(getActivity(), Integer.MAX_VALUE, 18, new FeedCallback() {
                @Override
                public void onResult(boolean success, String message, ArrayList<FeedModel> result) {
                     // The progress bar is hidden whatever the outcome, so a failure does not
                     // leave it spinning.
                     progressBar.setVisibility(View.GONE);
                    if (success && result != null) {
                        // No clear is needed because this branch only runs when feeds was empty.
                        feeds.addAll(result);
                        adapter = new PhotoGridAdapter(SearchFragment.this);
                        gridView.setAdapter(adapter);
                        if (feeds.size() < 18) {
                            reachedEnd = true;
                        } else {
                            reachedEnd = false;
                        }
                    } else {
                        try {
                            // Checks getActivity() rather than isAdded() before showing the
                            // failure toast; an exception from the toast is swallowed.
                            if (getActivity() != null)
                                Toast.makeText(getActivity(), getString(R.string.failed), Toast.LENGTH_SHORT).show();
                        }catch(Exception e){
                        }
                    }
                }
            });
            // Same handling as the refresh callback: a non-empty result replaces liveUsers and
            // fills up to three slots, an empty one clears the list and hides the row, and a
            // failure only hides the row.
            LiveApi.getHotLiveStreams(getActivity(), currentUserId, new LiveStreamCallback() {
                @Override
                public void onResult(boolean success, String message,  ArrayList<LiveModel> result) {
                    if (success && result != null) {
                        if (result.size() != 0) {
                            liveUsers.clear();
                            liveUsers.addAll(result);
                            liveLayout.setVisibility(View.VISIBLE);
                            if (result.size()>2) {
                                ImageLoader.getInstance().displayImage(AppUtils.getCdnUrl("THUMBNAIL_" + liveUsers.get(0).getUserInfo().getPicture()), liveImage1, cardImageOptions);
                                ImageLoader.getInstance().displayImage(AppUtils.getCdnUrl("THUMBNAIL_" + liveUsers.get(1).getUserInfo().getPicture()), liveImage2, cardImageOptions);
                                ImageLoader.getInstance().displayImage(AppUtils.getCdnUrl("THUMBNAIL_" + liveUsers.get(2).getUserInfo().getPicture()), liveImage3, cardImageOptions);
                            } else if (result.size()>1) {
                                ImageLoader.getInstance().displayImage(AppUtils.getCdnUrl("THUMBNAIL_" + liveUsers.get(0).getUserInfo().getPicture()), liveImage1, cardImageOptions);
                                ImageLoader.getInstance().displayImage(AppUtils.getCdnUrl("THUMBNAIL_" + liveUsers.get(1).getUserInfo().getPicture()), liveImage2, cardImageOptions);
                                liveImage3.setImageResource(R.drawable.placehold_c);
                            } else {
                                ImageLoader.getInstance().displayImage(AppUtils.getCdnUrl("THUMBNAIL_" + liveUsers.get(0).getUserInfo().getPicture()), liveImage1, cardImageOptions);
                                liveImage2.setImageResource(R.drawable.placehold_c);
                                liveImage3.setImageResource(R.drawable.placehold_c);
                            }
                        }else{
                            liveUsers.clear();
                            liveLayout.setVisibility(View.GONE);
                        }
                    }else{
                        liveLayout.setVisibility(View.GONE);
                    }
                    // Each of the two header callbacks sets the flag and adds its own listener; if
                    // both listeners run on the same layout pass, only the first updates the
                    // height.
                    needsHeaderHeight = true;
                    headerView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                        @Override
                        public void onGlobalLayout() {
                            headerView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                            if (needsHeaderHeight) {
                                ((HeaderGridView) gridView.getRefreshableView()).setHeaderViewHeight(headerView.getHeight());
                                needsHeaderHeight = false;
                            }
                        }
                    });

                }
            });
            // Same handling as the refresh callback: an empty or failed result hides the row and
            // keeps the earlier suggestedUsers.
            LiveApi.getExploreSuggestedUsers(getActivity(), currentUserId, Integer.MAX_VALUE, 50, new SuggestedUsersCallback() {
                @Override
                public void onResult(boolean success, ArrayList<SuggestedUsersModel> result) {
                    if (success && result != null) {
                        if (result.size() != 0) {
                            suggestedUsers.clear();
                            suggestedUsers.addAll(result);
                            userLayout.setVisibility(View.VISIBLE);
                            if (result.size()>2) {
                                ImageLoader.getInstance().displayImage(AppUtils.getCdnUrl("THUMBNAIL_" + suggestedUsers.get(0).getPicture()), userImage1, cardImageOptions);
                                ImageLoader.getInstance().displayImage(AppUtils.getCdnUrl("THUMBNAIL_" + suggestedUsers.get(1).getPicture()), userImage2, cardImageOptions);
                                ImageLoader.getInstance().displayImage(AppUtils.getCdnUrl("THUMBNAIL_" + suggestedUsers.get(2).getPicture()), userImage3, cardImageOptions);
                            } else if (result.size()>1) {
                                ImageLoader.getInstance().displayImage(AppUtils.getCdnUrl("THUMBNAIL_" + suggestedUsers.get(0).getPicture()), userImage1, cardImageOptions);
                                ImageLoader.getInstance().displayImage(AppUtils.getCdnUrl("THUMBNAIL_" + suggestedUsers.get(1).getPicture()), userImage2, cardImageOptions);
                                userImage3.setImageResource(R.drawable.placehold_c);
                            } else {
                                ImageLoader.getInstance().displayImage(AppUtils.getCdnUrl("THUMBNAIL_" + suggestedUsers.get(0).getPicture()), userImage1, cardImageOptions);
                                userImage2.setImageResource(R.drawable.placehold_c);
                                userImage3.setImageResource(R.drawable.placehold_c);
                            }
                        }else{
                            userLayout.setVisibility(View.GONE);
                        }
                    }else{
                        userLayout.setVisibility(View.GONE);
                    }
                    needsHeaderHeight = true;
                    headerView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                        @Override
                        public void onGlobalLayout() {
                            headerView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                            if (needsHeaderHeight) {
                                ((HeaderGridView) gridView.getRefreshableView()).setHeaderViewHeight(headerView.getHeight());
                                needsHeaderHeight = false;
                            }
                        }
                    });
                }
            });



        } else {
            // Redraw from stored data: a new adapter is set and reachedEnd is recomputed from the
            // stored count; for example, 36 stored posts leave it false.
            progressBar.setVisibility(View.GONE);
            adapter = new PhotoGridAdapter(SearchFragment.this);
            gridView.setAdapter(adapter);
            if (feeds.size() < 18) {
                reachedEnd = true;
            } else {
                reachedEnd = false;
            }
            // The rows are rebuilt with the same three-slot rule as the network callbacks, with
            // the size checks applied to the stored lists.
            if (liveUsers.size() != 0) {
                liveLayout.setVisibility(View.VISIBLE);
                if (liveUsers.size()>2) {
                    ImageLoader.getInstance().displayImage(AppUtils.getCdnUrl("THUMBNAIL_" + liveUsers.get(0).getUserInfo().getPicture()), liveImage1, cardImageOptions);
                    ImageLoader.getInstance().displayImage(AppUtils.getCdnUrl("THUMBNAIL_" + liveUsers.get(1).getUserInfo().getPicture()), liveImage2, cardImageOptions);
                    ImageLoader.getInstance().displayImage(AppUtils.getCdnUrl("THUMBNAIL_" + liveUsers.get(2).getUserInfo().getPicture()), liveImage3, cardImageOptions);
                } else if (liveUsers.size()>1) {
                    ImageLoader.getInstance().displayImage(AppUtils.getCdnUrl("THUMBNAIL_" + liveUsers.get(0).getUserInfo().getPicture()), liveImage1, cardImageOptions);
                    ImageLoader.getInstance().displayImage(AppUtils.getCdnUrl("THUMBNAIL_" + liveUsers.get(1).getUserInfo().getPicture()), liveImage2, cardImageOptions);
                    liveImage3.setImageResource(R.drawable.placehold_c);
                } else {
                    ImageLoader.getInstance().displayImage(AppUtils.getCdnUrl("THUMBNAIL_" + liveUsers.get(0).getUserInfo().getPicture()), liveImage1, cardImageOptions);
                    liveImage2.setImageResource(R.drawable.placehold_c);
                    liveImage3.setImageResource(R.drawable.placehold_c);
                }
            }else{
                liveLayout.setVisibility(View.GONE);
            }
            if (suggestedUsers.size() != 0) {
                userLayout.setVisibility(View.VISIBLE);
                if (suggestedUsers.size()>2) {
                    ImageLoader.getInstance().displayImage(AppUtils.getCdnUrl("THUMBNAIL_" + suggestedUsers.get(0).getPicture()), userImage1, cardImageOptions);
                    ImageLoader.getInstance().displayImage(AppUtils.getCdnUrl("THUMBNAIL_" + suggestedUsers.get(1).getPicture()), userImage2, cardImageOptions);
                    ImageLoader.getInstance().displayImage(AppUtils.getCdnUrl("THUMBNAIL_" + suggestedUsers.get(2).getPicture()), userImage3, cardImageOptions);
                } else if (suggestedUsers.size()>1) {
                    ImageLoader.getInstance().displayImage(AppUtils.getCdnUrl("THUMBNAIL_" + suggestedUsers.get(0).getPicture()), userImage1, cardImageOptions);
                    ImageLoader.getInstance().displayImage(AppUtils.getCdnUrl("THUMBNAIL_" + suggestedUsers.get(1).getPicture()), userImage2, cardImageOptions);
                    userImage3.setImageResource(R.drawable.placehold_c);
                } else {
                    ImageLoader.getInstance().displayImage(AppUtils.getCdnUrl("THUMBNAIL_" + suggestedUsers.get(0).getPicture()), userImage1, cardImageOptions);
                    userImage2.setImageResource(R.drawable.placehold_c);
                    userImage3.setImageResource(R.drawable.placehold_c);
                }
            }else{
                userLayout.setVisibility(View.GONE);
            }
            // The header height is re-measured after the next layout, just as after a network
            // update.
            needsHeaderHeight = true;
            headerView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    headerView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                    if (needsHeaderHeight) {
                        ((HeaderGridView)gridView.getRefreshableView()).setHeaderViewHeight(headerView.getHeight());
                        needsHeaderHeight = false;
                    }
                }
            });
        }

        // Both option sets are built after the requests above have been sent; the image calls read
        // whatever these fields hold when they run.
        smallImageOptions = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.placehold_s)
                .showImageForEmptyUri(R.drawable.placehold_s)
                .showImageOnFail(R.drawable.placehold_s)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .build();

        // Used for every live and suggested-user thumbnail; RGB_565 decodes bitmaps without an
        // alpha channel, at two bytes per pixel.
        cardImageOptions = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.placehold_c)
                .showImageForEmptyUri(R.drawable.placehold_c)
                .showImageOnFail(R.drawable.placehold_c)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .build();
    }

    /**
     * Fetches the next page of 18 posts older than the last one shown and appends it; refresh=true
     * clears reachedEnd so the fetch happens even after a short page.
     */
    public void loadMoreFeeds(boolean refresh) {
        // A call made while a request is in flight is ignored entirely, including its refresh
        // flag.
        if (!loadingMore) {
            if (refresh) {
                reachedEnd = false;
            }
            if (!reachedEnd) {
                loadingMore = true;

                // Requires feeds to be non-empty; on an empty list feeds.get(-1) throws
                // IndexOutOfBoundsException.
                final FeedModel lastFeed = feeds.get(feeds.size() - 1);
                // The last post's timestamp is the cursor, so the server returns the posts that
                // follow it.
                LiveApi.getHotPost(getActivity(), lastFeed.getTimestamp(), 18, new FeedCallback() {
                    @Override
                    public void onResult(boolean success, String message, ArrayList<FeedModel> result) {
                        // Reset first, so a failed or discarded response still allows the next
                        // call.
                        loadingMore = false;
                        if (success && result != null) {
                            // The page is appended only if the last post is still the same object
                            // as when the request was sent; a pull-to-refresh in between replaces
                            // the list, and the stale page is dropped. An empty page changes
                            // nothing, so reachedEnd keeps its value.
                            if (result.size() != 0 && !feeds.isEmpty() && feeds.get(feeds.size() - 1) == lastFeed) {
                                feeds.addAll(result);
                                // Unlike the first load, this tests the page size, not the list
                                // size: 18 posts plus a page of 7 gives 25 and sets reachedEnd.
                                if (result.size() < 18) {
                                    reachedEnd = true;
                                } else {
                                    reachedEnd = false;
                                }
                                // The existing adapter is notified instead of being replaced, so
                                // the grid keeps its scroll position.
                                if (adapter != null) {
                                    adapter.notifyDataSetChanged();
                                }
                            }
                        } else if (isAdded()) {
                            // Reached only on a failed or null response, and only while the
                            // fragment is added, since getString needs it attached.
                            Toast.makeText(getActivity(), getString(R.string.failed), Toast.LENGTH_SHORT).show();
                        }
                    }
                });
            }
        }
    }

    /**
     * When the application reports a notification, the post at currentIndex has its author marked
     * as followed.
     */
    @Override
    public void onResume() {
        super.onResume();
        // Nothing happens when feeds is empty, and the notification flag then stays set for a
        // later resume.
        if(app.isNotified() && feeds != null && feeds.size() != 0){
            // The flag is cleared only when currentIndex is within range; otherwise it stays set
            // and is checked again on the next resume.
            if(feeds.size() > currentIndex){
                feeds.get(currentIndex).getUserInfo().setIsFollowing(1);
                app.setNotified(false);
            }
        }
    }

    /**
     * Adds nothing to the base behaviour; requests still in flight keep running and update the
     * fields when they return.
     */
    @Override
    public void onPause() {
        super.onPause();
    }
}
