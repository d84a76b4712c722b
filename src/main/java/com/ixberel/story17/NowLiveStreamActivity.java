/*
 * Shows a pull-to-refresh list of live streams for the user id passed in the intent extras. Rows
 * are fetched with LiveApi.getHotLiveStreams on three paths: the first load in onCreate, each
 * pull-to-refresh, and onResume while the application reports it is syncing. Each callback copies
 * the results into the shared liveList before it creates or notifies an adapter built with this
 * activity, and shows the empty image on failure or no rows. onCreate must set the content view
 * and find the views before any request starts, because the callbacks use those fields.
 * replaceUrlSpans and URLSpanline_none strip underlines from links in a FeedTagTextView.
 */
package com.ixberel.story17;

import android.content.Context;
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
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.ixberel.story17.View.FeedTagTextView;
import com.ixberel.story17.model.LiveModel;

import java.util.ArrayList;

public class NowLiveStreamActivity extends BaseActivity
{
	/**
	 * Alias for the activity, used inside anonymous listeners where this would mean the listener.
	 */
	NowLiveStreamActivity self = this;
	LayoutInflater layoutInflater;
	/**
	 * One list object for the whole lifetime; every path clears it and refills it in place rather
	 * than replacing it.
	 */
	ArrayList<LiveModel> liveList = new ArrayList<LiveModel>();
	LiveListAdapter adapter;
	
	ImageView emptyView;
	ProgressBar progressBar;
	PullToRefreshListView liveListView;

    DisplayMetrics displayMetrics;
	DisplayImageOptions largeImageOptions;
	DisplayImageOptions avatarImageOptions;
	
	/**
	 * Stays empty when the intent has no user_id extra, and that empty value is still sent with
	 * every request.
	 */
	String userId = "";
	Story17Application app;
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.now_livestream_activity);
				
		try
		{
			// setStatusBarColor exists only from API 21, so older devices keep the theme's status
			// bar; any exception here is ignored.
			if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
	        {
	        	//設定狀態列顏色
				Window window = self.getWindow();
				// The status bar colour only takes effect when the window draws system bar
				// backgrounds and translucent status is off, so both flags change first.
				window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
				window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
				window.setStatusBarColor(getResources().getColor(R.color.status_bar_color));
	        }
		}
		catch(Exception e)
		{
			
		}
		
		Bundle bundle = this.getIntent().getExtras();
		if (bundle != null && bundle.containsKey("user_id")) 
		{
			userId = bundle.getString("user_id");
		}
			
		app = (Story17Application) getApplication();
		layoutInflater = (LayoutInflater) self.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		displayMetrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
		
		setupTitleBar();
		
		liveListView = (PullToRefreshListView) findViewById(R.id.list);
		progressBar = (ProgressBar) findViewById(R.id.progress);
		emptyView = (ImageView) findViewById(R.id.nodata);
		
		// Only the first-load callback hides this spinner; the refresh callbacks leave it alone.
		progressBar.setVisibility(View.VISIBLE);
		
		liveListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() 
		{
			@Override
			public void onRefresh(final PullToRefreshBase<ListView> refreshView) 
			{
				LiveApi.getHotLiveStreams(self, userId, new LiveListListener()
				{
					@Override
					public void onResult(boolean run, String msg, ArrayList<LiveModel> lList) 
					{
						// Called first on every outcome, so the pull spinner stops even when the
						// request fails.
						liveListView.onRefreshComplete();
						
						if (run && lList != null) 
						{
							if (lList.size() != 0) 
							{
								emptyView.setVisibility(View.GONE);
								liveList.clear();
								liveList.addAll(lList);
								
								if (adapter != null) 
									adapter = null;
								
								// Each successful refresh installs a fresh adapter instead of
								// notifying the old one.
								adapter = new LiveListAdapter(self);
								liveListView.setAdapter(adapter);
							}
							else
							{
								// An empty result and a failure both clear the rows and install a
								// new adapter, so earlier rows do not stay on screen behind the
								// empty image.
								liveList.clear();
								
								if (adapter != null) 
									adapter = null;
								
								adapter = new LiveListAdapter(self);
								liveListView.setAdapter(adapter);
								
								emptyView.setVisibility(View.VISIBLE);
							}
						} 
						else
						{
							liveList.clear();
							
							if (adapter != null) 
								adapter = null;
							
							adapter = new LiveListAdapter(self);
							liveListView.setAdapter(adapter);
							
							emptyView.setVisibility(View.VISIBLE);
						}
					}
				});
			}
		});
		
		// On the first load, a failure or an empty result only shows the empty image, sets no
		// adapter and leaves liveList untouched.
		LiveApi.getHotLiveStreams(self, userId, new LiveListListener()
		{
			@Override
			public void onResult(boolean run, String msg, ArrayList<LiveModel> lList) 
			{
				progressBar.setVisibility(View.GONE);
				
				if (run && lList != null) 
				{
					if (lList.size() != 0) 
					{
						liveList.clear();
						liveList.addAll(lList);
						adapter = new LiveListAdapter(self);
						liveListView.setAdapter(adapter);
					}
					else
					{
						emptyView.setVisibility(View.VISIBLE);
					}
				}
				else
				{
					emptyView.setVisibility(View.VISIBLE);
				} 
			}	
		});
		
		// RGB_565 stores 2 bytes per pixel instead of 4 for ARGB_8888, which halves cached bitmap
		// memory but drops alpha.
		largeImageOptions = new DisplayImageOptions.Builder()
		.showImageOnLoading(R.drawable.placehold_l)
		.showImageForEmptyUri(R.drawable.placehold_l)
		.showImageOnFail(R.drawable.placehold_l)
		.cacheInMemory(true)
		.cacheOnDisk(true)
		.bitmapConfig(Bitmap.Config.RGB_565)
		.build();
		
		avatarImageOptions = new DisplayImageOptions.Builder()
		.showImageOnLoading(R.drawable.placehold_c)
		.showImageForEmptyUri(R.drawable.placehold_c)
		.showImageOnFail(R.drawable.placehold_c)
		.cacheInMemory(true)
		.cacheOnDisk(true)
		.bitmapConfig(Bitmap.Config.RGB_565)
		.build();
	}
	
	private void setupTitleBar()
	{
		RelativeLayout titleBar = (RelativeLayout) findViewById(R.id.title_bar);
		titleBar.setBackgroundResource(R.drawable.actionbar_normal);
		
		TextView nameView = (TextView) findViewById(R.id.title_name);
		nameView.setText(getString(R.string.search_hot_live_title));
		nameView.setTextColor(Color.WHITE);
		
		ImageView backButton = (ImageView) findViewById(R.id.img_left);
		backButton.setImageResource(R.drawable.btn_rrow_selector);
		backButton.setVisibility(View.VISIBLE);
		backButton.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v) 
			{
				finish();
			}
		});
	}
	
	final void replaceUrlSpans(FeedTagTextView view)
	{
		// The cast needs text stored as a Spannable; plain text would throw ClassCastException
		// here.
		Spannable spannable = (Spannable) view.getText();

	    for (URLSpan span : spannable.getSpans(0, spannable.length(), URLSpan.class))
	    {
	        int start = spannable.getSpanStart(span);
	        int end = spannable.getSpanEnd(span);
	        spannable.removeSpan(span);
	        // getURL is still read from the removed span, before the variable is pointed at the
	        // replacement.
	        span = new URLSpanline_none(span.getURL());
	        // The replacement covers the same start and end, so the linked characters do not
	        // change.
	        spannable.setSpan(span, start, end, 0);
	    }
	    // Setting the text again makes the view redraw with the new spans.
	    view.setText(spannable);
	}	
	
	// URL span drawn without an underline
	class URLSpanline_none extends URLSpan 
	{    
	   public URLSpanline_none(String url) 
	   {
		   super(url); 
	   }
	   
	   @Override
	   public void updateDrawState(TextPaint ds)
	   {   
	      // The parent call applies the link colour and turns the underline on, so clearing the
	      // underline must come after it.
	      super.updateDrawState(ds);
	      ds.setUnderlineText(false);    
	   }
	}
	
	@Override
	public void onResume() 
    {
		super.onResume();
		
		if (app.isHidden()) 
		{
			// setHidden(false) follows at once, so the toast appears only once per time the flag
			// is raised.
			Toast.makeText(self, getString(R.string.liveend), Toast.LENGTH_SHORT).show();
			app.setHidden(false);
		}
		
		if (app.isSyncing()) 
		{
			LiveApi.getHotLiveStreams(self, userId, new LiveListListener()
			{
				@Override
				public void onResult(boolean run, String msg, ArrayList<LiveModel> lList) 
				{
					progressBar.setVisibility(View.GONE);
					// The syncing flag is cleared only here in the callback, so each onResume
					// before a reply arrives sends another request.
					app.setSyncing(false);
					
					if (run && lList != null) 
					{
						if (lList.size() != 0) 
						{
							liveList.clear();
							liveList.addAll(lList);
							
							emptyView.setVisibility(View.GONE);
							
							// Unlike pull-to-refresh, this path reuses an existing adapter and
							// only notifies it of the refilled list.
							if (adapter == null)
							{
								adapter = new LiveListAdapter(self);
								liveListView.setAdapter(adapter);
							}
							else
							{
								adapter.notifyDataSetChanged();
							}
						}
						else
						{
							liveList.clear();
							
							if (adapter == null)
							{
								adapter = new LiveListAdapter(self);
								liveListView.setAdapter(adapter);
							}
							else
							{
								adapter.notifyDataSetChanged();
							}
							
							emptyView.setVisibility(View.VISIBLE);
						}
					}
					else
					{
						liveList.clear();
						
						if (adapter == null)
						{
							adapter = new LiveListAdapter(self);
							liveListView.setAdapter(adapter);
						}
						else
						{
							adapter.notifyDataSetChanged();
						}
						
						emptyView.setVisibility(View.VISIBLE);
					} 
				}	
			});
		}
	}
}
