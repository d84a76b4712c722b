/*
 * Hosts a paged view of revenue data with a SmartTabLayout and three custom tab labels. Tapping a
 * label moves the pager, and selecting a page recolours the labels so only the active one uses the
 * main colour. The page listener is registered before the labels are looked up, so it relies on no
 * page being selected before the assignments at the end of onCreate. Until a page is selected, the
 * labels keep the colours set in the layout.
 */
package com.ixberel.story17;

import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ogaclejapan.smarttablayout.SmartTabLayout;

public class RevenueDateActivity extends AppBaseActivity {

    /**
     * Gives the anonymous listeners a direct handle on this activity for finish() and label
     * access.
     */
    RevenueDateActivity activity = this;

    /**
     * Assigned only near the end of onCreate, after the page listener that reads them has been
     * registered.
     */
    TextView firstTab, secondTab, thirdTab;
    ViewPager viewPager;

    private Story17Application app;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.revenue_date_activity);

        try {
            if(Build.VERSION.SDK_INT >= 21) {
                Window window = activity.getWindow();
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                window.setStatusBarColor(getResources().getColor(R.color.status_bar_color));
            }
        } catch(Exception e) {
        }

        app = (Story17Application) getApplication();

        setupTitleBar();

        viewPager = findViewById(R.id.viewpager);
        // The pages come from RevenuePagerAdapter; the label handlers and the switch below assume
        // positions 0 to 2.
        viewPager.setAdapter(new RevenuePagerAdapter(this, activity.getSupportFragmentManager()));

        SmartTabLayout viewPagerTab = findViewById(R.id.viewpagertab);
        // Binds the tab strip to the pager before the change listener is attached.
        viewPagerTab.setViewPager(viewPager);

        viewPagerTab.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Each case sets the selected label to the main colour and the other two to the
                // secondary text colour; any position outside 0 to 2 leaves the colours unchanged.
                switch(position) {
                    case 0:
                        activity.firstTab.setTextColor(activity.getResources().getColor(R.color.main_color));
                        activity.secondTab.setTextColor(activity.getResources().getColor(R.color.second_main_text_color));
                        activity.thirdTab.setTextColor(activity.getResources().getColor(R.color.second_main_text_color));
                        break;
                    case 1:
                        activity.firstTab.setTextColor(activity.getResources().getColor(R.color.second_main_text_color));
                        activity.secondTab.setTextColor(activity.getResources().getColor(R.color.main_color));
                        activity.thirdTab.setTextColor(activity.getResources().getColor(R.color.second_main_text_color));
                        break;
                    case 2:
                        activity.firstTab.setTextColor(activity.getResources().getColor(R.color.second_main_text_color));
                        activity.secondTab.setTextColor(activity.getResources().getColor(R.color.second_main_text_color));
                        activity.thirdTab.setTextColor(activity.getResources().getColor(R.color.main_color));
                        break;
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        // Each label moves the pager to its index; the page change then fires onPageSelected
        // above, so recolouring happens there rather than in these handlers.
        firstTab = findViewById(R.id.tab1);
        firstTab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                viewPager.setCurrentItem(0);
            }
        });

        secondTab = findViewById(R.id.tab2);
        secondTab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                viewPager.setCurrentItem(1);
            }
        });

        thirdTab = findViewById(R.id.tab3);
        thirdTab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                viewPager.setCurrentItem(2);
            }
        });


    }

    /**
     * Sets the data title on the shared title bar and shows a back arrow that finishes this
     * screen.
     */
    private void setupTitleBar() {
        RelativeLayout titleBar = findViewById(R.id.title_bar);
        titleBar.setBackgroundResource(R.drawable.actionbar_normal);

        TextView title = findViewById(R.id.title_name);
        title.setText(getString(R.string.revenue_data));
        title.setTextColor(Color.WHITE);

        ImageView backBtn = findViewById(R.id.img_left);
        backBtn.setImageResource(R.drawable.btn_rrow_selector);
        backBtn.setVisibility(View.VISIBLE);
        backBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.finish();
            }
        });
    }

}
