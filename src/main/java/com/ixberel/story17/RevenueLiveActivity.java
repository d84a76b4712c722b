/*
 * Requests the user's live streams through LiveApi and shows them with RevenueLiveAdapter once the
 * callback returns. A spinner is shown while waiting; afterwards the list is filled on a non-empty
 * success, the no-data image is shown on an empty result, and a failure toast plus the no-data
 * image appear otherwise. Time, date, money formats and the currency code are set as fields before
 * the request is made.
 */
package com.ixberel.story17;

import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ixberel.story17.model.LiveModel;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Locale;

public class RevenueLiveActivity extends BaseActivity {

    RevenueLiveActivity activity = this;

    /**
     * Cleared before each fill so a repeated callback replaces rather than appends; it stays empty
     * on failure or empty results.
     */
    ArrayList<LiveModel> liveModels = new ArrayList<>();

    LayoutInflater inflater;
    ListView listView;
    ProgressBar progressBar;
    ImageView noDataView;

    SimpleDateFormat timeFormat;
    SimpleDateFormat dateTimeFormat;
    DecimalFormat moneyFormat;

    /**
     * Replaced in onCreate by the configured currency code before the request starts.
     */
    String currency = "USD";

    private Story17Application app;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.revenue_live_activity);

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

        inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        setupTitleBar();

        listView = findViewById(R.id.list);
        progressBar = findViewById(R.id.progress);
        noDataView = findViewById(R.id.nodata);

        // The time-only format uses the device locale explicitly; the full date-time one uses a
        // fixed year/month/day order.
        timeFormat = new SimpleDateFormat("HH:mm:ss", Locale.getDefault());
        dateTimeFormat = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");

        currency = AppUtils.getCurrencyCode();

        // Same pattern as the revenue summary: trailing zeros dropped, at most four decimals.
        moneyFormat = new DecimalFormat("#.####");

        // The no-data image is hidden up front so only the spinner shows until the callback
        // decides which one to show.
        progressBar.setVisibility(View.VISIBLE);
        noDataView.setVisibility(View.GONE);

        // The request uses the stored USER_ID, or an empty string if none is saved.
        LiveApi.getUserLiveStreams(activity, AppUtils.preferences.getString("USER_ID", ""), Integer.MAX_VALUE , 100, new LiveListListener() {
            @Override
            public void onResult(boolean success, String message, ArrayList<LiveModel> items) {
                progressBar.setVisibility(View.GONE);
                // A success with null items is handled as a failure, so it shows the toast rather
                // than an empty list.
                if(success && items != null) {
                    if(items.size() != 0) {
                        noDataView.setVisibility(View.GONE);
                        liveModels.clear();
                        liveModels.addAll(items);
                        // A new adapter is set on each successful non-empty result.
                        listView.setAdapter(new RevenueLiveAdapter(activity));
                    } else {
                        noDataView.setVisibility(View.VISIBLE);
                    }
                } else {
                    // Any exception from the toast or the view update is swallowed; the spinner is
                    // already hidden by then.
                    try {
                        if (activity != null) {
                            Toast.makeText(activity, getString(R.string.failed), Toast.LENGTH_SHORT).show();
                            noDataView.setVisibility(View.VISIBLE);
                        }
                    } catch(Exception e) {

                    }
                }
            }
        });
    }

    /**
     * Sets the live-revenue title on the shared title bar with a back arrow that finishes this
     * screen.
     */
    private void setupTitleBar() {
        RelativeLayout titleBar = findViewById(R.id.title_bar);
        titleBar.setBackgroundResource(R.drawable.actionbar_normal);

        TextView title = findViewById(R.id.title_name);
        title.setText(getString(R.string.revenue_live));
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
