/*
 * Runs a two-page search screen where one text field drives an account search fragment and a tag
 * search fragment hosted in a ViewPager. onCreate wires the listeners, creates both fragments,
 * attaches the pager and its SmartTabLayout, and opens the soft keyboard last. Each text change
 * goes to the fragment on the visible page. Each page selection repaints the two tab labels and
 * re-runs that page's search with the current text, so a newly shown page is searched with
 * whatever is already typed. The cancel button closes the keyboard and finishes the activity.
 */
package com.ixberel.story17;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.ogaclejapan.smarttablayout.SmartTabLayout;

public class SearchInfoActivity extends AppBaseActivity {

    SearchInfoActivity self = this;

    ViewPager viewPager;
    private SmartTabLayout tabLayout;

    SearchPeopleFragment accountSearcher;
    SearchTagFragment tagSearcher;

    private Button cancelButton;
    TextView tabOne;
    TextView tabTwo;
    EditText searchInput;

    /**
     * Assigned only at the end of onCreate; the cancel handler can still use it because clicks are
     * delivered after onCreate returns.
     */
    InputMethodManager inputMethodManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(com.ixberel.story17.R.layout.search_info_activity);
        // Colours the status bar only on API 21 and above, where setStatusBarColor exists; any
        // exception here is dropped so the layout still loads with the default bar.
        try
        {
            if(Build.VERSION.SDK_INT >= 21){
                Window window = this.getWindow();
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                window.setStatusBarColor(this.getResources().getColor(com.ixberel.story17.R.color.status_bar_color));
            }
        }
        catch(Exception e)
        {

        }
         searchInput = (EditText) findViewById(com.ixberel.story17.R.id.edit);
        cancelButton = (Button) findViewById(com.ixberel.story17.R.id.cancel);

        tabOne = (TextView) findViewById(R.id.tab1);
        // Tapping a label only moves the pager; when the page actually changes, the page listener
        // below recolours the labels and runs the search.
        tabOne.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                viewPager.setCurrentItem(0);
            }
        });

        tabTwo = (TextView) findViewById(R.id.tab2);
        tabTwo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                viewPager.setCurrentItem(1);
            }
        });

        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {

                // The decor view's window token identifies this window to the input method
                // manager, so the keyboard is hidden before the activity closes.
                ViewGroup container = (ViewGroup) getWindow().getDecorView();
                inputMethodManager.hideSoftInputFromWindow(container.getWindowToken(), 0);
                finish();
            }
        });

        searchInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                // This watcher is attached before the pager and fragments are assigned, and the
                // null check covers text changes in that window. viewPager is set after both
                // fragments, so a non-null pager means accountSearcher exists. Both pages wait on
                // accountSearcher.isAdded(), not on the tag fragment.
                if (viewPager != null && accountSearcher.isAdded()) {
                    // Page 0 is the account search; any other position goes to the tag search.
                    if (viewPager.getCurrentItem() == 0) {
                        accountSearcher.search(s.toString());
                    } else {
                        tagSearcher.search(s.toString());
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        accountSearcher = new SearchPeopleFragment();
        tagSearcher = new SearchTagFragment();

        viewPager = (ViewPager) findViewById(com.ixberel.story17.R.id.viewpager);
        viewPager.setAdapter(new SearchPagerAdapter(this, self.getSupportFragmentManager()));
        tabLayout = (SmartTabLayout) findViewById(com.ixberel.story17.R.id.viewpagertab);
        // The page listener is registered on the tab layout rather than the pager, and the tab
        // layout forwards the pager's page events to it.
        tabLayout.setViewPager(viewPager);
        tabLayout.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // The selected tab's label takes main_color and the other takes
                // second_main_text_color. For example, typing "cat" on page 0 and then swiping to
                // page 1 runs the tag search for "cat".
                if(position == 0) {
                    tabOne.setTextColor(getResources().getColor(com.ixberel.story17.R.color.main_color));
                    tabTwo.setTextColor(getResources().getColor(com.ixberel.story17.R.color.second_main_text_color));
                    accountSearcher.search(searchInput.getText().toString());
                } else {
                    tabOne.setTextColor(getResources().getColor(com.ixberel.story17.R.color.second_main_text_color));
                    tabTwo.setTextColor(getResources().getColor(com.ixberel.story17.R.color.main_color));
                    tagSearcher.search(searchInput.getText().toString());
                }
            }
            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });

        inputMethodManager = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
        // Toggles the keyboard with a forced show so it is up when the screen appears; because the
        // show is forced, the cancel handler hides it explicitly.
        inputMethodManager.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY);
    }
}
