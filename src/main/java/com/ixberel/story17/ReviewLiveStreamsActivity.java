/*
 * Shows a pull-to-refresh list of live streams fetched for review, and lets the user pick which
 * batch to load. onCreate sets up the title bar, then requests streams through
 * LiveApi.getReviewLiveStreams using the stored IP_COUNTRY preference and the inherited
 * selectedPosition and selectedCount. A pull gesture and the picker's OK button send the same
 * request again. Each callback copies the results into liveModels and puts a new LiveStreamAdapter
 * on the list, or shows the no-data image when the result fails or is empty. The picker dialog is
 * built on the first tap of the right title button and reused after that.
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
import com.ixberel.story17.model.LiveModel;

import java.util.ArrayList;

/**
 * Uses selectedPosition, selectedCount, countValues, positionValues, positionAdapter and inflater
 * inherited from ReviewBaseActivity; none of them are declared in this class.
 */
public class ReviewLiveStreamsActivity extends ReviewBaseActivity {
    /**
     * Alias of this for the anonymous listeners and callbacks, where a bare this would mean the
     * anonymous object instead of the activity.
     */
    ReviewLiveStreamsActivity self = this;
    private Story17Application app;
    PullToRefreshListView listView;
    private DisplayMetrics metrics;
    DisplayImageOptions displayOptions;
    ProgressBar progressBar;
    ImageView noDataView;
    /**
     * Backing list shared by every load path; each result replaces its contents in place with
     * clear then addAll, and the shown code never reassigns the list object itself.
     */
    ArrayList<LiveModel> liveModels = new ArrayList<LiveModel>();
    LiveStreamAdapter adapter;
    /**
     * Null until the first tap on the right title button, then kept, so later taps show the same
     * dialog and its list adapters.
     */
    Dialog pickerDialog;
    Button rightButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.review_livestreams_activity);
        // The empty catch swallows any failure so that tinting the status bar can never abort
        // onCreate. setStatusBarColor only takes effect when the window draws system bar
        // backgrounds and the status bar is not translucent, which is why the two flags are
        // changed first.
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
        // Fills metrics with the default display's size and density.
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        // Called before the first request; the right button's label is built from the
        // selectedPosition and selectedCount values held at this moment.
        setupTitleBar();
        listView = (PullToRefreshListView)findViewById(R.id.list);
        progressBar = (ProgressBar)findViewById(R.id.progress);
        noDataView = (ImageView)findViewById(R.id.nodata);
        // Stays visible until the first load's callback hides it. Refresh requests leave it alone
        // because the pull header already shows progress.
        progressBar.setVisibility(View.VISIBLE);
        listView.setOnRefreshListener(new com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(com.handmark.pulltorefresh.library.PullToRefreshBase<ListView> refreshView) {
                // Same arguments as the initial load. selectedCount is sent plus one, matching the
                // label, so a selectedCount of 9 requests 10.
                LiveApi.getReviewLiveStreams(self, AppUtils.preferences.getString("IP_COUNTRY",""),
                        Integer.MAX_VALUE, 50,
                        selectedPosition, selectedCount + 1,
                        new LiveListCallback() {
                            @Override
                            public void onResult(boolean success, String message, ArrayList<LiveModel> models) {
                                // Called first so the pull header resets in every branch,
                                // including failure.
                                listView.onRefreshComplete();
                                if (success && (models != null)) {
                                    if (models.size() != 0) {
                                        noDataView.setVisibility(View.GONE);
                                        // Clearing before addAll makes the new batch replace the
                                        // old rows instead of appending to them.
                                        liveModels.clear();
                                        liveModels.addAll(models);
                                        if (adapter != null) {
                                            adapter = null;
                                        }
                                        // A fresh adapter is set even though liveModels was
                                        // changed in place; setAdapter makes the list rebuild its
                                        // rows.
                                        adapter = new LiveStreamAdapter(ReviewLiveStreamsActivity.this);
                                        listView.setAdapter(adapter);
                                    } else {
                                        // An empty result still resets the adapter, so rows from
                                        // the previous batch vanish before the no-data image
                                        // appears.
                                        liveModels.clear();
                                        if (adapter != null) {
                                            adapter = null;
                                        }
                                        adapter = new LiveStreamAdapter(ReviewLiveStreamsActivity.this);
                                        listView.setAdapter(adapter);
                                        noDataView.setVisibility(View.VISIBLE);
                                    }
                                } else {
                                    // A failed request or null models is handled like an empty
                                    // result: the rows are cleared and the no-data image is shown.
                                    liveModels.clear();
                                    if (adapter != null) {
                                        adapter = null;
                                    }
                                    adapter = new LiveStreamAdapter(ReviewLiveStreamsActivity.this);
                                    listView.setAdapter(adapter);
                                    noDataView.setVisibility(View.VISIBLE);
                                }
                            }
                        }
                );
            }
        });
        // Initial load, sent once per onCreate with the same arguments the refresh and the picker
        // use.
        LiveApi.getReviewLiveStreams(self, AppUtils.preferences.getString("IP_COUNTRY",""),
                Integer.MAX_VALUE, 50,
                selectedPosition, selectedCount + 1,
                new LiveListCallback() {
                    @Override
                    public void onResult(boolean success, String message,
                                         ArrayList<LiveModel> models) {
                        // Hides the spinner in every branch. On success this callback leaves
                        // noDataView untouched, and on an empty result it leaves liveModels as it
                        // is, since nothing has been loaded yet.
                        progressBar.setVisibility(View.GONE);
                        if (success && (models != null)) {
                            if (models.size() != 0) {
                                liveModels.clear();
                                liveModels.addAll(models);
                                adapter = new LiveStreamAdapter(ReviewLiveStreamsActivity.this);
                                listView.setAdapter(adapter);
                            } else {
                                noDataView.setVisibility(View.VISIBLE);
                            }
                        } else {
                            noDataView.setVisibility(View.VISIBLE);
                        }
                    }
                });

        // One placeholder covers loading, a missing URI and failure. Memory and disk caching both
        // follow AppConfig.imageCacheEnabled. RGB_565 stores two bytes per pixel with no alpha,
        // half the size of ARGB_8888.
        displayOptions = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.placehold_c)
                .showImageForEmptyUri(R.drawable.placehold_c).showImageOnFail(R.drawable.placehold_c)
                .cacheInMemory(AppConfig.imageCacheEnabled).cacheOnDisk(AppConfig.imageCacheEnabled).
                        bitmapConfig(Bitmap.Config.RGB_565).build();
    }

    /**
     * Back arrow finishes the activity; the right button shows the current position and count and
     * opens the batch picker.
     */
    private void setupTitleBar(){
        RelativeLayout titleBar = (RelativeLayout)findViewById(R.id.title_bar);
        titleBar.setBackgroundResource(R.drawable.actionbar_normal);
        TextView title_name = (TextView)findViewById(R.id.title_name);
        title_name.setText("審核直播");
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
        // Shows both values one-based: selectedPosition 0 and selectedCount 9 read as 1 / 10.
        rightButton.setText((selectedPosition + 1) + " / " + (selectedCount + 1));
        rightButton.setTextColor(Color.WHITE);
        rightButton.setVisibility(View.VISIBLE);
        rightButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Built once: countValues[i - 1] = i for i from 1 to 50, so indices 0 through 49
                // hold 1 through 50.
                if (countValues == null) {
                    countValues = new int[50];
                    for (int i = 1; i < 51; ++i) {
                        countValues[i - 1] = i;
                    }
                }
                // With no position choices set, a single entry of 1 is used.
                if (positionValues == null) {
                    positionValues = new int[1];
                    positionValues[0] = 1;
                }
                // The dialog, its two lists and their adapters are created only on the first tap;
                // later taps just call show.
                if (pickerDialog == null) {
                    pickerDialog = new Dialog(self, R.style.LivePlayerDialog);
                    pickerDialog.setContentView(R.layout.review_picker);
                    final ListView count = (ListView)pickerDialog.findViewById(R.id.count);
                    final ListView pos = (ListView)pickerDialog.findViewById(R.id.pos);
                    LiveCountAdapter countAdapter = new LiveCountAdapter(
                            ReviewLiveStreamsActivity.this);
                    count.setAdapter(countAdapter);
                    // Kept in the inherited positionAdapter field rather than a local like
                    // countAdapter, so it stays reachable after this block.
                    positionAdapter = new LivePositionAdapter(
                            ReviewLiveStreamsActivity.this);
                    pos.setAdapter(positionAdapter);

                    Button buttonOK = (Button) pickerDialog.findViewById(R.id.ok);
                    buttonOK.setOnClickListener( new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Reads selectedPosition and selectedCount as they stand when OK is
                            // pressed, so the label and the request below agree.
                            rightButton.setText((selectedPosition + 1) + " / " + (selectedCount + 1));
                            pickerDialog.dismiss();
                            // Covers the reload; every branch of the callback hides it again.
                            progressBar.setVisibility( View.VISIBLE );
                            LiveApi.getReviewLiveStreams(self,
                                    AppUtils.preferences.getString("IP_COUNTRY",""),
                                    Integer.MAX_VALUE,
                                    50,
                                    selectedPosition,
                                    selectedCount + 1,
                                    new LiveListCallback() {
                                        @Override
                                        public void onResult(boolean success, String message,
                                                             ArrayList<LiveModel> models) {
                                            progressBar.setVisibility(View.GONE);
                                            if (success && (models != null)) {
                                                if (models.size() != 0) {
                                                    // Hides a no-data image left by an earlier empty or
                                                    // failed load.
                                                    noDataView.setVisibility(View.GONE);
                                                    liveModels.clear();
                                                    liveModels.addAll(models);
                                                    if (adapter != null) {
                                                        adapter = null;
                                                    }
                                                    adapter = new LiveStreamAdapter(ReviewLiveStreamsActivity.this);
                                                    listView.setAdapter(adapter);
                                                } else {
                                                    // An empty batch clears old rows through a fresh
                                                    // adapter, then shows the no-data image.
                                                    liveModels.clear();
                                                    if (adapter != null) {
                                                        adapter = null;
                                                    }
                                                    adapter = new LiveStreamAdapter(ReviewLiveStreamsActivity.this);
                                                    listView.setAdapter(adapter);
                                                    noDataView.setVisibility(View.VISIBLE);
                                                }
                                            } else {
                                                // Failure is treated the same as an empty batch.
                                                liveModels.clear();
                                                if (adapter != null) {
                                                    adapter = null;
                                                }
                                                adapter = new LiveStreamAdapter(ReviewLiveStreamsActivity.this);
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
        // The cast throws ClassCastException if the widget's text is not Spannable; all later
        // edits go to this same buffer.
        Spannable buffer = (Spannable)widget.getText();
        // getSpans returns an array, so removing spans inside the loop does not disturb the
        // iteration.
        URLSpan[] spans = buffer.getSpans(0, buffer.length(), URLSpan.class);
        for (URLSpan span : spans) {
            int start = buffer.getSpanStart(span);
            int end = buffer.getSpanEnd(span);
            // Start and end are read before removal, because getSpanStart and getSpanEnd return -1
            // for a detached span.
            buffer.removeSpan(span);
            // The replacement keeps the same URL and range, so the link still works; only its
            // drawing changes.
            buffer.setSpan(new URLSpanline_none(span.getURL()), start, end, 0);
        }
        // Setting the text again makes the view pick up the swapped spans.
        widget.setText( buffer );
    }

    /**
     * Link span that draws like URLSpan but without an underline.
     */
    class URLSpanline_none extends URLSpan {
        public URLSpanline_none(String url) {
            super(url);
        }

        @Override
        public void updateDrawState(TextPaint textPaint) {
            // The super call applies the link colour and turns the underline on; switching the
            // underline off afterwards removes it, so this order is required.
            super.updateDrawState(textPaint);
            textPaint.setUnderlineText(false);
        }
    }
}
