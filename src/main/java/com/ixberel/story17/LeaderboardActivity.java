/*
 * Shows a leaderboard screen with five ranking pages in a ViewPager, one each for the "hourly",
 * "daily", "weekly", "monthly" and "yearly" periods, with a SmartTabLayout and five clickable text
 * tabs. onCreate styles the status bar, fills the title bar, inflates one list page per period,
 * wires tabs and pager together and attaches the adapter. The adapter asks
 * LiveApi.getLikeLeaderboard for a period's ranking when that page is instantiated and its cached
 * list is still empty, so later visits reuse the stored users. Position is the shared key: index i
 * in pageViews, the tab that calls setCurrentItem(i) and the adapter branch for i all mean the
 * same period.
 */
package com.ixberel.story17;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.ixberel.story17.model.UserModel;
import com.ogaclejapan.smarttablayout.SmartTabLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * The pages, their cached user lists and the tab views are all fields of the activity, so the
 * pager adapter and the listeners created in onCreate share one set of state.
 */
public class LeaderboardActivity extends BaseActivity {

    /**
     * Anonymous listeners and the adapter use this field to reach the activity, because inside
     * them `this` is the inner object.
     */
    LeaderboardActivity activity = this;
    ViewPager viewPager;
    /**
     * Holds the five page views in pager order; the adapter's getCount and its position branches
     * both rely on this order and size.
     */
    List<View> pageViews;
    private View hourlyPage;
    private View dailyPage;
    private View weeklyPage;
    private View monthlyPage;
    private View yearlyPage;
    LayoutInflater inflater;
    TextView hourlyTab;
    TextView dailyTab;
    TextView weeklyTab;
    TextView monthlyTab;
    TextView yearlyTab;
    private SmartTabLayout tabLayout;
    DisplayImageOptions imageOptions;

    /**
     * Twenty-eight drawable ids, colorheart_1 through colorheart_28, in ascending order.
     */
    int[] heartDrawables = new int[] {R.drawable.colorheart_1, R.drawable.colorheart_2, R.drawable.colorheart_3, R.drawable.colorheart_4, R.drawable.colorheart_5,
            R.drawable.colorheart_6, R.drawable.colorheart_7, R.drawable.colorheart_8, R.drawable.colorheart_9, R.drawable.colorheart_10,
            R.drawable.colorheart_11, R.drawable.colorheart_12, R.drawable.colorheart_13, R.drawable.colorheart_14, R.drawable.colorheart_15,
            R.drawable.colorheart_16, R.drawable.colorheart_17, R.drawable.colorheart_18, R.drawable.colorheart_19, R.drawable.colorheart_20,
            R.drawable.colorheart_21, R.drawable.colorheart_22, R.drawable.colorheart_23, R.drawable.colorheart_24, R.drawable.colorheart_25,
            R.drawable.colorheart_26, R.drawable.colorheart_27, R.drawable.colorheart_28};

    /**
     * One cache per period, filled from the network callback. An empty list means nothing has been
     * stored yet, so the adapter requests it again the next time that page is instantiated.
     */
    ArrayList<UserModel> hourlyUsers = new ArrayList<>();
    ArrayList<UserModel> dailyUsers = new ArrayList<>();
    ArrayList<UserModel> weeklyUsers = new ArrayList<>();
    ArrayList<UserModel> monthlyUsers = new ArrayList<>();
    ArrayList<UserModel> yearlyUsers = new ArrayList<>();

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before any findViewById below, including those in initTitleBar.
        setContentView(R.layout.leaderboard_activity);

        // Status bar tinting is best-effort: any exception here is caught and ignored, so the
        // screen still opens with the default bar.
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                Window window = activity.getWindow();
                // setStatusBarColor only takes effect when the window draws system bar backgrounds
                // and the status bar is not translucent, hence the flag set and clear first.
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                window.setStatusBarColor(getResources().getColor(R.color.status_bar_color));
            }

        }catch (Exception e){
        }

        inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        initTitleBar();

        getLayoutInflater();

        LayoutInflater mLi = LayoutInflater.from(activity);
        // Each period gets its own inflated copy, because one view cannot sit in the pager twice.
        // The parent is null because the pager adds each page itself in instantiateItem.
        hourlyPage = mLi.inflate(R.layout.leaderboard_list, null);
        dailyPage = mLi.inflate(R.layout.leaderboard_list, null);
        weeklyPage = mLi.inflate(R.layout.leaderboard_list, null);
        monthlyPage = mLi.inflate(R.layout.leaderboard_list, null);
        yearlyPage = mLi.inflate(R.layout.leaderboard_list, null);
        pageViews = new ArrayList<View>();
        pageViews.add(hourlyPage);
        pageViews.add(dailyPage);
        pageViews.add(weeklyPage);
        pageViews.add(monthlyPage);
        pageViews.add(yearlyPage);

        viewPager = (ViewPager) findViewById(R.id.viewpager);
        tabLayout = (SmartTabLayout) findViewById(R.id.viewpagertab);
        // The listener is registered on the tab strip, which passes pager page events on once
        // setViewPager links the two below. The tab fields it uses are assigned further down,
        // before any page event can occur.
        tabLayout.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            // Highlights the selected tab in main_color and resets the other four to
            // second_main_text_color. Positions outside 0–4 change nothing. The first page shown
            // is not reported here, so its tab keeps whatever color the layout gives it.
            @Override public void onPageSelected(int position) {
                switch(position){
                    case 0 : {
                        hourlyTab.setTextColor(getResources().getColor(R.color.main_color));
                        dailyTab.setTextColor(getResources().getColor(R.color.second_main_text_color));
                        weeklyTab.setTextColor(getResources().getColor(R.color.second_main_text_color));
                        monthlyTab.setTextColor(getResources().getColor(R.color.second_main_text_color));
                        yearlyTab.setTextColor(getResources().getColor(R.color.second_main_text_color));
                        break;
                    }
                    case 1 : {
                        hourlyTab.setTextColor(getResources().getColor(R.color.second_main_text_color));
                        dailyTab.setTextColor(getResources().getColor(R.color.main_color));
                        weeklyTab.setTextColor(getResources().getColor(R.color.second_main_text_color));
                        monthlyTab.setTextColor(getResources().getColor(R.color.second_main_text_color));
                        yearlyTab.setTextColor(getResources().getColor(R.color.second_main_text_color));
                        break;
                    }
                    case 2 : {
                        hourlyTab.setTextColor(getResources().getColor(R.color.second_main_text_color));
                        dailyTab.setTextColor(getResources().getColor(R.color.second_main_text_color));
                        weeklyTab.setTextColor(getResources().getColor(R.color.main_color));
                        monthlyTab.setTextColor(getResources().getColor(R.color.second_main_text_color));
                        yearlyTab.setTextColor(getResources().getColor(R.color.second_main_text_color));
                        break;
                    }
                    case 3 : {
                        hourlyTab.setTextColor(getResources().getColor(R.color.second_main_text_color));
                        dailyTab.setTextColor(getResources().getColor(R.color.second_main_text_color));
                        weeklyTab.setTextColor(getResources().getColor(R.color.second_main_text_color));
                        monthlyTab.setTextColor(getResources().getColor(R.color.main_color));
                        yearlyTab.setTextColor(getResources().getColor(R.color.second_main_text_color));
                        break;
                    }
                    case 4 : {
                        hourlyTab.setTextColor(getResources().getColor(R.color.second_main_text_color));
                        dailyTab.setTextColor(getResources().getColor(R.color.second_main_text_color));
                        weeklyTab.setTextColor(getResources().getColor(R.color.second_main_text_color));
                        monthlyTab.setTextColor(getResources().getColor(R.color.second_main_text_color));
                        yearlyTab.setTextColor(getResources().getColor(R.color.main_color));
                        break;
                    }
                }
            }

            @Override public void onPageScrollStateChanged(int state) {

            }
        });

        // Each text tab moves the pager to its fixed position. The resulting page selection
        // triggers onPageSelected, which recolors the tabs; for example, tapping tab3 selects
        // position 2, the weekly page.
        hourlyTab = (TextView) findViewById(R.id.tab1);hourlyTab.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View views) {
                viewPager.setCurrentItem(0);
            }
        });
        dailyTab = (TextView) findViewById(R.id.tab2);dailyTab.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View views) {
                viewPager.setCurrentItem(1);
            }
        });
        weeklyTab = (TextView) findViewById(R.id.tab3);weeklyTab.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View views) {
                viewPager.setCurrentItem(2);
            }
        });
        monthlyTab = (TextView) findViewById(R.id.tab4);monthlyTab.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View views) {
                viewPager.setCurrentItem(3);
            }
        });
        yearlyTab = (TextView) findViewById(R.id.tab5);yearlyTab.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View views) {
                viewPager.setCurrentItem(4);
            }
        });

        // The adapter is a field initializer, so it already exists when onCreate runs. Attaching
        // it makes the pager instantiate the current page and its neighbours, which starts their
        // ranking requests.
        viewPager.setAdapter(pagerAdapter);
        tabLayout.setViewPager(viewPager);

        // These options are built once per activity. They show the small profile placeholder while
        // loading, for an empty URI and on failure, and cache images in memory and on disk.
        // RGB_565 uses two bytes per pixel instead of four and drops alpha.
        imageOptions = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.placehold_profile_s)
                .showImageForEmptyUri(R.drawable.placehold_profile_s)
                .showImageOnFail(R.drawable.placehold_profile_s)
                .cacheInMemory(true).cacheOnDisk(true).bitmapConfig(Bitmap.Config.RGB_565).build();

    }

    /**
     * Fills the shared title bar layout: the action bar background, the white leaderboard title
     * and a visible left arrow that closes the activity.
     */
    private void initTitleBar(){
        RelativeLayout titleBar = (RelativeLayout) findViewById(R.id.title_bar);
        titleBar.setBackgroundResource(R.drawable.actionbar_normal);

        TextView title = (TextView) findViewById(R.id.title_name);
        title.setText(getString(R.string.leaderboard_title));
        title.setTextColor(Color.WHITE);

        ImageView btnLeft = (ImageView) findViewById(R.id.img_left);
        btnLeft.setImageResource(R.drawable.btn_rrow_selector);
        btnLeft.setVisibility(View.VISIBLE);
        btnLeft.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                // finish() ends this screen and returns to whatever activity is below it in the
                // back stack.
                activity.finish();
            }
        });

    }

    // one page per period; each page loads its ranking the first time it is shown
    private PagerAdapter pagerAdapter = new PagerAdapter(){
        // Five pages, matching the four explicit branches plus the yearly else branch in
        // instantiateItem.
        @Override public int getCount() {
            return activity.pageViews.size();
        }

        @Override public boolean isViewFromObject(View paramView, Object paramObject) {
            // instantiateItem returns the page view itself as the key, so identity is the correct
            // match.
            return (paramView == paramObject);
        }

        @Override public int getItemPosition(Object object) {
            // The default result is POSITION_UNCHANGED, so notifyDataSetChanged never rebuilds
            // existing pages.
            return super.getItemPosition(object);
        }

        @Override public void destroyItem(ViewGroup paramViewGroup, int paramInt, Object paramObject) {
            // Only detaches the page from the pager. The view stays in pageViews and the user list
            // stays cached, so re-instantiating the page reuses both without inflating again.
            paramViewGroup.removeView((View) activity.pageViews.get(paramInt));
        }
        // Pages are chosen by position: 0 hourly, 1 daily, 2 weekly, 3 monthly, and anything else
        // yearly. Each branch adds the cached page view, then either shows the cached list or
        // requests the ranking, and returns the same view it added.
        @Override public Object instantiateItem(ViewGroup paramViewGroup, int paramInt) {
            Object object;

            if(paramInt == 0){

                paramViewGroup.addView((View)activity.pageViews.get(paramInt));
                final View view = (View) activity.pageViews.get(paramInt);
                final ListView myListView = (ListView) view.findViewById(R.id.list);
                final ProgressBar progressBar = (ProgressBar) view.findViewById(R.id.progress);
                // An empty cache triggers a request with the stored USER_ID (empty string if none
                // was saved), the arguments 0 and 100, and the period key. The progress bar stays
                // visible until the callback runs.
                if (hourlyUsers.size() == 0) {
                    progressBar.setVisibility(View.VISIBLE);
                    LiveApi.getLikeLeaderboard(activity,  AppUtils.preferences.getString("USER_ID", ""), 0, 100, "hourly", new UserListRefreshListener() {
                        @Override public void onResult(boolean success, String message, ArrayList<UserModel> hourlyRankings) {
                            // The spinner is hidden on every result, including failures. A failed,
                            // null or empty result leaves the list blank and the cache empty, so
                            // the next instantiation of this page asks again.
                            progressBar.setVisibility(View.GONE);

                            if (success && hourlyRankings != null && hourlyRankings.size() != 0) {
                                // The cache is cleared before copying so that, if it was filled in
                                // the meantime, the ranking is replaced rather than appended
                                // twice.
                                hourlyUsers.clear();
                                hourlyUsers.addAll(hourlyRankings);
                                myListView.setAdapter(new LeaderboardAdapter(activity, hourlyUsers));
                            }

                        }
                    });
                }else{
                    // A non-empty cache is shown right away with a fresh adapter and no network
                    // call, for example when the hourly page returns after being destroyed.
                    myListView.setAdapter(new LeaderboardAdapter(activity, hourlyUsers));
                }
                object = activity.pageViews.get(paramInt);

            }else if(paramInt == 1){
                paramViewGroup.addView((View)activity.pageViews.get(paramInt));
                final View view = (View) activity.pageViews.get(paramInt);
                final ListView myListView = (ListView) view.findViewById(R.id.list);
                final ProgressBar progressBar = (ProgressBar) view.findViewById(R.id.progress);
                if (dailyUsers.size() == 0) {
                    progressBar.setVisibility(View.VISIBLE);
                    // Same flow as position 0, using the "daily" key and the dailyUsers cache.
                    LiveApi.getLikeLeaderboard(activity,  AppUtils.preferences.getString("USER_ID", ""), 0, 100, "daily", new UserListRefreshListener() {
                        @Override public void onResult(boolean success, String message, ArrayList<UserModel> dailyRankings) {
                            progressBar.setVisibility(View.GONE);

                            // Only a successful, non-empty result replaces the cache and binds the
                            // list; otherwise the page stays blank and is fetched again later.
                            if (success && dailyRankings != null && dailyRankings.size() != 0) {
                                dailyUsers.clear();
                                dailyUsers.addAll(dailyRankings);
                                myListView.setAdapter(new LeaderboardAdapter(activity, dailyUsers));
                            }

                        }
                    });
                }else{
                    myListView.setAdapter(new LeaderboardAdapter(activity, dailyUsers));
                }
                object = activity.pageViews.get(paramInt);

            }else if(paramInt == 2){
                paramViewGroup.addView((View)activity.pageViews.get(paramInt));
                final View view = (View) activity.pageViews.get(paramInt);
                final ListView myListView = (ListView) view.findViewById(R.id.list);
                final ProgressBar progressBar = (ProgressBar) view.findViewById(R.id.progress);
                if (weeklyUsers.size() == 0) {
                    progressBar.setVisibility(View.VISIBLE);
                    // Same flow as position 0, using the "weekly" key and the weeklyUsers cache.
                    LiveApi.getLikeLeaderboard(activity,  AppUtils.preferences.getString("USER_ID", ""), 0, 100, "weekly", new UserListRefreshListener() {
                        @Override public void onResult(boolean success, String message, ArrayList<UserModel> weeklyRankings) {
                            progressBar.setVisibility(View.GONE);

                            if (success && weeklyRankings != null && weeklyRankings.size() != 0) {
                                weeklyUsers.clear();
                                weeklyUsers.addAll(weeklyRankings);
                                myListView.setAdapter(new LeaderboardAdapter(activity, weeklyUsers));
                            }

                        }
                    });
                }else{
                    myListView.setAdapter(new LeaderboardAdapter(activity, weeklyUsers));
                }
                object = activity.pageViews.get(paramInt);

            }else if(paramInt == 3){
                paramViewGroup.addView((View)activity.pageViews.get(paramInt));
                final View view = (View) activity.pageViews.get(paramInt);
                final ListView myListView = (ListView) view.findViewById(R.id.list);
                final ProgressBar progressBar = (ProgressBar) view.findViewById(R.id.progress);
                if (monthlyUsers.size() == 0) {
                    progressBar.setVisibility(View.VISIBLE);
                    // Same flow as position 0, using the "monthly" key and the monthlyUsers cache.
                    LiveApi.getLikeLeaderboard(activity,  AppUtils.preferences.getString("USER_ID", ""), 0, 100, "monthly", new UserListRefreshListener() {
                        @Override public void onResult(boolean success, String message, ArrayList<UserModel> monthlyRankings) {
                            progressBar.setVisibility(View.GONE);

                            if (success && monthlyRankings != null && monthlyRankings.size() != 0) {
                                monthlyUsers.clear();
                                monthlyUsers.addAll(monthlyRankings);
                                myListView.setAdapter(new LeaderboardAdapter(activity, monthlyUsers));
                            }

                        }
                    });
                }else{
                    myListView.setAdapter(new LeaderboardAdapter(activity, monthlyUsers));
                }
                object = activity.pageViews.get(paramInt);

            }else{
                // Reached for position 4 and for any other position not matched above; getCount
                // keeps valid positions within 0–4.
                paramViewGroup.addView((View)activity.pageViews.get(paramInt));
                final View view = (View) activity.pageViews.get(paramInt);
                final ListView myListView = (ListView) view.findViewById(R.id.list);
                final ProgressBar progressBar = (ProgressBar) view.findViewById(R.id.progress);
                if (yearlyUsers.size() == 0) {
                    progressBar.setVisibility(View.VISIBLE);
                    // Same flow as position 0, using the "yearly" key and the yearlyUsers cache.
                    LiveApi.getLikeLeaderboard(activity,  AppUtils.preferences.getString("USER_ID", ""), 0, 100, "yearly", new UserListRefreshListener() {
                        @Override public void onResult(boolean success, String message, ArrayList<UserModel> yearlyRankings) {
                            progressBar.setVisibility(View.GONE);

                            if (success && yearlyRankings != null && yearlyRankings.size() != 0) {
                                yearlyUsers.clear();
                                yearlyUsers.addAll(yearlyRankings);
                                myListView.setAdapter(new LeaderboardAdapter(activity, yearlyUsers));
                            }

                        }
                    });
                }else{
                    myListView.setAdapter(new LeaderboardAdapter(activity, yearlyUsers));
                }
                object = activity.pageViews.get(paramInt);

            }

            // Every branch sets object to the page view it added, which isViewFromObject later
            // matches by identity.
            return object;

        }
    };


}
