package com.ixberel.story17;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * Main screen: the five tab fragments (home, search, camera, notifications, profile) behind a
 * bottom tab bar. A tab's fragment is added on its first visit and detached when another tab is
 * chosen, so its view is made again on the next visit. The camera tab offers the photo, video and
 * live capture screens.
 */
public class MenuActivity extends AppBaseActivity {

    // The capture screens the camera tab starts.
    static final String[] CAPTURE_SCREENS = new String[] { "com.ixberel.story17.CameraActivity",
            "com.ixberel.story17.VideoActivity", "com.ixberel.story17.LiveBroadcastActivity" };

    Story17Application app;
    Fragment[] fragments = new Fragment[5];
    TextView[] tabs = new TextView[5];
    int tabIndex = -1;
    int lastTabIndex = 0;
    Boolean refreshFlag = false;

    // Badge on the notification tab; NotifiFragment and ProfileFragment show and hide it.
    public ImageView badgeImage;

    // Set when the camera tab is chosen, so NotifiFragment keeps its lists while it is away.
    public boolean fromCameraMenu = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.menu_activity);

        app = (Story17Application) getApplication();
        AppUtils.getInstance(this);
        // Stores the country and CDN from the IP lookup and reports the user's IP.
        AppUtils.detectCountryByIp(this, app, true);

        int[] tabIds = new int[] { R.id.tab_home, R.id.tab_search, R.id.tab_camera, R.id.tab_notifi, R.id.tab_profile };
        for (int i = 0; i < tabs.length; i++) {
            final int index = i;
            tabs[i] = (TextView) findViewById(tabIds[i]);
            tabs[i].setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (index == 2) {
                        showCameraMenu();
                    } else {
                        selectTab(index);
                    }
                }
            });
            // Fragments kept by the fragment manager over a re-creation are found by their tags.
            fragments[i] = getSupportFragmentManager().findFragmentByTag("tab" + i);
        }

        badgeImage = (ImageView) findViewById(R.id.badge);

        selectTab(0);

        // Shows the badge from the server's counts, or closes the app for a frozen account.
        app.fetchFreezeStatus(this, badgeImage);
    }

    @Override
    protected void onResume() {
        super.onResume();

        // The post screens set syncing after publishing: the home tab then loads the feed again, once.
        if (app.isSyncing()) {
            app.setSyncing(false);
            selectTab(0);
            refreshFlag = true;
        } else if (tabIndex == 2) {
            selectTab(lastTabIndex);
        }
    }

    /**
     * Shows the fragment of the given tab and marks the tab in the bar.
     */
    void selectTab(int index) {
        if (index == tabIndex) {
            return;
        }

        FragmentManager manager = getSupportFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();
        for (int i = 0; i < fragments.length; i++) {
            if (i != index && fragments[i] != null && !fragments[i].isDetached()) {
                transaction.detach(fragments[i]);
            }
        }
        if (fragments[index] == null) {
            fragments[index] = createFragment(index);
            transaction.add(R.id.menu_content, fragments[index], "tab" + index);
        } else {
            transaction.attach(fragments[index]);
        }
        transaction.commit();

        if (tabIndex >= 0 && tabIndex != 2) {
            lastTabIndex = tabIndex;
        }
        tabIndex = index;

        for (int i = 0; i < tabs.length; i++) {
            tabs[i].setTextColor(getResources().getColor(i == index ? R.color.main_color : R.color.second_main_text_color));
        }
    }

    Fragment createFragment(int index) {
        switch (index) {
            case 0:
                return new HomeFragment();
            case 1:
                return new SearchFragment();
            case 2:
                return new CameraFragment();
            case 3:
                return new NotifiFragment();
            default:
                return new ProfileFragment();
        }
    }

    /**
     * Opens the camera tab with its choice of photo, video or live. Choosing starts that capture
     * screen; cancelling goes back to the tab shown before.
     */
    void showCameraMenu() {
        fromCameraMenu = true;
        selectTab(2);

        String[] items = new String[] { getString(R.string.camera_photo), getString(R.string.camera_video),
                getString(R.string.camera_live) };
        new AlertDialog.Builder(this)
                .setTitle(R.string.menu_camera)
                .setItems(items, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Intent intent = new Intent();
                        intent.setClassName(MenuActivity.this, CAPTURE_SCREENS[which]);
                        startActivity(intent);
                    }
                })
                .setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        selectTab(lastTabIndex);
                    }
                })
                .show();
    }

    public int getTabIndex() {
        return tabIndex;
    }

    public boolean getRefreshFlag() {
        return refreshFlag;
    }

    public void setRefreshFlag(boolean refreshFlag) {
        this.refreshFlag = refreshFlag;
    }
}
