/*
 * Shows the user's notifications in three swipeable pages: the user's own notifications,
 * notifications about followed users, and system notifications. Each page is a pull-to-refresh
 * list with a progress bar and a no-data image. onActivityCreated inflates the three page views
 * into pages, attaches the pager adapter and tab strip, builds the image options, and starts a
 * follow-request lookup whose result, held in followRequestNotif, is put at the head of the self
 * list. The pager adapter's instantiateItem binds each page's widgets, registers refresh and
 * scroll listeners, and fetches through LiveApi whenever that page's list is empty. onPause
 * empties the lists and onResume forces the pages to rebuild, which makes them reload;
 * loadMoreSelf and loadMoreFollow append further batches of 15.
 */
package com.ixberel.story17;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.Spannable;
import android.text.TextPaint;
import android.text.style.URLSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.content.Intent;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.ixberel.story17.View.SocialTextView;
import com.ixberel.story17.model.NotifiModel;
import com.ixberel.story17.model.SystemNotifModel;
import com.ixberel.story17.model.UserModel;
import com.ogaclejapan.smarttablayout.SmartTabLayout;

import java.util.ArrayList;
import java.util.List;

public class NotifiFragment extends Fragment {

    ImageView systemNoData;
    ProgressBar systemProgress;
    PullToRefreshListView systemList;
    NotifiSystemAdapter systemAdapter;
    /**
     * Lets loadMoreSelf run only one request at a time. It is set before the request and reset
     * when that callback runs; a pull-to-refresh that returns items also resets it.
     */
    Boolean isLoadingSelf = false;
    /**
     * True once a fetch gave fewer than 15 items, after which loadMoreSelf stops requesting.
     * loadMoreSelf(true) clears it before it checks.
     */
    Boolean selfListEnded = false;
    /**
     * Rows of the self page, with followRequestNotif at index 0 when one exists. Each adapter is
     * built from this fragment, and onPause may empty the list.
     */
    public ArrayList<NotifiModel> selfNotifs = new ArrayList();
    ImageView selfNoData;
    ProgressBar selfProgress;
    PullToRefreshListView selfList;
    NotifiAdapter selfAdapter;
    Boolean isLoadingFollow = false;
    Boolean followListEnded = false;
    /**
     * Rows of the follow page; it is filled by the first load or a refresh, extended by
     * loadMoreFollow, and may be emptied by onPause.
     */
    ArrayList<NotifiModel> followNotifs = new ArrayList();
    ImageView followNoData;
    ProgressBar followProgress;
    PullToRefreshListView followList;
    NotifiAdapter2 followAdapter;
    /**
     * System notifications, fetched up to 100 in one call with no paging; onPause may empty it.
     */
    ArrayList<SystemNotifModel> systemNotifs = new ArrayList();
    Story17Application application;
    /**
     * Extra row of type "follow_request" whose message holds the first pending requester's
     * picture. It is null when no requests are pending and is left as it was when the lookup
     * fails.
     */
    NotifiModel followRequestNotif;
    LayoutInflater inflater;
    ViewPager viewPager;
    private View selfView;
    private View followView;
    private View systemView;
    /**
     * The three page views in tab order: self, follow, system. The index decides which branch of
     * instantiateItem builds a page.
     */
    List<View> pages;
    /**
     * Profile, plain and rounded image options, built once in onActivityCreated and held on the
     * fragment that each adapter receives.
     */
    DisplayImageOptions profileImageOptions;
    DisplayImageOptions imageOptions;
    DisplayImageOptions roundedImageOptions;
    TextView firstTab;
    TextView secondTab;
    TextView thirdTab;
    /**
     * When true, onPause keeps the three lists. onResume sets it back to false.
     */
    Boolean needsRefresh = false;

    //讓使用者滑動切頁
    private PagerAdapter pagerAdapter = new PagerAdapter()
    {
        @Override
        public int getCount()
        {
            // This is 3 once onActivityCreated has filled pages. The adapter is set on the pager
            // only after that, because pages is null before then.
            return pages.size();
        }
        @Override
        public boolean isViewFromObject(View arg0, Object arg1)
        {
            // instantiateItem returns the page View itself as the key, so an identity check is
            // enough.
            return arg0 == arg1;
        }

        // Builds the page at position: 0 is the self list, 1 the follow list, and any other
        // position the system list. The branches depend on the order of pages set up in onActivityCreated(Bundle).
        @Override
        public Object instantiateItem(ViewGroup container, int position)
        {
            if (position == 0)
            {
                // The same View objects are reused each time a page is built, so destroyItem must
                // have detached them first. Adding a view that still has a parent throws
                // IllegalStateException.
                container.addView(pages.get(position));
                View view = pages.get(position);

                // The widget fields are rebound on each build. Callbacks that finish later read
                // these fields, so they act on the latest bound views.
                selfNoData = (ImageView) view.findViewById(R.id.nodata);
                selfProgress = (ProgressBar) view.findViewById(R.id.progress);
                selfList = (PullToRefreshListView) view.findViewById(R.id.list);

                //set UI  下拉更新
                selfList.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
                    @Override
                    public void onRefresh(PullToRefreshBase<ListView> listViewe) {

                        // Checks pending follow requests, asking for one user, next to the
                        // notification reload. Both calls start together, so the callback below
                        // uses whatever followRequestNotif holds when it runs.
                        LiveApi.getFollowRequests(getActivity(), Integer.MAX_VALUE, 1, new FollowRequestListener() {
                            @Override
                            public void onResult(boolean success, ArrayList<UserModel> userModels) {

                                if (success == true && userModels != null) {

                                    //size zero
                                    if (userModels.size() == 0) {

                                        followRequestNotif = null;
                                    } else {

                                        if (followRequestNotif != null) {

                                            followRequestNotif = null;
                                        }

                                        followRequestNotif = new NotifiModel();
                                        followRequestNotif.setType("follow_request");
                                        followRequestNotif.setMessage(userModels.get(0).getPicture());
                                    }
                                }
                            }
                        });

                        // Reloads the first 15 self notifications. Integer.MAX_VALUE is passed
                        // where loadMoreSelf passes the last loaded item's timestamp.
                        LiveApi.getNotif(NotifiFragment.this.getActivity(), Integer.MAX_VALUE, 15, new NotifiListListener() {
                            @Override
                            public void onResult(boolean success, String reason, ArrayList<NotifiModel> notifiModels) {

                                // Stops the refresh spinner for every outcome, success or failure.
                                selfList.onRefreshComplete();
                                if (success == true && notifiModels != null) {

                                    //size zero; a pending follow request is still listed alone
                                    if (notifiModels.size() == 0 && followRequestNotif == null) {
                                        selfNoData.setVisibility(View.VISIBLE);
                                        // Old rows are dropped and the current adapter is told, so
                                        // the list shows empty instead of stale rows.
                                        selfNotifs.clear();
                                        if (selfAdapter != null) {
                                            selfAdapter.notifyDataSetChanged();
                                        }
                                    } else {

                                        selfNoData.setVisibility(View.GONE);
                                        selfNotifs.clear();
                                        selfNotifs.addAll(notifiModels);

                                        if (followRequestNotif != null) {

                                            // Index 0 makes the request the first row, and it
                                            // counts toward the size test below.
                                            selfNotifs.add(0, followRequestNotif);
                                        }

                                        if (selfAdapter != null) {

                                            selfAdapter = null;
                                        }
                                        // A new adapter is made on each successful refresh instead
                                        // of notifying the old one.
                                        selfAdapter = new NotifiAdapter(NotifiFragment.this);
                                        selfList.setAdapter(selfAdapter);
                                        isLoadingSelf = false;
                                        selfListEnded = false;

                                        // The test counts the follow-request row. 14 fetched plus
                                        // a request gives 15, so the list stays open for one more
                                        // load-more call; 14 fetched alone gives 14 < 15 and marks
                                        // the list ended.
                                        if (selfNotifs.size() < 15) {

                                            selfListEnded = true;
                                        }
                                    }
                                } else {

                                    selfNoData.setVisibility(View.VISIBLE);
                                    try {
                                        // getString throws IllegalStateException if the fragment
                                        // was detached before the callback ran. The empty catch
                                        // then drops the toast.
                                        Toast.makeText(getActivity(), NotifiFragment.this.getString(R.string.failed), Toast.LENGTH_SHORT).show();
                                    } catch (Exception e) {
                                    }
                                }
                            }
                        });

                    }
                });

                // ImageLoader.getInstance() is one shared instance, so a fling here pauses image
                // loading everywhere until a list goes idle. Touch scrolling leaves the paused or
                // resumed state as it is.
                selfList.setOnScrollListener(new AbsListView.OnScrollListener() {
                    @Override
                    public void onScrollStateChanged(AbsListView absListView, int i) {

                        if (i == AbsListView.OnScrollListener.SCROLL_STATE_FLING) {

                            ImageLoader.getInstance().pause();
                        }

                        if (i == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {

                            ImageLoader.getInstance().resume();
                        }
                    }

                    @Override
                    public void onScroll(AbsListView absListView, int i, int i1, int i2) {
                    }
                });

                // Loads only when the list is empty, as on first display or after onPause cleared
                // it. Otherwise the kept rows stay and the progress bar is hidden.
                if (selfNotifs.size() == 0) {

                    selfProgress.setVisibility(View.VISIBLE);
                    LiveApi.getNotif(NotifiFragment.this.getActivity(), Integer.MAX_VALUE, 15, new NotifiListListener() {
                        @Override
                        public void onResult(boolean success, String reason, ArrayList<NotifiModel> notifiModels) {

                            selfProgress.setVisibility(View.GONE);
                            if (success == true && notifiModels != null) {

                                //size zero; a pending follow request is still listed alone
                                if (notifiModels.size() == 0 && followRequestNotif == null) {
                                    // Unlike a refresh, an empty first load neither clears
                                    // selfNotifs nor notifies an adapter, since this branch only
                                    // runs when selfNotifs was already empty.
                                    selfNoData.setVisibility(View.VISIBLE);
                                } else {

                                    selfNoData.setVisibility(View.GONE);
                                    selfNotifs.clear();
                                    selfNotifs.addAll(notifiModels);

                                    if (followRequestNotif != null) {

                                        selfNotifs.add(0, followRequestNotif);
                                    }
                                    // The adapter takes this fragment. It is set on the list only
                                    // after selfNotifs holds the new rows.
                                    selfAdapter = new NotifiAdapter(NotifiFragment.this);
                                    selfList.setAdapter(selfAdapter);
                                    selfListEnded = false;

                                    if (selfNotifs.size() < 15) {

                                        selfListEnded = true;
                                    }
                                }
                            } else {

                                try {
                                    // The no-data image is set before the toast, so it is shown
                                    // even when getString throws.
                                    selfNoData.setVisibility(View.VISIBLE);
                                    Toast.makeText(getActivity(), NotifiFragment.this.getString(R.string.failed), Toast.LENGTH_SHORT).show();
                                } catch (Exception e) {
                                }
                            }

                        }
                    });
                }else
                    {
                    selfProgress.setVisibility(View.GONE);
                }

                return pages.get(position);
            } else if (position == 1)
                {

                // The follow page follows the self page's steps, without a follow-request row and
                // with NotifiAdapter2 as its adapter.
                container.addView(pages.get(position));

                View view = pages.get(position);

                followNoData = (ImageView) view.findViewById(R.id.nodata);
                followProgress = (ProgressBar) view.findViewById(R.id.progress);
                followList = (PullToRefreshListView) view.findViewById(R.id.list);

                    followList.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
                        @Override
                        public void onRefresh(PullToRefreshBase<ListView> listViewe) {

                            // The refresh asks for the first 15 follow notifications, passing
                            // Integer.MAX_VALUE where loadMoreFollow passes a timestamp.
                            LiveApi.getFriendNotif(NotifiFragment.this.getActivity(), Integer.MAX_VALUE, 15,
                                    new NotificationListCallback() {
                                @Override
                                public void onResult(boolean success, String reason,
                                                     ArrayList<NotifiModel> notifiModels) {

                                    followList.onRefreshComplete();
                                    if (success == true && notifiModels != null) {

                                        //size zero
                                        if (notifiModels.size() == 0) {
                                            followNoData.setVisibility(View.VISIBLE);
                                            followNotifs.clear();
                                            if (followAdapter != null) {
                                                followAdapter.notifyDataSetChanged();
                                            }
                                        } else {

                                            followNoData.setVisibility(View.GONE);
                                            followNotifs.clear();
                                            followNotifs.addAll(notifiModels);

                                            if (followAdapter != null) {

                                                followAdapter = null;
                                            }
                                            followAdapter = new NotifiAdapter2(NotifiFragment.this);
                                            followList.setAdapter(followAdapter);
                                            isLoadingFollow = false;
                                            followListEnded = false;

                                            // With no extra row, only fetched items count: 15
                                            // keeps loading open, while 0 to 14 closes it.
                                            if (followNotifs.size() < 15) {
                                                followListEnded = true;
                                            }
                                        }
                                    } else {

                                        followNoData.setVisibility(View.VISIBLE);
                                        try {
                                            Toast.makeText(getActivity(), NotifiFragment.this.getString(R.string.failed),
                                                    Toast.LENGTH_SHORT).show();
                                        } catch (Exception e) {
                                        }
                                    }
                                }
                            });
                        }
                    });

                    // This uses the same fling-pause and idle-resume handling as the self list.
                    followList.setOnScrollListener(new AbsListView.OnScrollListener() {
                        @Override
                        public void onScrollStateChanged(AbsListView absListView, int i) {

                            if (i == AbsListView.OnScrollListener.SCROLL_STATE_FLING) {
                                ImageLoader.getInstance().pause();
                            }

                            if (i == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
                                ImageLoader.getInstance().resume();
                            }
                        }

                        @Override
                        public void onScroll(AbsListView absListView, int i, int i1, int i2) {
                        }
                    });

                // The first load of this page runs only when followNotifs is empty; on an empty
                // result it leaves the list and adapter as they are.
                if (followNotifs.size() == 0) {

                    followProgress.setVisibility(View.VISIBLE);
                    LiveApi.getFriendNotif(NotifiFragment.this.getActivity(), Integer.MAX_VALUE, 15, new NotificationListCallback() {
                        @Override
                        public void onResult(boolean success, String reason, ArrayList<NotifiModel> notifiModels) {

                            followProgress.setVisibility(View.GONE);
                            if (success == true && notifiModels != null) {

                                //size zero
                                if (notifiModels.size() == 0) {
                                    followNoData.setVisibility(View.VISIBLE);
                                } else {

                                    followNoData.setVisibility(View.GONE);
                                    followNotifs.clear();
                                    followNotifs.addAll(notifiModels);

                                    followAdapter = new NotifiAdapter2(NotifiFragment.this);
                                    followList.setAdapter(followAdapter);
                                    followListEnded = false;
                                    if (followNotifs.size() < 15) {
                                        followListEnded = true;
                                    }
                                }
                            } else {

                                try {
                                    followNoData.setVisibility(View.VISIBLE);
                                    Toast.makeText(getActivity(), NotifiFragment.this.getString(R.string.failed),
                                            Toast.LENGTH_SHORT).show();

                                } catch (Exception e) {

                                }
                            }

                        }
                    });
                    }
                    else
                    {
                    followProgress.setVisibility(View.GONE);
                    }

                return pages.get(position);
            }
            else
            {
                // Any position other than 0 and 1 builds the system page; with three pages that is
                // position 2.
                container.addView(pages.get(position));
                View view = pages.get(position);

                systemNoData = (ImageView) view.findViewById(R.id.nodata);
                systemProgress = (ProgressBar) view.findViewById(R.id.progress);
                systemList = (PullToRefreshListView) view.findViewById(R.id.list);
                systemList.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>()
                {
                @Override
                public void onRefresh(PullToRefreshBase<ListView> refreshView)
                {
                // A refresh fetches up to 100 system notifications in one call; this page has no
                // load-more.
                LiveApi.getSystemNotif(getActivity(),Integer.MAX_VALUE,100,new SystemNotifListListener() {
                @Override
                public void onResult(boolean success, String reason, ArrayList<SystemNotifModel> systemNotifModels) {

                        systemList.onRefreshComplete();

                        // On failure this refresh only stops the spinner, with no toast. On an
                        // empty result it shows the no-data image, and systemNotifs and the
                        // adapter keep their earlier content.
                        if (success == true && systemNotifModels != null) {

                        //size zero
                        if (systemNotifModels.size() == 0) {
                        systemNoData.setVisibility(View.VISIBLE);
                        }else {

                        systemNoData.setVisibility(View.GONE);
                        systemNotifs.clear();
                        systemNotifs.addAll(systemNotifModels);
                        systemAdapter = new NotifiSystemAdapter(NotifiFragment.this);
                        systemList.setAdapter(systemAdapter);
                        }
                        }
                        }
                         });
                }
            });

                    // The first load of the system page runs only when systemNotifs is empty, as
                    // on first display or after onPause.
                    if (systemNotifs.size() == 0) {

            systemProgress.setVisibility(View.VISIBLE);
            LiveApi.getSystemNotif(getActivity(),Integer.MAX_VALUE,100
                    ,new SystemNotifListListener() {
                    @Override
                public void onResult(boolean success, String reason, ArrayList<SystemNotifModel> systemNotifModels)
                {

                systemProgress.setVisibility(View.GONE);
                if (success == true && systemNotifModels != null) {

                //size zero
                if (systemNotifModels.size() == 0) {

                systemNoData.setVisibility(View.VISIBLE);
                } else {

                systemNoData.setVisibility(View.GONE);
                systemNotifs.clear();
                systemNotifs.addAll(systemNotifModels);
                systemAdapter = new NotifiSystemAdapter(NotifiFragment.this);
                systemList.setAdapter(systemAdapter);
                }

                } else {

                try {
                systemNoData.setVisibility(View.VISIBLE);
                Toast.makeText(getActivity(), NotifiFragment.this.getString(R.string.failed),
                Toast.LENGTH_SHORT).show();

                } catch (Exception e) {

                }
                }

                }
                    });
                    }
                    else
                    {

                    systemProgress.setVisibility(View.GONE);
                    }

                    return pages.get(position);
                    }
            }
                @Override
                public void destroyItem(ViewGroup container, int position, Object object)
            {
                // Detaches the page view so that a later instantiateItem can add the same View
                // again.
                container.removeView(pages.get(position));
            }

                @Override
                public int getItemPosition(Object object) {
            // Every page is rebuilt on notifyDataSetChanged, so onResume refetches the lists that
            // onPause cleared.
            return POSITION_NONE;
        }

    };

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        // Only the frame is inflated here. onActivityCreated and setupTitleBar find the pager,
        // tabs and title bar through getView(), which returns this view.
        return inflater.inflate(R.layout.notifi_fragment,container,false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // This cast needs the app's Application class to be Story17Application.
        application = ((Story17Application) getActivity().getApplication());
        inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        setupTitleBar();
        LayoutInflater mLayoutInflater = getActivity().getLayoutInflater();

        mLayoutInflater = LayoutInflater.from(getActivity());
        // The page layouts are inflated once with no parent. The pager adds and removes these same
        // objects for the fragment's life.
        selfView = mLayoutInflater.inflate(R.layout.notifi_self, null);
        followView = mLayoutInflater.inflate(R.layout.notifi_follow, null);
        systemView = mLayoutInflater.inflate(R.layout.notifi_system, null);

        // The order here fixes the positions: 0 self, 1 follow, 2 system, matching the tabs.
        pages = new ArrayList<>();
        pages.add(selfView);
        pages.add(followView);
        pages.add(systemView);

        viewPager = (ViewPager)getView().findViewById(R.id.viewpager);
        // The adapter is set only after pages is filled, since getCount reads pages.size().
        viewPager.setAdapter(pagerAdapter);

        SmartTabLayout viewPagerTab = (SmartTabLayout)getView().findViewById(R.id.viewpagertab);

        viewPagerTab.setViewPager(viewPager);
        // The listener is set on the tab strip, which passes on the pager's events. The tab fields
        // it uses are assigned below, before a page can be chosen.
        viewPagerTab.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {

                // The chosen tab gets main_color and the other two get second_main_text_color.
                // Positions outside 0 to 2 change nothing.
                switch(position)
                {
                    case 0:

                        firstTab.setTextColor(getResources().getColor(R.color.main_color));
                        secondTab.setTextColor(getResources().getColor(R.color.second_main_text_color));
                        thirdTab.setTextColor(getResources().getColor(R.color.second_main_text_color));
                        break;
                    case 1:

                        firstTab.setTextColor(getResources().getColor(R.color.second_main_text_color));
                        secondTab.setTextColor(getResources().getColor(R.color.main_color));
                        thirdTab.setTextColor(getResources().getColor(R.color.second_main_text_color));
                        break;
                    case 2:

                        firstTab.setTextColor(getResources().getColor(R.color.second_main_text_color));
                        secondTab.setTextColor(getResources().getColor(R.color.second_main_text_color));
                        thirdTab.setTextColor(getResources().getColor(R.color.main_color));
                        break;
                    default:
                        break;
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }
        });

        firstTab = (TextView)getView().findViewById(R.id.tab1);
        firstTab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Changing the page fires onPageSelected above, which recolours the tabs.
                viewPager.setCurrentItem(0);
            }
        });

        secondTab = (TextView)getView().findViewById(R.id.tab2);
        secondTab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                viewPager.setCurrentItem(1);
            }
        });

        thirdTab = (TextView)getView().findViewById(R.id.tab3);
        thirdTab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                viewPager.setCurrentItem(2);
            }
        });

        //headicon API
        LiveApi.getFollowRequests(getActivity(), Integer.MAX_VALUE, 1, new FollowRequestListener() {
            @Override
            public void onResult(boolean success, ArrayList<UserModel> userModels) {

                if (success == true && userModels != null) {

                    //size zero
                    if (userModels.size() == 0) {

                        followRequestNotif = null;
                    } else {

                        // Only one user was asked for, so index 0 is the only requester whose
                        // picture is kept.
                        followRequestNotif = new NotifiModel();
                        followRequestNotif.setType("follow_request");
                        followRequestNotif.setMessage(userModels.get(0).getPicture());
                    }
                }
            }
        });

        // The profile placeholder is shown while loading, for an empty URI and on failure. RGB_565
        // uses 2 bytes per pixel instead of 4 and has no alpha.
        profileImageOptions = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.placehold_profile_s)
                .showImageForEmptyUri(R.drawable.placehold_profile_s)
                .showImageOnFail(R.drawable.placehold_profile_s)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .build();

        // These options are like the profile ones but use the general placeholder image.
        imageOptions = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.placehold_s)
                .showImageForEmptyUri(R.drawable.placehold_s)
                .showImageOnFail(R.drawable.placehold_s)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .build();

        // RoundedBitmapDisplayer(90) rounds corners with a 90-pixel radius, so a 180 by 180 image
        // shows as a circle.
        roundedImageOptions = new DisplayImageOptions.Builder()
                .displayer(new com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer(90))
                .showImageOnLoading(R.drawable.placehold_profile_s)
                .showImageForEmptyUri(R.drawable.placehold_profile_s)
                .showImageOnFail(R.drawable.placehold_profile_s)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .build();

        // The cast requires the host to be a MenuActivity; any other host throws
        // ClassCastException. The same holds in onPause() and onResume().
        application.fetchBadges((Context) getActivity(), ((MenuActivity)getActivity()).badgeImage);
    }

    /**
     * getView() must be non-null, so this runs only after onCreateView. It sets white title text,
     * and the left button opens AddFriendActivity.
     */
    private void setupTitleBar() {

        RelativeLayout title_bar = (RelativeLayout)getView().findViewById(R.id.title_bar);

        title_bar.setBackgroundResource(R.drawable.actionbar_normal);

        TextView title_name = (TextView)getView().findViewById(R.id.title_name);
        title_name.setText(getString(R.string.menu_notifi));

        title_name.setTextColor(0xFFFFFFFF);

        ImageView img_left = (ImageView)getView().findViewById(R.id.img_left);
        img_left.setVisibility(View.VISIBLE);
        img_left.setImageResource(R.drawable.btn_addfriend_selector);
        img_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent = new Intent();
                intent.setClass(getActivity(), AddFriendActivity.class);
                startActivity(intent);
            }
        });
    }

    @Override
    public void onPause()
    {
        super.onPause();

        // The lists are kept when needsRefresh or the host's fromCameraMenu is true. Otherwise
        // they are emptied, so each rebuilt page loads again on resume.
        if(!needsRefresh &&
                !((MenuActivity)getActivity()).fromCameraMenu)
        {
            selfNotifs.clear();
            followNotifs.clear();
            systemNotifs.clear();
        }
    }

    @Override
    public void onResume()
    {
        super.onResume();

        // needsRefresh is reset here and fromCameraMenu below, so each flag can skip the clearing
        // in onPause() only once.
        needsRefresh = false;

        // pages stays null until onActivityCreated has run, and this check covers that.
        if(pagerAdapter != null &&
                pages != null &&
                pages.size() != 0)
        {
            // Because getItemPosition returns POSITION_NONE, this drops and rebuilds every page,
            // and the empty lists are fetched again.
            pagerAdapter.notifyDataSetChanged();
        }

        ((MenuActivity) getActivity()).fromCameraMenu = false;
    }

    //讀取
    public void loadMoreSelf(boolean needsClean)
    {
        if(isLoadingSelf)
        {
            return;
        }
        // needsClean only reopens an ended list; it does not clear any rows.
        if(needsClean)
        {
            selfListEnded = false;
        }

        if(selfListEnded)
        {
            return;
        }
        // This is set before the request, so calls made while it is in flight return at once.
        isLoadingSelf = true;
        // selfNotifs must not be empty, because its last item's timestamp is passed here; an empty
        // list throws IndexOutOfBoundsException.
        LiveApi.getNotif(getActivity(), selfNotifs.get(selfNotifs.size() -1).getTimestamp(), 15, new NotifiListListener() {
            @Override
            public void onResult(boolean success, String reason, ArrayList<NotifiModel> notifiModels) {

                // This is cleared first, so a failed or empty fetch lets the next call try again.
                isLoadingSelf = false;
                if (success == true && notifiModels != null) {

                    //size zero
                    if (notifiModels.size() == 0) {

                    } else {

                        // New rows go after the existing ones. An empty result leaves
                        // selfListEnded unchanged, so later calls will request again.
                        selfNotifs.addAll(notifiModels);
                        // The test counts only this batch, not the whole list. A full 15 keeps
                        // loading open, while 7 marks the list ended.
                        if (notifiModels.size() < 15) {
                            selfListEnded = true;
                        }
                        if (selfAdapter != null) {
                            selfAdapter.notifyDataSetChanged();
                        }
                    }
                } else {
                    try {
                        // If the fragment is detached, getString throws and the empty catch drops
                        // the toast.
                        Toast.makeText(getActivity(), NotifiFragment.this.getString(R.string.failed), Toast.LENGTH_SHORT).show();
                    } catch (Exception e) {
                    }
                }
            }
        });
    }


    void removeUnderlines(SocialTextView p_Tv)
    {
        // The cast needs the view's text to be held as a Spannable; plain text throws
        // ClassCastException.
        Spannable p_Text = (Spannable)p_Tv.getText();
        URLSpan[] spans = p_Text.getSpans(0, p_Text.length(), URLSpan.class);

        // Each span's range is read before it is removed, because getSpanStart and getSpanEnd
        // return -1 once a span is detached.
        for(URLSpan span:spans)
        {
            int start = p_Text.getSpanStart(span);
            int end = p_Text.getSpanEnd(span);
            p_Text.removeSpan(span);
            span = new URLSpanline_none(span.getURL());
            // The new span keeps the old URL and covers the same range.
            p_Text.setSpan(span, start, end, 0);
        }

        // Setting the text again makes the view draw the new spans.
        p_Tv.setText(p_Text);
    }

    //去掉底線的URLSpan
    class URLSpanline_none extends URLSpan
    {
        /**
         * The span keeps the given URL, so a tap behaves as the original link.
         */
        public URLSpanline_none(String p_Url)
        {
            super(p_Url);
        }
        @Override
        public void updateDrawState(TextPaint p_Dp)
        {
            // super applies the link colour and the underline. Clearing the underline afterwards
            // keeps the colour and drops only the line.
            super.updateDrawState(p_Dp);
            p_Dp.setUnderlineText(false);
        }
    }

    /**
     * This works as loadMoreSelf does for the follow list, using isLoadingFollow and
     * followListEnded.
     */
    public void loadMoreFollow(boolean needsClean)
    {
        if(isLoadingFollow)
        {
            return;
        }

        if(needsClean)
        {
            followListEnded = false;
        }

        if(followListEnded)
        {
            return;
        }

        isLoadingFollow = true;

        // followNotifs must not be empty, since its last item's timestamp is passed; the call is
        // made with 15 as its count.
        LiveApi.getFriendNotif(getActivity(), followNotifs.get(followNotifs.size() - 1).getTimestamp(), 15, new NotificationListCallback() {
            @Override
            public void onResult(boolean success, String reason, ArrayList<NotifiModel> notifiModels) {

                isLoadingFollow = false;
                if (success == true && notifiModels != null) {

                    //size zero
                    if (notifiModels.size() == 0) {
                    } else {

                        // New rows are appended; an empty result leaves followListEnded unchanged,
                        // so a later call requests again.
                        followNotifs.addAll(notifiModels);
                        // Only this batch counts: 15 keeps loading open, fewer marks the list
                        // ended.
                        if (notifiModels.size() < 15) {
                            followListEnded = true;
                        }
                        if (followAdapter != null) {
                            followAdapter.notifyDataSetChanged();
                        }
                    }
                } else {

                    // A failed fetch leaves followNotifs unchanged, and isLoadingFollow is already
                    // cleared, so a retry can run.
                    try {
                        Toast.makeText(getActivity(), NotifiFragment.this.getString(R.string.failed),
                                Toast.LENGTH_SHORT).show();
                    } catch (Exception e) {
                    }
                }
            }
        });
    }
}
