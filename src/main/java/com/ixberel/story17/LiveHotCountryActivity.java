/*
 * Shows a list of live-stream regions for the user to pick from. onCreate builds the title bar,
 * shows the progress bar and seeds the list with two fixed entries, global and local, before
 * asking LiveApi for the server's regions. When the callback brings a non-empty list, those
 * regions are appended and selectedRegion is set from the application's region. Only then is a
 * LiveRegionAdapter created and attached.
 */
package com.ixberel.story17;

import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.ixberel.story17.model.LiveRegionModel;

import java.util.ArrayList;

public class LiveHotCountryActivity extends BaseActivity {
    /**
     * Holds the global and local entries at indices 0 and 1, each with a live count of 0, added
     * before the request; server regions are only ever appended after them.
     */
    ArrayList<LiveRegionModel> regions = new ArrayList<>();
    PullToRefreshListView listView;
    LiveRegionAdapter adapter;
    LiveHotCountryActivity activity = this;
    private ImageView noDataView;
    ProgressBar progressBar;
    LayoutInflater inflater;
    Story17Application application;
    /**
     * Empty until the region callback succeeds; its length is then the test for whether a match
     * was found.
     */
    String selectedRegion = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.post_liker_activity);
        try {
            // Colour the status bar on Lollipop and later
            if (Build.VERSION.SDK_INT >= 21) {
                Window window = this.activity.getWindow();
                // Window flags are changed before setStatusBarColor. Any exception in this block
                // is swallowed, so the screen still opens without the colour.
                window.addFlags(Integer.MIN_VALUE);
                window.clearFlags(67108864);
                window.setStatusBarColor(getResources().getColor(R.color.status_bar_color));
            }
        } catch (Exception e) {
        }
        this.application = (Story17Application) this.activity.getApplication();
        this.inflater = (LayoutInflater) getSystemService("layout_inflater");
        setupTitleBar();
        this.listView = (PullToRefreshListView) findViewById(R.id.list);
        this.progressBar = (ProgressBar) findViewById(R.id.progress);
        this.noDataView = (ImageView) findViewById(R.id.nodata);
        // Stays visible until the region callback returns, which hides it whatever the outcome.
        this.progressBar.setVisibility(View.VISIBLE);
        LiveRegionModel lrmG = new LiveRegionModel();
        lrmG.setRegion(getString(R.string.global));
        lrmG.setLiveCount(0);
        this.regions.add(lrmG);
        LiveRegionModel lrmL = new LiveRegionModel();
        lrmL.setRegion(getString(R.string.local));
        lrmL.setLiveCount(0);
        this.regions.add(lrmL);
        LiveApi.getLiveRegions(this.activity, new LiveRegionCallback() {
            @Override
            public void onComplete(boolean z, ArrayList<LiveRegionModel> r) {
                LiveHotCountryActivity.this.progressBar.setVisibility(View.GONE);
                // On failure, or on a null or empty list, only the progress bar is hidden: no
                // adapter is attached and selectedRegion stays empty.
                if (z && r != null && r.size() != 0) {
                    LiveHotCountryActivity.this.regions.addAll(r);
                    // The search runs over the whole list, fixed entries included, and stops at
                    // the first exact match. With an application region of JP and a reply of [JP,
                    // TW], regions becomes [global, local, JP, TW] and selectedRegion becomes JP.
                    for (int i = 0; i < LiveHotCountryActivity.this.regions.size(); i++) {
                        if (LiveHotCountryActivity.this.regions.get(i).getRegion().compareTo(LiveHotCountryActivity.this.application.getRegion()) == 0) {
                            LiveHotCountryActivity.this.selectedRegion = LiveHotCountryActivity.this.regions.get(i).getRegion();
                            break;
                        }
                    }
                    // No entry matched the application's region, so the local label is used
                    // instead.
                    if (LiveHotCountryActivity.this.selectedRegion.length() == 0) {
                        LiveHotCountryActivity.this.selectedRegion = LiveHotCountryActivity.this.getString(R.string.local);
                    }
                    LiveHotCountryActivity.this.adapter = new LiveRegionAdapter(LiveHotCountryActivity.this.activity);
                    LiveHotCountryActivity.this.listView.setAdapter(LiveHotCountryActivity.this.adapter);
                }
            }
        });
    }

    private void setupTitleBar() {
        ((RelativeLayout) findViewById(R.id.title_bar)).setBackgroundResource(R.drawable.actionbar_normal);
        ((TextView) findViewById(R.id.title_name)).setText(getString(R.string.region));
        ((TextView) findViewById(R.id.title_name)).setTextColor(-1);
        ImageView leftbutton = (ImageView) findViewById(R.id.img_left);
        leftbutton.setImageResource(R.drawable.btn_rrow_selector);
        leftbutton.setVisibility(View.VISIBLE);
        leftbutton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                LiveHotCountryActivity.this.activity.finish();
            }
        });
    }
}
