/*
 * Chrome client that moves HTML5 fullscreen video into the owner's customViewContainer, hiding the
 * owner meanwhile, and restores the owner when the video is hidden. It also mirrors the page title
 * and load progress to the activity window, swallows console messages, and asks the user before
 * granting geolocation. Custom-view state lives on the owning QuestionWebView, which reads it for
 * back-key handling.
 */
package com.helpshift.web;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.webkit.ConsoleMessage;
import android.webkit.GeolocationPermissions;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.helpshift.g_2;

class VideoChromeClient extends WebChromeClient {
	final QuestionWebView owner;
	private View loadingView;
	private Bitmap defaultPoster;
	VideoChromeClient (QuestionWebView owner) {
		super();
		this.owner = owner;
	}
	@Override
    public void onShowCustomView(View view, CustomViewCallback callback) {
		// The owner is hidden even when a custom view is already showing. In that case the new
		// view is declined by calling its callback at once, and the first view stays.
		owner.setVisibility(View.GONE);
        if (owner.customView == null) {
        	owner.customViewContainer.addView(view);
        	owner.customView = view;
        	owner.customViewCallback = callback;
        	owner.customViewContainer.setVisibility(View.VISIBLE);
        } else {
        	callback.onCustomViewHidden();
        }
    }
	@Override
    public void onHideCustomView() {
        // Returns early when nothing is shown, so hideCustomView can be called repeatedly without
        // effect.
        if (owner.customView == null) return;
        owner.customView.setVisibility(View.GONE);
        owner.customViewContainer.removeView(owner.customView);
        owner.customView = null;
        owner.customViewContainer.setVisibility(View.GONE);
        // The stored callback is told the view is gone before the WebView reappears, letting the
        // page leave fullscreen.
        owner.customViewCallback.onCustomViewHidden();
        owner.setVisibility(View.VISIBLE);
    }
	@Override
	public boolean onConsoleMessage (ConsoleMessage consoleMessage) {
		// Returning true marks console messages as handled, so the WebView does not log them
		// itself.
		return true;
	}
    @Override
    public Bitmap getDefaultVideoPoster() {
        if (defaultPoster == null) {
        }
        return defaultPoster;
    }
    @Override
    public View getVideoLoadingProgressView() {
        // The progress view is inflated once from g_2.y and reused for later videos.
        if (loadingView == null) {
            loadingView = LayoutInflater.from(owner.context).inflate(
                g_2.y, null);
        }
        return loadingView;
    }
    @Override
    public void onReceivedTitle (WebView view, String title) {
        ((com.helpshift.app.a_2) owner.context).setTitle(title);
    }
    /**
     * WebView reports progress from 0 to 100, while Window.FEATURE_PROGRESS expects 0 to 10000, so
     * 100 becomes 10000 here.
     */
    @Override
    public void onProgressChanged (WebView view, int progress) {
        ((com.helpshift.app.a_2) owner.context).getWindow().setFeatureInt(Window.FEATURE_PROGRESS, progress*100);
    }
    @Override
    public void onGeolocationPermissionsShowPrompt (final String origin, final GeolocationPermissions.Callback callback) {
      // Allow, Deny and cancel each answer the callback exactly once, with retain false. The
      // decision is not remembered, and the page will prompt again next time.
      new AlertDialog.Builder(owner.context)
          .setTitle(origin)
          .setMessage(origin + " wants to use your device's location.")
          .setPositiveButton("Allow", new DialogInterface.OnClickListener() {
              @Override
              public void onClick(DialogInterface dialog, int which) {
                  callback.invoke(origin, true, false);
              }
          })
          .setNegativeButton("Deny", new DialogInterface.OnClickListener() {
              @Override
              public void onClick(DialogInterface dialog, int which) {
                  callback.invoke(origin, false, false);
              }
          })
          .setOnCancelListener(new DialogInterface.OnCancelListener() {
              @Override
              public void onCancel(DialogInterface dialog) {
                  callback.invoke(origin, false, false);
              }
          })
          .show();
    }
}
