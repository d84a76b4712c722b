/*
 * Shows the payout method already on file and offers a link to switch to the other one. The
 * "revenue_paypal" setting in the private "settings" preferences decides which row is visible.
 * Tapping the visible row reopens RevenuePaySetActivity for the same method, and the "change" link
 * opens it for the other method. Every path finishes this screen after starting the next, so it
 * never stays on the back stack.
 */
package com.ixberel.story17;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Paint;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class RevenuePayChooseActivity extends PhotoPickerActivity {

    RevenuePayChooseActivity activity = this;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.revenue_pay_choose);

        // Status bar colouring needs API 21 or later; exceptions are swallowed so layout setup
        // continues.
        try {
            if (Build.VERSION.SDK_INT >= 21) {
                Window window = this.activity.getWindow();
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                window.setStatusBarColor(this.activity.getResources().getColor(R.color.status_bar_color));
            }
        }catch (Exception ex){}

        this.setupTitleBar();

        RelativeLayout paypal = (RelativeLayout)findViewById(R.id.paypal);
        RelativeLayout alipay = (RelativeLayout)findViewById(R.id.alipay);
        TextView change = (TextView)findViewById(R.id.change);
        // setFlags replaces the paint's whole flag set with the underline flag, which makes the
        // "change" text look like a link.
        change.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);

        // A non-empty PayPal account means PayPal is the current method: only its row shows, and
        // the link offers Alipay. Otherwise the Alipay row shows and the link offers PayPal, even
        // when no Alipay account is stored either.
        if (this.getSetting("revenue_paypal").length() != 0){
            paypal.setVisibility(View.VISIBLE);
            alipay.setVisibility(View.GONE);
            change.setText(getString(R.string.revenue_pay_choose_pay_alipay));
        }else{
            paypal.setVisibility(View.GONE);
            alipay.setVisibility(View.VISIBLE);
            change.setText(getString(R.string.revenue_pay_choose_pay_paypal));
        }

        // Tapping the visible row edits the account for that same method.
        paypal.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setClass(activity, RevenuePaySetActivity.class);
                intent.putExtra("paypal",true);
                activity.startActivity(intent);
                activity.finish();
            }
        });
        alipay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setClass(activity, RevenuePaySetActivity.class);
                intent.putExtra("paypal",false);
                activity.startActivity(intent);
                activity.finish();

            }
        });

        // The setting is read again at click time rather than reused from onCreate; the extra is
        // the opposite of the method shown, so the link always opens the other method's form.
        change.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (getSetting("revenue_paypal").length() != 0){
                    Intent intent = new Intent();
                    intent.setClass(activity, RevenuePaySetActivity.class);
                    intent.putExtra("paypal",false);
                    activity.startActivity(intent);
                    activity.finish();

                }else{
                    Intent intent = new Intent();
                    intent.setClass(activity, RevenuePaySetActivity.class);
                    intent.putExtra("paypal",true);
                    activity.startActivity(intent);
                    activity.finish();
                }
            }
        });
    }

    private void setupTitleBar(){

        RelativeLayout title_bar = (RelativeLayout) this.findViewById(R.id.title_bar);
        title_bar.setBackgroundResource(R.drawable.actionbar_normal);

        TextView title_name = (TextView) this.findViewById(R.id.title_name);
        title_name.setText(this.getString(R.string.revenue_account));
        title_name.setTextColor(this.getResources().getColor(android.R.color.white));

        ImageView img_left = (ImageView) this.findViewById(R.id.img_left);
        img_left.setImageResource(R.drawable.btn_rrow_selector);
        img_left.setVisibility(View.VISIBLE);
        img_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.finish();
            }
        });
    }

    /**
     * Returns the stored string from the private "settings" preferences, or "" when the key is
     * absent, which lets the callers test length() without a null check.
     */
    public String getSetting(String param){
        SharedPreferences prefs = this.getSharedPreferences("settings", MODE_PRIVATE);
        String setting = prefs.getString(param, "");
        return setting;
    }
}
