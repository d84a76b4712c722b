/*
 * Shows the user's revenue for the current calendar year, month by month, plus an all-time total,
 * both converted with AppUtils.getCurrencyRate(). onCreate reads the total from the "settings"
 * SharedPreferences and copies the revenue records held by Story17Application. It then folds the
 * current year's records into one bucket per elapsed month, newest first, and gives the buckets
 * and their "year/month" titles to RevenueMonthAdapter. The title bar's back arrow simply finishes
 * the screen.
 */
package com.ixberel.story17;

import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixberel.story17.model.RevenueModel;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;

public class RevenueMonthActivity extends BaseActivity {

    RevenueMonthActivity activity = this;
    private TextView totalView;
    private ListView listView;
    private Story17Application application;
    LayoutInflater inflater;
    /**
     * Local copy of the application's revenue records, filled once in onCreate; later changes to
     * the application list are not seen here.
     */
    private ArrayList<RevenueModel> revenues = new ArrayList<RevenueModel>();
    /**
     * Placeholder only: onCreate overwrites it from AppUtils.getCurrencyCode() before anything is
     * shown.
     */
    String currency = "USD";
    DecimalFormat formatter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.revenue_month_activity);

        // Setting the status bar colour needs API 21 or later; any exception here is swallowed, so
        // a failure leaves the default status bar and the screen still loads.
        try {
            if (Build.VERSION.SDK_INT >= 21) {
                Window window = this.activity.getWindow();
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                window.setStatusBarColor(this.activity.getResources().getColor(R.color.status_bar_color));
            }
        }catch (Exception ex){}

        this.application = (Story17Application)getApplication();
        this.inflater = (LayoutInflater)this.activity.getSystemService(LAYOUT_INFLATER_SERVICE);

        this.setupTitleBar();

        this.totalView = (TextView)this.findViewById(R.id.total);
        this.listView = (ListView)this.findViewById(R.id.list);

        this.revenues.addAll(this.application.getRevenueList());

        this.currency = AppUtils.getCurrencyCode();

        // The stored total is read as a float with 0 as the default, then multiplied by the
        // current rate; for example, a stored 10 at rate 1 is shown as "$ 10 USD" when the code is
        // USD.
        double total = this.getFloatPreference("revenue_money_total", new Float(0)) * AppUtils.getCurrencyRate();
        // "#.####" prints at most four decimals and drops trailing zeros, so 12.5 shows as "12.5"
        // and 3.14159 as "3.1416".
        this.formatter = new DecimalFormat("#.####");
        this.totalView.setText("$ " + this.formatter.format(total) + " " + this.currency);

        Calendar date = new GregorianCalendar();
        int currentYear = date.get(Calendar.YEAR);
        // Calendar.MONTH is zero-based, so adding 1 gives the 1-based month; the arrays then hold
        // one slot per month elapsed this year, which in January is a single slot.
        int lastMonth = (date.get(Calendar.MONTH) + 1);

        float[] data = new float[lastMonth];
        String[] titles = new String[lastMonth];

        for (int i = 0; i < data.length; i += 1){
            data[i] = 0;
        }

        for (int i = 0; i < titles.length; i += 1){
            // Titles count down from the current month; in March they are year/3, year/2, year/1.
            titles[i] = String.valueOf(currentYear) + "/" + String.valueOf(lastMonth - i);
        }

        // Index 0 is the current month, each following index one month earlier
        for (int i = 0; i < this.revenues.size(); i += 1){

            // Only records from the current year are summed, and a record's month m goes to index
            // lastMonth - m; in March, a January record lands in data[2].
            if (this.revenues.get(i).getYear() == currentYear){

                if (this.revenues.get(i).getMonth() == lastMonth)
                    data[0] += this.revenues.get(i).getRevenue();
                else if (this.revenues.get(i).getMonth() == lastMonth - 1)
                    data[1] += this.revenues.get(i).getRevenue();
                else if (this.revenues.get(i).getMonth() == lastMonth - 2)
                    data[2] += this.revenues.get(i).getRevenue();
                else if (this.revenues.get(i).getMonth() == lastMonth - 3)
                    data[3] += this.revenues.get(i).getRevenue();
                else if (this.revenues.get(i).getMonth() == lastMonth - 4)
                    data[4] += this.revenues.get(i).getRevenue();
                else if (this.revenues.get(i).getMonth() == lastMonth - 5)
                    data[5] += this.revenues.get(i).getRevenue();
                else if (this.revenues.get(i).getMonth() == lastMonth - 6)
                    data[6] += this.revenues.get(i).getRevenue();
                else if (this.revenues.get(i).getMonth() == lastMonth - 7)
                    data[7] += this.revenues.get(i).getRevenue();
                else if (this.revenues.get(i).getMonth() == lastMonth - 8)
                    data[8] += this.revenues.get(i).getRevenue();
                else if (this.revenues.get(i).getMonth() == lastMonth - 9)
                    data[9] += this.revenues.get(i).getRevenue();
                else if (this.revenues.get(i).getMonth() == lastMonth - 10)
                    data[10] += this.revenues.get(i).getRevenue();
                else if (this.revenues.get(i).getMonth() == lastMonth - 11)
                    data[11] += this.revenues.get(i).getRevenue();
            }
        }

        // The rate is applied after summing, once per month bucket rather than once per record.
        for (int i=0; i < data.length; i += 1){
            data[i] *= AppUtils.getCurrencyRate();
        }
        // The adapter receives data and titles in the same order, index 0 being the current month.
        this.listView.setAdapter(new RevenueMonthAdapter(this, data, titles));
    }

    /**
     * Reads a float from the private "settings" preferences; prefs.getFloat takes a primitive
     * float, so defaultS is unboxed and must not be null.
     */
    public Float getFloatPreference(String param, Float defaultS){
        SharedPreferences prefs = this.getSharedPreferences("settings", MODE_PRIVATE);
        float setting = prefs.getFloat(param, defaultS);
        return setting;
    }

    private void setupTitleBar(){

        RelativeLayout title_bar = (RelativeLayout) this.findViewById(R.id.title_bar);
        title_bar.setBackgroundResource(R.drawable.actionbar_normal);

        TextView title_name = (TextView) this.findViewById(R.id.title_name);
        title_name.setText(this.getString(R.string.revenue_get_month));
        title_name.setTextColor(this.getResources().getColor(android.R.color.white));

        ImageView img_left = (ImageView) this.findViewById(R.id.img_left);
        img_left.setImageResource(R.drawable.btn_rrow_selector);
        img_left.setVisibility(View.VISIBLE);
        // The back arrow finishes this screen and returns to whatever opened it.
        img_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.finish();
            }
        });
    }
}
