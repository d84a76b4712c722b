/*
 * A WebView that wraps itself in an inflated FrameLayout and shares fullscreen-video state with
 * VideoChromeClient. The client fills customView, customViewContainer's children and
 * customViewCallback. This view reads customView to decide how the back key behaves. getLayout
 * returns the wrapper that already contains this view.
 */
package com.helpshift.web;

import android.content.Context;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.FrameLayout;

import com.helpshift.HSQuestionFragment;
import com.helpshift.f_2;
import com.helpshift.g_2;
import com.helpshift.web.aa;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

public final class QuestionWebView extends WebView {
	String url;
	Context context;
	View customView;
	HSQuestionFragment fragment;
	com.helpshift.app.a_2 activity;
	private FrameLayout layout, contentLayout;
	FrameLayout customViewContainer;
	WebChromeClient.CustomViewCallback customViewCallback;
	private VideoChromeClient chromeClient;
	boolean finishOnBack;
	private void setup (Context context_, HSQuestionFragment fragment) {
		this.fragment = fragment;
		context = context_;
		// Casting the Context to a_2 throws ClassCastException for any other Context, so this view
		// can only be built from that activity.
		activity = (com.helpshift.app.a_2) context;
		layout = (FrameLayout) LayoutInflater.from(activity).inflate(g_2.x, null);
		contentLayout = (FrameLayout) layout.findViewById(f_2.L);
		// The container is looked up in the activity's own view tree, not the inflated layout. The
		// activity's content must therefore already include f_2.M, because onShowCustomView adds
		// video views to it.
		customViewContainer = (FrameLayout) activity.findViewById(f_2.M);
		chromeClient = new VideoChromeClient(this);
		setWebChromeClient(chromeClient);
		setWebViewClient(new aa(this));
		WebSettings webSettings = getSettings();
		webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NORMAL);
		webSettings.setLoadWithOverviewMode(true);
        webSettings.setSavePassword(true);
        webSettings.setSaveFormData(true);
		webSettings.setJavaScriptEnabled(true);
		webSettings.setDomStorageEnabled(true);
        webSettings.setJavaScriptEnabled(true);
        webSettings.setAllowFileAccess(true);
        webSettings.setAppCacheEnabled(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setPluginState(WebSettings.PluginState.OFF);
        webSettings.setAllowFileAccess(true);
        // The view attaches itself to the inner contentLayout, so the wrapper from getLayout holds
        // it from construction onward.
        contentLayout.addView(this);
	}
	public QuestionWebView(Context context, HSQuestionFragment fragment) {
		super(context);
		setup(context, fragment);
	}
	public FrameLayout getLayout () {
		return layout;
	}
	public boolean hasCustomView() {
        return customView != null;
    }
	public void hideCustomView() {
		chromeClient.onHideCustomView();
	}
	@Override
	public boolean onKeyDown (int keyCode, KeyEvent event) {
		// Back navigates history only when no fullscreen custom view is showing and history
		// exists. With finishOnBack set, it finishes whatever fragment.i() returns instead of
		// going back. Every other key, and back in other states, falls through to WebView.
		if (keyCode == KeyEvent.KEYCODE_BACK && customView == null && canGoBack()) {
			if (finishOnBack) {
				fragment.i().finish();
			} else {
				goBack();
			}
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
	// Checks the content type reported by the server against known image types
	final boolean isImageUrl (URL url_) {
		boolean isImage = false;
		Set<String> imageTypes = new HashSet<String>(
			Arrays.asList(new String[] {
				"image/jpeg",
				"image/png",
				"image/gif",
				"image/x-png",
				"image/x-citrix-pjpeg",
				"image/x-citrix-gif",
				"image/pjpeg"
			}
		));
		try {
			// Opens a network connection synchronously, so this blocks the calling thread. Any
			// failure, including no connectivity, leaves the result false.
			URLConnection connection = url_.openConnection();
			try {
				String contentType = connection.getContentType();
				// The match is exact, so a content type carrying parameters, such as "image/png;
				// charset=x", or a null type gives false.
				isImage = imageTypes.contains(contentType);
			} finally {
				// Disconnecting in finally releases the HTTP connection even when getContentType
				// throws.
				if (connection instanceof HttpURLConnection) {
					((HttpURLConnection) connection).disconnect();
				}
			}
		} catch (Exception e) {
			Log.d("HelpShiftDebug", "openConnection() Exception :", e);
		}
		return isImage;
	}
    /**
     * Copies the URL's stream into the file in 500-byte chunks until read returns -1. Errors are
     * only logged, so a partially written file can remain.
     */
    private void saveFile (URL url, File file) {
        try {
            InputStream ins = url.openStream();
            OutputStream out = new FileOutputStream(file);
            try {
                byte[] buffer = new byte[500];
                int count = 0;
                while ((count = ins.read(buffer, 0, buffer.length)) >= 0) {
                    out.write(buffer, 0, count);
                }
            } finally {
                out.close();
                ins.close();
            }
        } catch (Exception e) {
            Log.d("HelpShiftDebug", "saveFile Exception :", e);
        }
    }
}
