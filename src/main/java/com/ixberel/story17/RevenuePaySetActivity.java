/*
 * Form for entering a PayPal email or an Alipay phone number as the payout account, with the mode
 * chosen by the "paypal" intent extra. Done sends both fields through LiveApi.updateUserInfo, one
 * of them blank. Only on success does it write both "revenue_paypal" and "revenue_alipay" to the
 * private "settings" preferences and finish. Back, from the arrow or the hardware key, goes to
 * RevenuePayActivity when neither account is stored, and to RevenuePayChooseActivity otherwise.
 * The other revenue screens read those same two settings.
 */
package com.ixberel.story17;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import org.json.JSONObject;

public class RevenuePaySetActivity extends PhotoPickerActivity {

    RevenuePaySetActivity activity = this;
    /**
     * Defaults to PayPal mode; onCreate changes it only when the intent carries a "paypal" extra.
     */
    Boolean usePaypal = true;
    /**
     * Address opened by the "goweb" link; onCreate resets it to match the mode.
     */
    String url = "https://www.paypal.com";
    EditText accountInput;
    ProgressBar progressBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.revenue_pay_set);

        try {
            if (Build.VERSION.SDK_INT >= 21) {
                Window window = this.activity.getWindow();
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                window.setStatusBarColor(this.activity.getResources().getColor(R.color.status_bar_color));
            }
        }catch (Exception ex){}

        this.setupTitleBar();

        // A missing extra, or no extras at all, keeps PayPal mode.
        Bundle args = this.getIntent().getExtras();
        if (args != null && args.containsKey("paypal")){
            this.usePaypal = args.getBoolean("paypal");
        }

        ImageView choose = (ImageView)findViewById(R.id.choose);
        ImageView icon = (ImageView)findViewById(R.id.icon);
        accountInput = (EditText)findViewById(R.id.edit);
        TextView goweb = (TextView)findViewById(R.id.goweb);
        goweb.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);

        progressBar = (ProgressBar)findViewById(R.id.progress);

        // Each mode sets its own icons, hint and link text, and pre-fills the input with that
        // method's saved account, or "" when none is stored.
        if (usePaypal){
            choose.setImageResource(R.drawable.paypal);
            icon.setImageResource(R.drawable.profile_mail);
            accountInput.setHint(getString(R.string.revenue_pay_set_paypal));
            goweb.setText(getString(R.string.revenue_pay_to_paypal));
            url = "https://www.paypal.com";
            accountInput.setText(getSetting("revenue_paypal"));
        }else{
            choose.setImageResource(R.drawable.alipay);
            icon.setImageResource(R.drawable.profile_phone);
            accountInput.setHint(getString(R.string.revenue_pay_set_alipay));
            goweb.setText(getString(R.string.revenue_pay_to_alipay));
            url = "https://www.alipay.com/";
            accountInput.setText(getSetting("revenue_alipay"));
        }

        // Opens the provider's site with an ACTION_VIEW intent, letting the system choose an app
        // such as a browser.
        goweb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Uri uri = Uri.parse(url);
                Intent intents = new Intent(Intent.ACTION_VIEW, uri);
                startActivity(intents);
            }
        });

        // The keyboard is raised right away so the user can type the account; onPause and Done
        // lower it again.
        this.showKeyboard();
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
                // The arrow only navigates: nothing typed is saved. With no account stored, the
                // user goes back to the first-time chooser; otherwise to the screen showing the
                // current method.
                if (getSetting("revenue_paypal").length() == 0 && getSetting("revenue_alipay").length() == 0){
                    Intent intent = new Intent();
                    intent.setClass(activity, RevenuePayActivity.class);
                    activity.startActivity(intent);
                    activity.finish();
                }else{
                    Intent intent = new Intent();
                    intent.setClass(activity, RevenuePayChooseActivity.class);
                    activity.startActivity(intent);
                    activity.finish();
                }
            }
        });

        Button done = (Button) findViewById(R.id.btn_right);
        done.setText(this.getString(R.string.done));
        done.setTextColor(this.getResources().getColor(android.R.color.white));
        done.setVisibility(View.VISIBLE);
        // Empty input only shows the enter_query toast; non-empty input is sent to the server
        // before anything is stored locally.
        done.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideKeyboard();
                if (accountInput.getText().length() != 0){

                    try {
                        // Both keys are always sent, and the method not chosen is set to "", so
                        // the server gets one active payout method.
                        JSONObject params = new JSONObject();
                        if (usePaypal){
                            params.put("paypalEmail", accountInput.getText().toString());
                            params.put("alipayPhone", "");
                        }else{
                            params.put("paypalEmail", "");
                            params.put("alipayPhone", accountInput.getText().toString());
                        }
                        // The progress bar is shown until the listener reports a result.
                        progressBar.setVisibility(View.VISIBLE);
                        LiveApi.updateUserInfo(activity, params, new BlockResultListener() {
                            @Override
                            public void onResult(boolean success, String message) {
                                progressBar.setVisibility(View.GONE);
                                // On success the chosen method is saved and the other is cleared,
                                // matching what was sent; this keeps the "only one of the two
                                // settings is non-empty" rule that RevenuePayChooseActivity
                                // depends on. On failure the screen stays open so the user can
                                // retry.
                                if (success){
                                    if (usePaypal){
                                        saveSetting("revenue_paypal", accountInput.getText().toString());
                                        saveSetting("revenue_alipay", "");
                                    }else{
                                        saveSetting("revenue_paypal", "");
                                        saveSetting("revenue_alipay", accountInput.getText().toString());
                                    }

                                    activity.finish();
                                }else{
                                    Toast.makeText(activity, getString(R.string.error_failed), Toast.LENGTH_SHORT).show();
                                }
                            }
                        });
                    } catch (Exception e) {
                        Toast.makeText(activity, getString(R.string.error_failed), Toast.LENGTH_SHORT).show();
                        activity.finish();
                    }
                }else{
                    Toast.makeText(activity, getString(R.string.enter_query), Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * commit() writes synchronously before returning, so the values are already stored when the
     * next screen reads them.
     */
    public void saveSetting(String param, String setting){
        SharedPreferences prefs = this.getSharedPreferences("settings", MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString(param, setting);
        editor.commit();
    }

    /**
     * Returns "" for a missing key, so callers compare lengths without checking for null.
     */
    public String getSetting(String param){
        SharedPreferences prefs = this.getSharedPreferences("settings", MODE_PRIVATE);
        String setting = prefs.getString(param, "");
        return setting;
    }

    /**
     * Lowers the keyboard when the screen leaves the foreground, whether by finishing, navigating
     * away or being covered.
     */
    @Override
    public void onPause() {
        super.onPause();
        hideKeyboard();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK: {
                if (getSetting("revenue_paypal").length() == 0 && getSetting("revenue_alipay").length() == 0){
                    Intent intent = new Intent();
                    intent.setClass(activity, RevenuePayActivity.class);
                    activity.startActivity(intent);
                    activity.finish();
                }else{
                    Intent intent = new Intent();
                    intent.setClass(activity, RevenuePayChooseActivity.class);
                    activity.startActivity(intent);
                    activity.finish();
                }
                // Returning true consumes the key, so the default back handling does not also run;
                // other keys go on to the superclass.
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }
}
