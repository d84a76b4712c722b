/*
 * Shows the current hot live streams in a pull-to-refresh list, optionally for a user id passed in
 * the intent. The same LiveApi.getHotLiveStreams request is made in three places: once in
 * onCreate, on every pull-to-refresh, and in onResume when the application's needsLiveListRefresh
 * flag is set. Each callback writes its result into the shared liveList. It then either builds a
 * new LiveListAdapter or, on resume with an adapter already in place, calls notifyDataSetChanged,
 * and shows the no-data image when nothing comes back. onResume also shows a toast once when the
 * application reports that a live stream has ended.
 */
package com.ixberel.story17;

import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.text.Spannable;
import android.text.TextPaint;
import android.text.style.URLSpan;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.e.a.b_2;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.ixberel.story17.View.FeedTagTextView;
import com.ixberel.story17.model.LiveModel;

import java.util.ArrayList;

public class NowLiveStreamActivityOld extends BaseActivity {
    DisplayMetrics displayMetrics;
    LiveListAdapter adapter;
    NowLiveStreamActivityOld activity = this;
    ImageView noDataView;
    PullToRefreshListView listView;
    /**
     * Rows for the list; request callbacks clear it and refill it from the reply before an adapter
     * is built or notified.
     */
    ArrayList<LiveModel> liveList = new ArrayList<>();
    ProgressBar progressBar;
    LayoutInflater inflater;
    Story17Application application;
    /**
     * Stays empty when the intent carries no extras or no user_id key; it is passed unchanged to
     * every hot-stream request.
     */
    String userId = "";
    /**
     * Built at the end of onCreate. The large set uses placehold_l and the small set placehold_c
     * for loading, empty-URI and failed images, decoded as RGB_565, with memory and disk caching
     * both following AppConfig.imageCacheEnabled.
     */
    DisplayImageOptions largeImageOptions;
    DisplayImageOptions smallImageOptions;

    /** Link span drawn without an underline. */
    public class URLSpanline_none extends URLSpan {
        public URLSpanline_none(String url) {
            super(url);
        }

        /**
         * The superclass draws the link in its usual style and turns the underline on, so it must
         * run first; clearing the underline afterwards keeps the colour and removes only the
         * underline.
         */
        @Override
        public void updateDrawState(TextPaint ds) {
            super.updateDrawState(ds);
            ds.setUnderlineText(false);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pairs with the b_2.a call at the end of onResume; both pass this class's simple name.
        b_2.b(this.activity.getClass().getSimpleName());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.now_livestream_activity_old);
        try {
            // Colour the status bar on Lollipop and later
            if (Build.VERSION.SDK_INT >= 21) {
                Window window = this.activity.getWindow();
                window.addFlags(Integer.MIN_VALUE);
                window.clearFlags(67108864);
                window.setStatusBarColor(getResources().getColor(R.color.status_bar_color));
            }
        } catch (Exception e) {
        }
        Bundle b = getIntent().getExtras();
        if (b != null) {
            if (b.containsKey("user_id")) {
                this.userId = b.getString("user_id");
            }
        }
        this.application = (Story17Application) getApplication();
        this.inflater = (LayoutInflater) this.activity.getSystemService("layout_inflater");
        this.displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(this.displayMetrics);
        setupTitleBar();
        this.listView = (PullToRefreshListView) findViewById(R.id.list);
        this.progressBar = (ProgressBar) findViewById(R.id.progress);
        this.noDataView = (ImageView) findViewById(R.id.nodata);
        // Only the first request's callback and the onResume callback hide this again; the
        // pull-to-refresh path never touches it.
        this.progressBar.setVisibility(View.VISIBLE);
        this.listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                LiveApi.getHotLiveStreams(NowLiveStreamActivityOld.this.activity, NowLiveStreamActivityOld.this.userId, new LiveListCallback() {
                    @Override
                    public void onComplete(boolean z, String next, ArrayList<LiveModel> r) {
                        // Ends the pull animation before the result is examined, so the header
                        // resets on success, on an empty reply and on failure alike.
                        NowLiveStreamActivityOld.this.listView.onRefreshComplete();
                        if (z && r != null) {
                            // A non-empty reply replaces liveList, hides the no-data image and
                            // attaches a fresh adapter; the return skips the empty-reply steps
                            // below.
                            if (r.size() != 0) {
                                NowLiveStreamActivityOld.this.noDataView.setVisibility(View.GONE);
                                NowLiveStreamActivityOld.this.liveList.clear();
                                NowLiveStreamActivityOld.this.liveList.addAll(r);
                                if (NowLiveStreamActivityOld.this.adapter != null) {
                                    NowLiveStreamActivityOld.this.adapter = null;
                                }
                                NowLiveStreamActivityOld.this.adapter = new LiveListAdapter(NowLiveStreamActivityOld.this.activity);
                                NowLiveStreamActivityOld.this.listView.setAdapter(NowLiveStreamActivityOld.this.adapter);
                                return;
                            }
                            // A successful but empty reply and a failed request are handled the
                            // same way: liveList is emptied, a new adapter is attached and the
                            // no-data image is shown. So a failed pull also wipes streams already
                            // on screen: five rows before the pull leave zero after it.
                            NowLiveStreamActivityOld.this.liveList.clear();
                            if (NowLiveStreamActivityOld.this.adapter != null) {
                                NowLiveStreamActivityOld.this.adapter = null;
                            }
                            NowLiveStreamActivityOld.this.adapter = new LiveListAdapter(NowLiveStreamActivityOld.this.activity);
                            NowLiveStreamActivityOld.this.listView.setAdapter(NowLiveStreamActivityOld.this.adapter);
                            NowLiveStreamActivityOld.this.noDataView.setVisibility(View.VISIBLE);
                        } else {
                            // Failure or a null list: the same steps as the empty reply above.
                            NowLiveStreamActivityOld.this.liveList.clear();
                            if (NowLiveStreamActivityOld.this.adapter != null) {
                                NowLiveStreamActivityOld.this.adapter = null;
                            }
                            NowLiveStreamActivityOld.this.adapter = new LiveListAdapter(NowLiveStreamActivityOld.this.activity);
                            NowLiveStreamActivityOld.this.listView.setAdapter(NowLiveStreamActivityOld.this.adapter);
                            NowLiveStreamActivityOld.this.noDataView.setVisibility(View.VISIBLE);
                        }
                    }
                });
            }
        });
        // Initial load. Unlike the refresh path, it fills liveList and attaches an adapter only on
        // a non-empty reply. On an empty reply or failure it leaves liveList untouched, sets no
        // adapter and just shows the no-data image.
        LiveApi.getHotLiveStreams(this.activity, this.userId, new LiveListCallback() {
            @Override
            public void onComplete(boolean z, String next, ArrayList<LiveModel> r) {
                NowLiveStreamActivityOld.this.progressBar.setVisibility(View.GONE);
                if (z && r != null) {
                    if (r.size() != 0) {
                        NowLiveStreamActivityOld.this.liveList.clear();
                        NowLiveStreamActivityOld.this.liveList.addAll(r);
                        NowLiveStreamActivityOld.this.adapter = new LiveListAdapter(NowLiveStreamActivityOld.this.activity);
                        NowLiveStreamActivityOld.this.listView.setAdapter(NowLiveStreamActivityOld.this.adapter);
                        return;
                    }
                    NowLiveStreamActivityOld.this.noDataView.setVisibility(View.VISIBLE);
                } else {
                    NowLiveStreamActivityOld.this.noDataView.setVisibility(View.VISIBLE);
                }
            }
        });
        this.largeImageOptions = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.placehold_l).showImageForEmptyUri(R.drawable.placehold_l).showImageOnFail(R.drawable.placehold_l).cacheInMemory(AppConfig.imageCacheEnabled).cacheOnDisk(AppConfig.imageCacheEnabled).bitmapConfig(Bitmap.Config.RGB_565).build();
        this.smallImageOptions = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.placehold_c).showImageForEmptyUri(R.drawable.placehold_c).showImageOnFail(R.drawable.placehold_c).cacheInMemory(AppConfig.imageCacheEnabled).cacheOnDisk(AppConfig.imageCacheEnabled).bitmapConfig(Bitmap.Config.RGB_565).build();
    }

    private void setupTitleBar() {
        ((RelativeLayout) findViewById(R.id.title_bar)).setBackgroundResource(R.drawable.actionbar_normal);
        ((TextView) findViewById(R.id.title_name)).setText(getString(R.string.search_hot_live_title));
        ((TextView) findViewById(R.id.title_name)).setTextColor(-1);
        ImageView leftbutton = (ImageView) findViewById(R.id.img_left);
        leftbutton.setImageResource(R.drawable.btn_rrow_selector);
        leftbutton.setVisibility(View.VISIBLE);
        leftbutton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                NowLiveStreamActivityOld.this.activity.finish();
            }
        });
    }

    /**
     * Replaces every URLSpan in the view's text with a URLSpanline_none for the same URL over the
     * same range, so links keep their target but lose the underline. The text must already be a
     * Spannable, otherwise the cast throws ClassCastException.
     */
    final void removeLinkUnderlines(FeedTagTextView textView) {
        Spannable s = (Spannable) textView.getText();
        URLSpan[] spans = s.getSpans(0, s.length(), URLSpan.class);
        for (URLSpan span : spans) {
            // Start and end are read before removeSpan, because a span that is no longer attached
            // reports -1 for both. For a link on characters 4 to 8, the new span is set on 4 to 8
            // again.
            int start = s.getSpanStart(span);
            int end = s.getSpanEnd(span);
            s.removeSpan(span);
            s.setSpan(new URLSpanline_none(span.getURL()), start, end, 0);
        }
        textView.setText(s);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The flag is cleared right after the toast, so it appears once and not on every later
        // resume.
        if (this.application.isLiveEnded()) {
            Toast.makeText(this.activity, getString(R.string.liveend), Toast.LENGTH_SHORT).show();
            this.application.setLiveEnded(Boolean.valueOf(false));
        }
        // Reloads only when the application flag asks for it. The callback clears the flag
        // whatever the outcome, so the next resume does not reload unless the flag is set again.
        if (this.application.needsLiveListRefresh()) {
            LiveApi.getHotLiveStreams(this.activity, this.userId, new LiveListCallback() {
                @Override
                public void onComplete(boolean z, String next, ArrayList<LiveModel> r) {
                    NowLiveStreamActivityOld.this.progressBar.setVisibility(View.GONE);
                    NowLiveStreamActivityOld.this.application.setNeedsLiveListRefresh(Boolean.valueOf(false));
                    if (z && r != null) {
                        if (r.size() != 0) {
                            NowLiveStreamActivityOld.this.noDataView.setVisibility(View.GONE);
                            NowLiveStreamActivityOld.this.liveList.clear();
                            NowLiveStreamActivityOld.this.liveList.addAll(r);
                            // Here an existing adapter is kept and notified, and a new one is made
                            // only when none exists yet, for example when the onCreate load came
                            // back empty or failed.
                            if (NowLiveStreamActivityOld.this.adapter == null) {
                                NowLiveStreamActivityOld.this.adapter = new LiveListAdapter(NowLiveStreamActivityOld.this.activity);
                                NowLiveStreamActivityOld.this.listView.setAdapter(NowLiveStreamActivityOld.this.adapter);
                            } else {
                                NowLiveStreamActivityOld.this.adapter.notifyDataSetChanged();
                            }
                        } else {
                            // Empty reply: liveList is emptied and the list is shown as empty,
                            // then the no-data image is made visible.
                            NowLiveStreamActivityOld.this.liveList.clear();
                            if (NowLiveStreamActivityOld.this.adapter == null) {
                                NowLiveStreamActivityOld.this.adapter = new LiveListAdapter(NowLiveStreamActivityOld.this.activity);
                                NowLiveStreamActivityOld.this.listView.setAdapter(NowLiveStreamActivityOld.this.adapter);
                            } else {
                                NowLiveStreamActivityOld.this.adapter.notifyDataSetChanged();
                            }
                            NowLiveStreamActivityOld.this.noDataView.setVisibility(View.VISIBLE);
                        }
                    } else {
                        // Failure: handled like the empty reply, so rows already on screen are
                        // cleared.
                        NowLiveStreamActivityOld.this.liveList.clear();
                        if (NowLiveStreamActivityOld.this.adapter == null) {
                            NowLiveStreamActivityOld.this.adapter = new LiveListAdapter(NowLiveStreamActivityOld.this.activity);
                            NowLiveStreamActivityOld.this.listView.setAdapter(NowLiveStreamActivityOld.this.adapter);
                        } else {
                            NowLiveStreamActivityOld.this.adapter.notifyDataSetChanged();
                        }
                        NowLiveStreamActivityOld.this.noDataView.setVisibility(View.VISIBLE);
                    }
                }
            });
        }
        // Matched by the b_2.b call in onPause with the same name.
        b_2.a(this.activity.getClass().getSimpleName());
    }
}
