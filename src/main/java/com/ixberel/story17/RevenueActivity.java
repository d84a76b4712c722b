/*
 * Shows the user's revenue summary: a running total, today's amount and the current month's sum,
 * each multiplied by the currency rate and formatted, and sends taps on its rows to the detail,
 * payout-account and withdrawal screens. The total and today figures are read as floats from the
 * private "settings" preferences through getSettingFloat, while the monthly figure is summed from
 * the application's revenue list copied in onCreate. Whether the "no info" prompt shows depends on
 * pay_country_code: for TW all nine bank and identity fields must be non-empty, otherwise a PayPal
 * or Alipay entry is enough. onResume repeats that check so the prompt matches details saved on
 * the screens opened from here.
 */
package com.ixberel.story17;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixberel.story17.model.RevenueModel;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;

public class RevenueActivity extends BaseActivity {

    /**
     * Lets the anonymous listeners below start activities and read settings through this activity
     * without qualifying this.
     */
    RevenueActivity activity = this;

    private TextView totalText, todayText, monthText, getMoneyText;
    private LinearLayout noInfoLayout, monthLayout, dataLayout, postLayout, liveLayout, accountLayout, moneyLayout, showGetMoneyLayout;

    /**
     * Filled once in onCreate by addAll, so it holds the elements present at that moment and does
     * not see later additions to the application's list.
     */
    private ArrayList<RevenueModel> revenueModels = new ArrayList<>();

    private Story17Application app;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.revenue_activity);

        // On API 21 and above the window draws its own status bar background so its colour can be
        // set; any exception here is swallowed and the default status bar stays.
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

        totalText = findViewById(R.id.total);
        todayText = findViewById(R.id.today);
        monthText = findViewById(R.id.month);
        getMoneyText = findViewById(R.id.get_money);
        noInfoLayout = findViewById(R.id.noinfo);
        monthLayout = findViewById(R.id.month_layout);
        dataLayout = findViewById(R.id.data_layout);
        postLayout = findViewById(R.id.post_layout);
        accountLayout = findViewById(R.id.account_layout);
        moneyLayout = findViewById(R.id.money_layout);
        showGetMoneyLayout = findViewById(R.id.show_getmoney);
        liveLayout = findViewById(R.id.live_layout);

        revenueModels.addAll(app.getRevenueList());

        String currency = AppUtils.getCurrencyCode();

        // A missing key gives 0, so the total shows as "$ 0" before the code; otherwise the stored
        // value is scaled by the rate, e.g. 12.5 stored with a rate of 30 gives 375.0.
        double revenueMoneyTotal = (double) getSettingFloat("revenue_money_total", (float) 0) * AppUtils.getCurrencyRate();
        double todayMoney = (double) getSettingFloat("revenue_today", (float) 0) * AppUtils.getCurrencyRate();

        // The pattern drops trailing zeros and keeps at most four decimals, so 375.0 prints as
        // "375" and 0.123456 as "0.1235".
        DecimalFormat moneyFormat = new DecimalFormat("#.####");

        totalText.setText("$ " + moneyFormat.format(revenueMoneyTotal) + " " + currency);
        todayText.setText("$ " + moneyFormat.format(todayMoney) + " " + currency);
        // The amount available to withdraw shows the same converted total as the total line.
        getMoneyText.setText("$ " + moneyFormat.format(revenueMoneyTotal) + " " + currency);

        float moneyMonth = 0;

        Calendar calendar = new GregorianCalendar();

        int year = calendar.get(Calendar.YEAR);
        // Calendar.MONTH counts from 0 for January, so 1 is added before it is compared with each
        // model's month.
        int month = calendar.get(Calendar.MONTH) + 1;

        // Only entries whose year and month both equal the current ones are added; with entries of
        // 1.5 and 2.0 this month and 4.0 from an earlier month the sum is 3.5, and an empty list
        // leaves 0.
        for(int i = 0; i < revenueModels.size(); i++) {
            if(revenueModels.get(i).getYear() == year && revenueModels.get(i).getMonth() == month) {
                moneyMonth += revenueModels.get(i).getRevenue();
            }
        }

        // The month sum is converted once after summing, which gives the same result as converting
        // each entry in turn.
        moneyMonth = moneyMonth * AppUtils.getCurrencyRate();

        monthText.setText("$ " + moneyFormat.format(moneyMonth) + " " + currency);

        // With no stored country the TW rules apply.
        String countryCode = AppUtils.preferences.getString("pay_country_code", "TW");

        // The "no info" prompt stays visible until the payout details for the country are filled in
        if(countryCode.compareTo("TW") == 0) {
            // getSettingString returns "" for missing keys, so each length test fails when a field
            // was never saved; all nine must be present to hide the prompt.
            if(getSettingString("revenue_name").length() != 0 && getSettingString("revenue_id").length() != 0 && getSettingString("revenue_bank_name").length() != 0
                    && getSettingString("revenue_bank_branch").length() != 0 && getSettingString("revenue_bank_number").length() != 0
                    && getSettingString("revenue_account_name").length() != 0
                    && getSettingString("revenue_id_front").length() != 0 && getSettingString("revenue_id_back").length() != 0
                    && getSettingString("revenue_account_picture").length() != 0
                    ) {
                noInfoLayout.setVisibility(View.GONE);
            } else {
                noInfoLayout.setVisibility(View.VISIBLE);
            }
        } else {
            // Outside TW either wallet is enough; only when both are empty does the prompt stay.
            if(getSettingString("revenue_paypal").length() != 0 || getSettingString("revenue_alipay").length() != 0) {
                noInfoLayout.setVisibility(View.GONE);
            } else {
                noInfoLayout.setVisibility(View.VISIBLE);
            }
        }

        // The country is read again at tap time, so a change made after onCreate picks the
        // matching form: the bank account form for TW, the pay form elsewhere.
        noInfoLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (AppUtils.preferences.getString("pay_country_code", "TW").compareTo("TW") == 0) {
                    Intent intent = new Intent();
                    intent.setClass(activity, RevenueAccountActivity.class);
                    activity.startActivity(intent);
                }
                else {
                    Intent intent = new Intent();
                    intent.setClass(activity, RevenuePayActivity.class);
                    activity.startActivity(intent);
                }
            }
        });

        monthLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setClass(activity, RevenueMonthActivity.class);
                activity.startActivity(intent);
            }
        });

        dataLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setClass(activity, RevenueDateActivity.class);
                activity.startActivity(intent);
            }
        });

        postLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setClass(activity, RevenuePostActivity.class);
                activity.startActivity(intent);
            }
        });

        liveLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setClass(activity, RevenueLiveActivity.class);
                activity.startActivity(intent);
            }
        });

        // TW always goes to the bank account form; elsewhere a user with neither PayPal nor Alipay
        // saved is sent to enter one, and a user with either saved goes to the chooser instead.
        accountLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (AppUtils.preferences.getString("pay_country_code", "TW").compareTo("TW") == 0) {
                    Intent intent = new Intent();
                    intent.setClass(activity, RevenueAccountActivity.class);
                    activity.startActivity(intent);
                }
                else {
                    if(activity.getSettingString("revenue_paypal").length() == 0 && activity.getSettingString("revenue_alipay").length() == 0) {
                        Intent intent = new Intent();
                        intent.setClass(activity, RevenuePayActivity.class);
                        activity.startActivity(intent);
                    } else {
                        Intent intent = new Intent();
                        intent.setClass(activity, RevenuePayChooseActivity.class);
                        activity.startActivity(intent);
                    }
                }
            }
        });

        moneyLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setClass(activity, RevenueMoneyActivity.class);
                activity.startActivity(intent);
            }
        });

        // Opens HtmlActivity with no extras.
        showGetMoneyLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent i = new Intent();
                i.setClass(activity, HtmlActivity.class);
                activity.startActivity(i);
            }
        });

        // Only when the application reports isEnabled() as false is a revenue fetch started for
        // the stored USER_ID (empty string if none), after which the application is marked paused.
        if(!app.isEnabled()) {
            app.fetchRevenue(this, AppUtils.preferences.getString("USER_ID", ""));
            app.setPaused(true);
        }
    }

    private void setupTitleBar() {
        RelativeLayout titleBar = findViewById(R.id.title_bar);
        titleBar.setBackgroundResource(R.drawable.actionbar_normal);

        TextView title = findViewById(R.id.title_name);
        title.setText(getString(R.string.revenue_all_data));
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

    /**
     * Reads from the private "settings" file and returns the default when the key is absent; the
     * Float default is unboxed for getFloat, so passing null throws NullPointerException.
     */
    public Float getSettingFloat(String parameter, Float defalet) {
        SharedPreferences pref = getSharedPreferences("settings", Activity.MODE_PRIVATE);
        return pref.getFloat(parameter, defalet);
    }

    /**
     * Returns "" rather than null for an absent key, which lets callers test length() directly.
     */
    public String getSettingString(String parameter) {
        SharedPreferences pref = getSharedPreferences("settings", Activity.MODE_PRIVATE);
        return pref.getString(parameter, "");
    }

    @Override
    public void onResume() {
        super.onResume();

        // The visibility check below needs noInfoLayout, so it returns early if onCreate has not
        // bound the views.
        if(noInfoLayout == null) {
            return;
        }

        // Same rule as in onCreate, run again so that returning from the account or pay screens
        // hides the prompt once the details are saved; both copies must be changed together.
        String countryCode = AppUtils.preferences.getString("pay_country_code", "TW");

        if(countryCode.compareTo("TW") == 0) {
            if (getSettingString("revenue_name").length() != 0 && getSettingString("revenue_id").length() != 0 && getSettingString("revenue_bank_name").length() != 0
                    && getSettingString("revenue_bank_branch").length() != 0 && getSettingString("revenue_bank_number").length() != 0
                    && getSettingString("revenue_account_name").length() != 0
                    && getSettingString("revenue_id_front").length() != 0 && getSettingString("revenue_id_back").length() != 0
                    && getSettingString("revenue_account_picture").length() != 0
                    ) {
                noInfoLayout.setVisibility(View.GONE);
            } else {
                noInfoLayout.setVisibility(View.VISIBLE);
            }
        } else {
            if(getSettingString("revenue_paypal").length() != 0 || getSettingString("revenue_alipay").length() != 0) {
                noInfoLayout.setVisibility(View.GONE);
            } else {
                noInfoLayout.setVisibility(View.VISIBLE);
            }
        }

    }
}
