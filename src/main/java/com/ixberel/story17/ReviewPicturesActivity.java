/*
 * Shows a pull-to-refresh list of picture feeds fetched for review, using the same layout and flow
 * as the live-stream review screen. onCreate sets up the title bar, then calls
 * LiveApi.getReviewFeeds with the stored IP_COUNTRY preference and the inherited selectedPosition
 * and selectedCount. A pull gesture and the picker's OK button repeat that request. Each result
 * replaces feedModels and installs a new PictureFeedAdapter, or shows the no-data image on failure
 * or an empty batch. Two image option sets are prepared, one with square placeholders and one with
 * landscape placeholders.
 */
package com.ixberel.story17;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.Spannable;
import android.text.TextPaint;
import android.text.style.URLSpan;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.ixberel.story17.View.FeedTagTextView;
import com.ixberel.story17.model.FeedModel;

import java.util.ArrayList;

/**
 * selectedPosition, selectedCount, countValues, positionValues, positionAdapter and inflater come
 * from ReviewBaseActivity; this class declares none of them.
 */
public class ReviewPicturesActivity extends ReviewBaseActivity {
    /**
     * Lets anonymous listeners reach the activity, since this inside them refers to the listener.
     */
    ReviewPicturesActivity self = this;
    private Story17Application app;
    PullToRefreshListView listView;
    DisplayMetrics metrics;
    DisplayImageOptions squareOptions;
    DisplayImageOptions landscapeOptions;
    ProgressBar progressBar;
    ImageView noDataView;
    /**
     * Filled in place by every callback with clear then addAll; the shown code never replaces the
     * list object.
     */
    ArrayList<FeedModel> feedModels = new ArrayList<FeedModel>();
    PictureFeedAdapter adapter;
    /**
     * Created on the first tap of the right button and reused on every later tap.
     */
    Dialog pickerDialog;
    Button rightButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Reuses the live-stream review layout, so the same view ids (list, progress, nodata,
        // title bar) are looked up below.
        setContentView(R.layout.review_livestreams_activity);
        // Any exception from tinting is swallowed so setup continues. The bar-background flag must
        // be set and translucency cleared for setStatusBarColor to show.
        try {   // tint the status bar on Lollipop and later
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                Window window = self.getWindow();
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                window.setStatusBarColor(getResources().getColor(R.color.status_bar_color));
            }
        }catch (Exception e){
        }
        app = (Story17Application)getApplication();
        inflater = (LayoutInflater)self.getSystemService(self.LAYOUT_INFLATER_SERVICE);
        metrics = new DisplayMetrics();
        // Copies the default display's size and density into metrics.
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        // Runs before any request, so the right button first shows the position and count held at
        // creation.
        setupTitleBar();
        listView = (PullToRefreshListView)findViewById(R.id.list);
        progressBar = (ProgressBar)findViewById(R.id.progress);
        noDataView = (ImageView)findViewById(R.id.nodata);
        // Shown for the first load only; its callback hides it, and refreshes rely on the pull
        // header instead.
        progressBar.setVisibility(View.VISIBLE);
        listView.setOnRefreshListener(new com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(com.handmark.pulltorefresh.library.PullToRefreshBase<ListView> refreshView) {
                // 2147483647 is Integer.MAX_VALUE. The count is sent plus one, as in the label, so
                // a selectedCount of 4 requests 5.
                LiveApi.getReviewFeeds(self,
                        AppUtils.preferences.getString("IP_COUNTRY",""),
                        2147483647,
                        50, selectedPosition, (selectedCount + 1),
                        new FeedListCallback() {
                            @Override
                            public void onResult(boolean success, String message,
                                                 ArrayList<FeedModel> models) {
                                // Resets the pull header before branching, so it never stays
                                // spinning, even on failure.
                                listView.onRefreshComplete();
                                if (success && (models != null)) {
                                    if (models.size() != 0) {
                                        noDataView.setVisibility(View.GONE);
                                        // Clear then addAll swaps in the new batch without keeping
                                        // old rows.
                                        feedModels.clear();
                                        feedModels.addAll(models);
                                        if (adapter != null) {
                                            adapter = null;
                                        }
                                        // A new adapter is set on each result, which makes the
                                        // list rebuild from the current feedModels.
                                        adapter = new PictureFeedAdapter(ReviewPicturesActivity.this);
                                        listView.setAdapter(adapter);
                                    } else {
                                        // An empty batch resets the rows and then shows the
                                        // no-data image.
                                        feedModels.clear();
                                        if (adapter != null) {
                                            adapter = null;
                                        }
                                        adapter = new PictureFeedAdapter(ReviewPicturesActivity.this);
                                        listView.setAdapter(adapter);
                                        noDataView.setVisibility(View.VISIBLE);
                                    }
                                } else {
                                    // A failed request or null models ends the same way as an
                                    // empty batch.
                                    feedModels.clear();
                                    if (adapter != null) {
                                        adapter = null;
                                    }
                                    adapter = new PictureFeedAdapter(ReviewPicturesActivity.this);
                                    listView.setAdapter(adapter);
                                    noDataView.setVisibility(View.VISIBLE);
                                }
                            }
                        });
            }
        });
        // First load, sent once per onCreate with the same arguments as the refresh and the
        // picker.
        LiveApi.getReviewFeeds(self,
                AppUtils.preferences.getString("IP_COUNTRY",""),
                2147483647,
                50, selectedPosition, (selectedCount + 1),
                new FeedListCallback() {
                    @Override
                    public void onResult(boolean success, String message,
                                         ArrayList<FeedModel> models) {
                        // The spinner is hidden in all branches. On success noDataView is left as
                        // it is, and an empty result does not clear feedModels, since it is still
                        // empty at this point.
                        progressBar.setVisibility(View.GONE);
                        if (success && (models != null)) {
                            if (models.size() != 0) {
                                feedModels.clear();
                                feedModels.addAll(models);
                                adapter = new PictureFeedAdapter(ReviewPicturesActivity.this);
                                listView.setAdapter(adapter);
                            } else {
                                noDataView.setVisibility(View.VISIBLE);
                            }
                        } else {
                            noDataView.setVisibility(View.VISIBLE);
                        }
                    }
                });

        // Square placeholder for loading, a missing URI and failure. Caching follows
        // AppConfig.imageCacheEnabled, and RGB_565 halves the memory per pixel compared with
        // ARGB_8888 by dropping alpha.
        squareOptions = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.placehold_c)
                .showImageForEmptyUri(R.drawable.placehold_c)
                .showImageOnFail(R.drawable.placehold_c)
                .cacheInMemory(AppConfig.imageCacheEnabled).cacheOnDisk(AppConfig.imageCacheEnabled).
                        bitmapConfig(Bitmap.Config.RGB_565).build();
        // Same settings as squareOptions except for the landscape placeholder image.
        landscapeOptions = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.placehold_l)
                .showImageForEmptyUri(R.drawable.placehold_l)
                .showImageOnFail(R.drawable.placehold_l)
                .cacheInMemory(AppConfig.imageCacheEnabled).cacheOnDisk(AppConfig.imageCacheEnabled).
                        bitmapConfig(Bitmap.Config.RGB_565).build();
    }
    /**
     * Back arrow closes the screen; the right button labels the current batch and opens the
     * picker.
     */
    private void setupTitleBar(){
        RelativeLayout titleBar = (RelativeLayout)findViewById(R.id.title_bar);
        titleBar.setBackgroundResource(R.drawable.actionbar_normal);
        TextView title_name = (TextView)findViewById(R.id.title_name);
        title_name.setText("審核照片");
        title_name.setTextColor(Color.WHITE);
        ImageView img_left = (ImageView)findViewById(R.id.img_left);
        img_left.setImageResource(R.drawable.btn_rrow_selector);
        img_left.setVisibility(View.VISIBLE);
        img_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                self.finish();
            }
        });
        rightButton = (Button)findViewById(R.id.btn_right);
        // Both numbers are shown one-based: selectedPosition 2 and selectedCount 4 display as 3 /
        // 5.
        rightButton.setText((selectedPosition + 1) + " / " + (selectedCount + 1));
        rightButton.setTextColor(Color.WHITE);
        rightButton.setVisibility(View.VISIBLE);
        rightButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Filled once with 1 through 50 at indices 0 through 49, from countValues[i - 1] =
                // i.
                if (countValues == null) {
                    countValues = new int[50];
                    for (int i = 1; i < 51; ++i) {
                        countValues[i - 1] = i;
                    }
                }
                // Falls back to a single position choice of 1 when none has been set.
                if (positionValues == null) {
                    positionValues = new int[1];
                    positionValues[0] = 1;
                }
                // Built once with its count and position lists; later taps only show the existing
                // dialog.
                if (pickerDialog == null) {
                    pickerDialog = new Dialog(self, R.style.LivePlayerDialog);
                    pickerDialog.setContentView(R.layout.review_picker);
                    final ListView count = (ListView)pickerDialog.findViewById(R.id.count);
                    final ListView pos = (ListView)pickerDialog.findViewById(R.id.pos);
                    PictureCountAdapter countAdapter = new PictureCountAdapter(
                            ReviewPicturesActivity.this);
                    count.setAdapter(countAdapter);
                    // Stored in the inherited positionAdapter field, while the count adapter stays
                    // local to this block.
                    positionAdapter = new PicturePositionAdapter(
                            ReviewPicturesActivity.this);
                    pos.setAdapter(positionAdapter);

                    Button buttonOK = (Button) pickerDialog.findViewById(R.id.ok);
                    buttonOK.setOnClickListener( new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Uses the values selectedPosition and selectedCount hold when OK is
                            // tapped, for both the label and the request.
                            rightButton.setText((selectedPosition + 1) + " / " + (selectedCount + 1));
                            pickerDialog.dismiss();
                            // Shown during the reload and hidden again at the top of its callback.
                            progressBar.setVisibility( View.VISIBLE );
                            LiveApi.getReviewFeeds(self,
                                    AppUtils.preferences.getString("IP_COUNTRY",""),
                                    2147483647,
                                    50,
                                    selectedPosition,
                                    selectedCount + 1,
                                    new FeedListCallback() {
                                        @Override
                                        public void onResult(boolean success, String message, ArrayList<FeedModel> models) {
                                            progressBar.setVisibility(View.GONE);
                                            if (success && models != null) {
                                                if (models.size() != 0) {
                                                    // Clears a no-data image that an earlier empty or
                                                    // failed load may have left.
                                                    noDataView.setVisibility(View.GONE);
                                                    feedModels.clear();
                                                    feedModels.addAll(models);
                                                    if (adapter != null) {
                                                        adapter = null;
                                                    }
                                                    adapter = new PictureFeedAdapter(ReviewPicturesActivity.this);
                                                    listView.setAdapter(adapter);
                                                } else {
                                                    // An empty batch wipes the old rows through a fresh
                                                    // adapter before showing the no-data image.
                                                    feedModels.clear();
                                                    if (adapter != null) {
                                                        adapter = null;
                                                    }
                                                    adapter = new PictureFeedAdapter(ReviewPicturesActivity.this);
                                                    listView.setAdapter(adapter);
                                                    noDataView.setVisibility(View.VISIBLE);
                                                }
                                            } else {
                                                // Failure takes the same path as an empty batch.
                                                feedModels.clear();
                                                if (adapter != null) {
                                                    adapter = null;
                                                }
                                                adapter = new PictureFeedAdapter(ReviewPicturesActivity.this);
                                                listView.setAdapter(adapter);
                                                noDataView.setVisibility(View.VISIBLE);
                                            }
                                        }
                                    });
                        }
                    }  );
                }
                pickerDialog.show();
            }
        });
    }

    // swaps the text's URL spans for ones drawn without underline
    final void replaceUrlSpans(FeedTagTextView widget) {
        // Throws ClassCastException when the text is not Spannable; the spans are edited directly
        // on this buffer.
        Spannable buffer = (Spannable)widget.getText();
        // The returned array is separate from the text, so removing spans while looping is fine.
        URLSpan[] spans = buffer.getSpans(0, buffer.length(), URLSpan.class);
        for (URLSpan span : spans) {
            // Read before removeSpan, since a removed span reports -1 for its start and end.
            int start = buffer.getSpanStart(span);
            int end = buffer.getSpanEnd(span);
            buffer.removeSpan(span);
            // Keeps the URL and range, so only the look of the link changes, not its target.
            buffer.setSpan(new URLSpanline_none(span.getURL()), start, end, 0);
        }
        // Setting the text again makes the view draw the replaced spans.
        widget.setText( buffer );
    }

    /**
     * URLSpan variant that draws its link without an underline.
     */
    class URLSpanline_none extends URLSpan {
        public URLSpanline_none(String url) {
            super(url);
        }
        @Override
        public void updateDrawState(TextPaint textPaint) {
            // The parent sets the link colour and the underline; turning the underline off after
            // that call is what removes it.
            super.updateDrawState(textPaint);
            textPaint.setUnderlineText(false);
        }
    }
}
