/*
 * Requests the user's payment records through LiveApi.getPayments and, once the callback returns,
 * shows them with RevenueMoneyAdapter. The spinner stays until then; a non-empty success fills the
 * list, an empty success shows the no-data image, and a failure or null item list shows a failure
 * toast along with that image.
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

import com.ixberel.story17.model.PaymentModel;

import java.util.ArrayList;

public class RevenueMoneyActivity extends BaseActivity {

    RevenueMoneyActivity activity = this;

    /**
     * Cleared and refilled only on a successful non-empty result, so a failed request keeps any
     * earlier contents.
     */
    ArrayList<PaymentModel> payments = new ArrayList<>();

    LayoutInflater inflater;
    ListView listView;
    ProgressBar progressBar;
    ImageView noDataView;

    private Story17Application app;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.revenue_money_activity);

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

        // Unlike the live screen, the no-data image is not hidden here, so its initial visibility
        // comes from the layout.
        progressBar.setVisibility(View.VISIBLE);

        LiveApi.getPayments(activity, 0, 100, new PaymentListListener() {
            @Override
            public void onResult(boolean success, ArrayList<PaymentModel> items) {
                progressBar.setVisibility(View.GONE);
                // Null items count as failure even when success is true.
                if(success && items != null) {
                    if(items.size() != 0) {
                        noDataView.setVisibility(View.GONE);
                        payments.clear();
                        payments.addAll(items);
                        listView.setAdapter(new RevenueMoneyAdapter(activity));
                    } else {
                        noDataView.setVisibility(View.VISIBLE);
                    }
                } else {
                    // No exception guard here, so a toast raised while the activity is finishing
                    // is not caught.
                    Toast.makeText(activity, getString(R.string.failed), Toast.LENGTH_SHORT).show();
                    noDataView.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    /**
     * Sets the withdrawal title on the shared title bar with a back arrow that finishes this
     * screen.
     */
    private void setupTitleBar() {
        RelativeLayout titleBar = findViewById(R.id.title_bar);
        titleBar.setBackgroundResource(R.drawable.actionbar_normal);

        TextView title = findViewById(R.id.title_name);
        title.setText(getString(R.string.revenue_post_money));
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
