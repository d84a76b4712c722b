/*
 * Shows the current user's posts together with their revenue figures, and opens a post in detail
 * when a row is tapped. onCreate colours the status bar, builds the title bar and starts
 * LiveApi.getRevenueReport for the current user, with a spinner showing until the callback
 * arrives. The callback copies the report into feeds and attaches a RevenuePostAdapter, or shows
 * the empty image if there is no data. The row click listener reads feeds by position and copies
 * that post's fields into Intent extras for PhotoActivity.
 */
package com.ixberel.story17;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.ixberel.story17.model.FeedModel;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;

public class RevenuePostActivity extends BaseActivity {
    /**
     * Points at this instance, so the anonymous listeners below can reach the activity's fields;
     * activity.activity is therefore the same object.
     */
    RevenuePostActivity activity = this;
    DecimalFormat decimalFormat;
    /**
     * Starts as "USD" and is replaced in onCreate by AppUtils.getCurrencyCode().
     */
    String currency = "USD";
    /**
     * Filled only by the report callback; the click listener indexes it with the row position.
     */
    ArrayList<FeedModel> feeds=new ArrayList<FeedModel>();
    ListView listView;
    private Story17Application app;
    ProgressBar progressBar;
    DisplayImageOptions imageOptions;
    ImageView emptyView;
    SimpleDateFormat dateFormat;
    LayoutInflater inflater;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.revenue_post_activity);
        // On API 21 and above the window draws its own status bar background in status_bar_color;
        // any exception here is swallowed so styling cannot stop the screen from opening.
        try {
            if (Build.VERSION.SDK_INT >= 21) {
                Window window = activity.getWindow();
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                window.setStatusBarColor(activity.getResources().getColor(R.color.status_bar_color));
            }
        } catch (Exception e) {

        }
        app = (Story17Application) getApplication();
        inflater = (LayoutInflater) activity.getSystemService(LAYOUT_INFLATER_SERVICE);
        setupTitleBar();
        listView = findViewById(R.id.list);
        progressBar = findViewById(R.id.progress);
        emptyView = findViewById(R.id.nodata);

        currency = AppUtils.getCurrencyCode();
        // Prints up to four fractional digits and drops trailing zeros, e.g. 12.50 becomes "12.5"
        // and 0.123456 becomes "0.1235".
        decimalFormat = new DecimalFormat("#.####");
        progressBar.setVisibility(View.VISIBLE);
        emptyView.setVisibility(View.GONE);
        // The spinner set visible above stays on until this callback hides it, whichever branch
        // runs.
        LiveApi.getRevenueReport(activity, app.getCurrentUser().getUserID(), Integer.MAX_VALUE, 100, new FeedListFetchListener() {
            @Override
            public void onResult(boolean success, String ResultMessage, final ArrayList<FeedModel> result) {
                activity.progressBar.setVisibility(View.GONE);
                // A successful call with a non-null list either shows the rows or, when the list
                // is empty, shows the empty image instead.
                if (success && result!=null){
                    if (result.size()!=0){
                        activity.emptyView.setVisibility(View.GONE);
                        // Clearing first keeps a repeated callback from appending duplicate rows.
                        activity.feeds.clear();
                        activity.feeds.addAll(result);
                        activity.listView.setAdapter(new RevenuePostAdapter(activity));
                    }else{
                        activity.emptyView.setVisibility(View.VISIBLE);
                    }
                }else{
                    // On failure a toast is shown with the empty image; an exception while doing
                    // so just ends the callback.
                    try{
                        if (activity.activity!=null){
                            Toast.makeText(activity.activity,RevenuePostActivity.this.getString(R.string.failed),Toast.LENGTH_SHORT).show();
                            activity.emptyView.setVisibility(View.VISIBLE);
                        }
                    }catch (Exception e){
                        return;
                    }

                }
            }
        });

        listView.setOnItemClickListener(new android.widget.AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int position, long id) {
                // Each extra is read from the same feeds entry and its user info, so the detail
                // screen gets the poster's profile counts along with the post itself.
                Intent in = new Intent();
                in.setClass(activity.activity, PhotoActivity.class);
                in.putExtra("photo", activity.feeds.get(position).getPicture());
                in.putExtra("open", activity.feeds.get(position).getUserInfo().getOpenID());
                in.putExtra("picture", activity.feeds.get(position).getUserInfo().getPicture());
                String day = AppUtils.getTimeAgo(activity.feeds.get(position).getTimestamp());
                in.putExtra("day",day);
                in.putExtra("view", activity.feeds.get(position).getViewCount());
                in.putExtra("money", activity.feeds.get(position).getTotalRevenue());
                in.putExtra("dio", activity.feeds.get(position).getCaption());
                in.putExtra("likecount",activity.feeds.get(position).getLikeCount());
                in.putExtra("commentcount",activity.feeds.get(position).getCommentCount());
                in.putExtra("likeed", activity.feeds.get(position).getLiked());
                in.putExtra("postid", activity.feeds.get(position).getPostID());
                in.putExtra("userid", activity.feeds.get(position).getUserID());
                in.putExtra("name", activity.feeds.get(position).getUserInfo().getName());
                in.putExtra("isFollowing", activity.feeds.get(position).getUserInfo().getIsFollowing());
                in.putExtra("postCount", activity.feeds.get(position).getUserInfo().getPostCount());
                in.putExtra("followerCount", activity.feeds.get(position).getUserInfo().getFollowerCount());
                in.putExtra("followingCount", activity.feeds.get(position).getUserInfo().getFollowingCount());
                in.putExtra("goto",false);
                in.putExtra("type", activity.feeds.get(position).getType());
                in.putExtra("video", activity.feeds.get(position).getVideo());
                activity.startActivity(in);
            }
        });

        // 24-hour pattern with slash-separated date parts, e.g. "yyyy/MM/dd HH:mm:ss".
        dateFormat = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
        // The same placeholder is used while loading, for an empty URI and on failure; images are
        // cached in memory and on disk, and RGB_565 stores 2 bytes per pixel instead of the 4 used
        // by ARGB_8888.
        imageOptions = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.placehold_s).showImageForEmptyUri(R.drawable.placehold_s).showImageOnFail(R.drawable.placehold_s)
                .cacheInMemory(true).cacheOnDisk(true).bitmapConfig(Bitmap.Config.RGB_565).build();
    }

    /**
     * The left arrow closes this screen and returns to the previous one.
     */
    private void setupTitleBar(){
        RelativeLayout topView = (RelativeLayout) findViewById(R.id.title_bar);
        topView.setBackgroundResource(R.drawable.actionbar_normal);
        TextView leftTextView = (TextView)findViewById(R.id.title_name);
        leftTextView.setText(getString(R.string.revenue_post));
        leftTextView.setTextColor(Color.WHITE);
        ImageView leftImageView = (ImageView)findViewById(R.id.img_left);
        leftImageView.setImageResource(R.drawable.btn_rrow_selector);
        leftImageView.setVisibility(View.VISIBLE);
        leftImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                activity.activity.finish();
            }
        });
    }
}
