/*
 * Acts as the launch screen and always ends in one of three ways. If a marker file exists on
 * external storage, it shows a non-cancelable notice whose OK button finishes the app. If
 * isEmulator matches, it finishes at once. Otherwise it scans installed packages, initializes
 * AppUtils, creates a hidden folder named after the package, records the screen's pixel count and
 * routes to AboutAppActivity_V2, MenuActivity or LoginMenuActivity_V2. That last choice depends on
 * the "about" setting and the stored USER_ID.
 */
package com.ixberel.story17;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ProgressBar;

import java.io.File;
import java.util.List;

public class StartActivity extends PhotoPickerActivity {
    private Story17Application app;
    private ProgressBar progressBar;
    StartActivity activity = this;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.start_activity);

        //判断系统版本>=5.0的
        try {

            // Colors the status bar only on Android 5.0 and later; any exception here is ignored,
            // and start-up carries on.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                Window window = activity.getWindow();
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                window.setStatusBarColor(getResources().getColor(R.color.main_color));
            }
            } catch (Exception e) {
        }
        // The presence of this file on external storage is the only test; its contents are never
        // read.
        File file = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/.setting/user/.freezed/is/17.login");
        if (file.exists()) {
            AlertDialog.Builder builder = new AlertDialog.Builder(activity);
            builder.setMessage(getString(R.string.your_account_freezed));
            builder.setTitle(getString(R.string.system_notif));
            // The dialog can't be cancelled, so OK, which finishes the activity, is the only way
            // out.
            builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    activity.finish();
                }
            }).setCancelable(false);

            AlertDialog alert = builder.create();
            alert.show();
        } else if (isEmulator()) {
            activity.finish();
        } else {

            app = (Story17Application)getApplication();

            try {
                // Sets the loading flag when any installed package name contains "org.sbtools";
                // errors from the scan are ignored.
                List<PackageInfo> pList = getPackageManager().getInstalledPackages(0);
                for (int i = 0; i < pList.size(); i++) {
                    PackageInfo pInfo = pList.get(i);
                    if(pInfo.packageName.contains("org.sbtools")) {
                        app.setLoading(true);
                    }
                }
            }catch(Exception e) {}

            a.a.a.a.e.a(this, new com.a.a.a_2());

            // Called before the lines below that read AppUtils.appContext and
            // AppUtils.preferences.
            AppUtils.getInstance(activity);

            //create local folder
            File appFolder = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/." + AppUtils.appContext.getPackageName());
            // mkdir creates only this one directory, which sits directly under the external
            // storage root.
            if (!appFolder.exists())
                appFolder.mkdir();

            progressBar = (ProgressBar) findViewById(R.id.progress);
            progressBar.setVisibility(View.GONE);

            DisplayMetrics metrics = new DisplayMetrics();
            getWindowManager().getDefaultDisplay().getMetrics(metrics);
            int widthPixels = metrics.widthPixels;
            int heightPixels = metrics.heightPixels;
            // Stores the pixel count rather than the dimensions; for example, 1080×1920 is saved
            // as 2073600.
            saveIntSetting("phone_width_height_size", heightPixels * widthPixels);

            try {

                // No "about" setting and no USER_ID opens the about screen. A USER_ID opens
                // MenuActivity. An "about" setting without a USER_ID opens the login menu. An
                // exception here is swallowed, leaving this screen open.
                if (getSettingString("about").length() == 0 && AppUtils.preferences.getString("USER_ID", "").length() == 0) {
                    Intent it = new Intent();
                    it.setClass(activity, AboutAppActivity_V2.class);
                    activity.startActivity(it);
                    activity.finish();
                } else {
                    if (!AppUtils.preferences.getString("USER_ID", "").equals("")) {

                        Intent it = new Intent();
                        it.setClass(activity, MenuActivity.class);
                        startActivity(it);
                        activity.finish();

                    } else {
                        Intent it = new Intent();
                        it.setClass(activity, LoginMenuActivity_V2.class);
                        startActivity(it);
                        activity.finish();
                    }
                }
            }catch (Exception e) {}
        }
    }

    /**
     * Returns "" when the key is missing, which the routing check treats as not set.
     */
    public String getSettingString(String key){
        SharedPreferences pref = getSharedPreferences("settings", MODE_PRIVATE);
        return pref.getString(key, "");
    }

    public void saveIntSetting(String key, int value){
        SharedPreferences pref = getSharedPreferences("settings", MODE_PRIVATE);
        SharedPreferences.Editor prefsEditor = pref.edit();
        prefsEditor.putInt(key, value);
        prefsEditor.commit();
    }

    /**
     * Returns true only when all three build strings match; otherwise it returns false, never
     * null.
     */
    public Boolean isEmulator() {
        Boolean emulator = false;
        if (Build.PRODUCT.contains("sdk_google") && Build.MODEL.contains("sdk_google") && Build.BRAND.contains("generic")) {
            emulator = true;
        }
        return emulator;
    }
}
