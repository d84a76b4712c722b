/*
 * Builds the settings screen. Each row either opens another screen through opens() or, for
 * log-out, sets a flag on the application and closes the screen. The two review rows are shown or
 * hidden according to the stored admin flag. Their click listeners are attached whether or not the
 * rows are visible.
 */
package com.ixberel.story17;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * Settings screen, opened by the gear of ProfileFragment. It holds the notification and password
 * screens, the admin review screens when the stored IS_ADMIN_V2 is 1, and log-out. Log-out sets
 * the application's uploading flag and finishes; ProfileFragment.t() then clears the stored
 * settings and opens LoginMenuActivity_V2.
 */
public class SettingActivity extends BaseActivity {

    /**
     * Holds this, so the anonymous listeners below can reach the activity without a qualified
     * this.
     */
    SettingActivity activity = this;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.setting_activity);
        // Runs after setContentView because findViewById only finds views once the layout has been
        // inflated.
        initTitleBar();

        findViewById(R.id.notifi_layout).setOnClickListener(opens(SettingNotifiActivity.class));

        findViewById(R.id.password_layout).setOnClickListener(opens(SettingPasswordActivity.class));

        View reviewPicturesLayout = findViewById(R.id.review_pictures_layout);
        View reviewLiveStreamsLayout = findViewById(R.id.review_livestreams_layout);
        // Only the exact value 1 shows the rows. A missing key reads as 0, and every other value
        // hides them with GONE so they take no space.
        if (AppUtils.preferences.getInt("IS_ADMIN_V2", 0) == 1) {
            reviewPicturesLayout.setVisibility(View.VISIBLE);
            reviewLiveStreamsLayout.setVisibility(View.VISIBLE);
        } else {
            reviewPicturesLayout.setVisibility(View.GONE);
            reviewLiveStreamsLayout.setVisibility(View.GONE);
        }
        // A GONE view is not drawn and gets no taps, so these listeners only matter once the
        // stored flag is 1.
        reviewPicturesLayout.setOnClickListener(opens(ReviewPicturesActivity.class));
        reviewLiveStreamsLayout.setOnClickListener(opens(ReviewLiveStreamsActivity.class));

        findViewById(R.id.logout_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((Story17Application) activity.getApplication()).setUploading(Boolean.valueOf(true));
                // The uploading flag is set before finish(), so it is already in place when this
                // screen closes.
                activity.finish();
            }
        });
    }

    /** A listener that opens the given screen. */
    private View.OnClickListener opens(final Class<?> screen) {
        // Each call returns a new listener that captures screen; the Intent is only built when the
        // row is tapped.
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.startActivity(new Intent(activity, screen));
            }
        };
    }

    private void initTitleBar() {
        RelativeLayout titleBar = (RelativeLayout) this.findViewById(R.id.title_bar);
        titleBar.setBackgroundResource(R.drawable.actionbar_normal);

        TextView titleName = (TextView) this.findViewById(R.id.title_name);
        titleName.setText(this.getString(R.string.setting_title));
        titleName.setTextColor(Color.WHITE);

        ImageView imgLeft = (ImageView) this.findViewById(R.id.img_left);
        imgLeft.setImageResource(R.drawable.btn_rrow_selector);
        imgLeft.setVisibility(View.VISIBLE);
        // The back arrow in the title bar closes the screen, the same as the system back action.
        imgLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.finish();
            }
        });
    }
}
