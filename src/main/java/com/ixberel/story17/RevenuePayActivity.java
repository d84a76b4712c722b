/*
 * First-time chooser for how revenue is paid out, offering a PayPal row and an Alipay row. Either
 * row opens RevenuePaySetActivity with the boolean extra "paypal" set to match the row, then
 * finishes. Because it finishes, this screen leaves the back stack; RevenuePaySetActivity reopens
 * it on back when no payout account has been saved.
 */
package com.ixberel.story17;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class RevenuePayActivity extends BaseActivity {

    RevenuePayActivity activity = this;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.revenue_pay);

        // Status bar colouring needs API 21 or later; any exception is ignored, so the screen
        // still opens with the default bar.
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

        // PayPal passes true in the "paypal" extra, which RevenuePaySetActivity reads to choose
        // its mode; finishing keeps this chooser off the back stack.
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
        // Alipay passes false, switching RevenuePaySetActivity to its Alipay mode.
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
}
