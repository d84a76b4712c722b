/*
 * Runs a five-page intro carousel and then hands off to LoginMenuActivity. onCreate inflates one
 * page view per intro image from the same layout, and the adapter attaches or detaches those views
 * and sets each page's image as the pager asks for it. A page change recolors the indicator dots
 * and, on the last page, swaps the skip button for the start button. Skip, start and the back key
 * all store "about" = "ok" in the "settings" preferences, start the login screen and finish this
 * activity.
 */
package com.ixberel.story17;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;

import java.util.ArrayList;
import java.util.List;

public class AboutAppActivity extends BaseActivity {
    /**
     * Obtained in onCreate before the page views are inflated.
     */
    private LayoutInflater inflater;
    // 手機容器：裝每一頁 view
    private ViewPager viewPager;
    // 区域滚动标
    private ImageView indicator1, indicator2, indicator3, indicator4, indicator5;
    /**
     * Assigned after the page listener is registered; this works because that listener only runs
     * after onCreate returns.
     */
    Button skipButton;
    Button startButton;
    // 儲存操作的每一頁 view
    List<View> pageViews;
    /**
     * Alias used inside the anonymous listeners.
     */
    AboutAppActivity self = this;

    /**
     * The array length sets the page count and the last-page index. updateIndicators only handles
     * indexes 0–4, so a sixth image would leave all dots gray on its page.
     */
    int[] introImages = {
            R.drawable.intro_01,
            R.drawable.intro_02,
            R.drawable.intro_03,
            R.drawable.intro_04,
            R.drawable.intro_05
    };

    int currentPage = 0;

    // ViewPager的PagerAdapter
    private PagerAdapter pagerAdapter = new PagerAdapter() {
        // 获得當前螢幕的view數量
        @Override
        public int getCount() {
            // pageViews is filled before setAdapter, so it is never null when the pager asks.
            return pageViews.size();
        }

        // 判断要顯示的view是否是建立物件回傳的view
        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            // instantiateItem returns the page view itself as the key, so identity comparison is
            // enough.
            return arg0 == arg1;
        }

        @Override
        public int getItemPosition(Object object) {
            // The default returns POSITION_UNCHANGED, so existing pages are kept on
            // notifyDataSetChanged.
            return super.getItemPosition(object);
        }

        // 從ViewPager手機容器中刪除當前指向的位置
        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Only detaches the view; the same object is re-added when the page is instantiated
            // again.
            container.removeView(pageViews.get(position));
        }

        // 初始化建立position所指向頁面view物件
        @Override
        public Object instantiateItem(ViewGroup container, int position) {

            // The image is reassigned each time a page is re-instantiated.
            container.addView(pageViews.get(position));
            ((ImageView) pageViews.get(position).findViewById(R.id.img)).setImageResource(introImages[position]);
            return pageViews.get(position);
        }

    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.about_activity);

        try {
            // Status-bar coloring needs API 21. Any exception is swallowed, leaving the default
            // status bar.
            if (Build.VERSION.SDK_INT >= 21) {
                Window window = self.getWindow();
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                window.setStatusBarColor(self.getResources().getColor(R.color.status_bar_color));
            }
        } catch (Exception ex) {

        }

        inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);

        // 滚动区域初始化
        viewPager = (ViewPager) findViewById(R.id.pic);
        indicator1 = (ImageView) findViewById(R.id.page1);
        indicator2 = (ImageView) findViewById(R.id.page2);
        indicator3 = (ImageView) findViewById(R.id.page3);
        indicator4 = (ImageView) findViewById(R.id.page4);
        indicator5 = (ImageView) findViewById(R.id.page5);
        startButton = (Button) findViewById(R.id.btn);

        // 初始化儲存操作的每一頁的陣列
        pageViews = new ArrayList<View>();

        // 每張介紹圖片新增一個頁面
        for (int i = 0; i < introImages.length; i++) {
            // Inflated with a null parent, so the view stays detached until instantiateItem adds
            // it to the pager.
            pageViews.add(inflater.inflate(R.layout.image_row, null));
        }

        // 綁定委託
        viewPager.setAdapter(pagerAdapter);

        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {

            }

            @Override
            public void onPageSelected(int position) {
                currentPage = position;
                updateIndicators(currentPage);

                // With five images the last index is 4: skip is removed from the layout and start
                // is shown.
                if (currentPage == introImages.length-1){
                    skipButton.setVisibility(View.GONE);
                    startButton.setVisibility(View.VISIBLE);
                } else {
                    skipButton.setVisibility(View.VISIBLE);
                    // INVISIBLE keeps the start button's space in the layout, while GONE removes
                    // the skip button's space.
                    startButton.setVisibility(View.INVISIBLE);
                }
            }

            @Override
            public void onPageScrollStateChanged(int arg0) {

            }
        });


        skipButton = (Button) findViewById(R.id.btn_right);
        skipButton.setText(getString(R.string.skip));
        skipButton.setTextColor(getResources().getColor(R.color.main_color));
        skipButton.setVisibility(View.VISIBLE);
        skipButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Button click
                saveSetting("about", "ok");
                // Saving "about" before navigating records the intro as seen; finish keeps back
                // from returning here.
                Intent intent = new Intent();
                intent.setClass(self, LoginMenuActivity.class);
                AboutAppActivity.this.startActivity(intent);
                self.finish();
            }
        });

        startButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Button click
                saveSetting("about", "ok");
                Intent intent = new Intent();
                intent.setClass(self, LoginMenuActivity.class);
                AboutAppActivity.this.startActivity(intent);
                self.finish();
            }
        });
    }

    // Indicator：五個圖片，每個翻頁同時設定該頁圖片顯示
    final void updateIndicators(int index) {
        indicator1.setImageResource(R.drawable.point_gray);
        indicator2.setImageResource(R.drawable.point_gray);
        indicator3.setImageResource(R.drawable.point_gray);
        indicator4.setImageResource(R.drawable.point_gray);
        indicator5.setImageResource(R.drawable.point_gray);
        switch (index) {
            case 0:
                indicator1.setImageResource(R.drawable.point_green);
                break;
            case 1:
                indicator2.setImageResource(R.drawable.point_green);
                break;
            case 2:
                indicator3.setImageResource(R.drawable.point_green);
                break;
            case 3:
                indicator4.setImageResource(R.drawable.point_green);
                break;
            case 4:
                indicator5.setImageResource(R.drawable.point_green);
                break;
        }
    }

    public void saveSetting(String key, String value) {
        SharedPreferences settings = getSharedPreferences("settings", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putString(key, value);
        // commit writes synchronously on the calling thread, here the UI thread, so the value is
        // stored before navigation.
        editor.commit();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean isReturn;
        // Back follows the same path as skip. Returning true consumes the key, so the default back
        // handling, which would close the activity without saving, never runs.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            saveSetting("about", "ok");
            Intent intent = new Intent();
            intent.setClass(self, LoginMenuActivity.class);
            startActivity(intent);
            self.finish();
            isReturn = true;
        } else
            isReturn = super.onKeyDown(keyCode, event);

        return isReturn;
    }
}
