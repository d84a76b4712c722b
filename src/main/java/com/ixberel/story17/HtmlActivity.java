/*
 * Shows a web page in a WebView under a title bar with a back arrow, choosing the page's lang
 * parameter from the device locale. On Lollipop and later it colors the status bar, and a progress
 * bar shows until the page reports full progress.
 */
package com.ixberel.story17;

import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.Locale;

public class HtmlActivity extends BaseActivity
{
	HtmlActivity self = this;
	
	ProgressBar progressBar;
	
	private WebView webView;
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.html_activity);
		
		// Any failure while coloring the status bar is ignored and the page still loads.
		try
		{
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
			{
				Window window = self.getWindow();
				window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
				window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
				window.setStatusBarColor(getResources().getColor(R.color.status_bar_color));
			}
		}
		catch (Exception e)
		{
			
		}
		
		initTitleBar();
		
		webView = (WebView)findViewById(R.id.web);
		progressBar = (ProgressBar)findViewById(R.id.progress);
		progressBar.setVisibility(View.VISIBLE);
		
		webView.getSettings().setJavaScriptEnabled(true);
		webView.setWebChromeClient(new WebChromeClient()
		{
			@Override
			public void onProgressChanged(WebView view, int newProgress)
			{
				// Only a progress of 100 hides the bar, and nothing shows it again afterwards.
				if(newProgress == 100)
				{
					progressBar.setVisibility(View.GONE);
				}
			}
		});
		
		// The default locale's language (and, for Chinese, its country) maps to the page's lang
		// parameter; any language not matched falls back to EN.
		String language = "EN";
		// zh-TW, zh-HK, or zh with an empty country all give TW, since only the exact country "CN"
		// differs; zh-CN gives CN.
		if (Locale.getDefault().getLanguage().compareTo("zh") == 0 && Locale.getDefault().getCountry().compareTo("CN") != 0)
			language = "TW";
		else if (Locale.getDefault().getLanguage().compareTo("zh") == 0)
			language = "CN";
		
		webView.loadUrl("http://portal.example/royalty?lang="+language);
	}
	
	private void initTitleBar()
	{
		RelativeLayout titleBar = (RelativeLayout)findViewById(R.id.title_bar);
		titleBar.setBackgroundResource(R.drawable.actionbar_normal);
		
		TextView titleTextView = (TextView)findViewById(R.id.title_name);
		titleTextView.setText(getString(R.string.revenue_howget));
		titleTextView.setTextColor(0xffffffff);
		
		ImageView emptyBtn = (ImageView)findViewById(R.id.img_left);
		emptyBtn.setImageResource(R.drawable.btn_rrow_selector);
		emptyBtn.setVisibility(View.VISIBLE);
		emptyBtn.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				// Closes this screen with no result.
				self.finish();
			}
		});
	}
}
