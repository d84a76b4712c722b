/*
 * Shows a localized toast for an error code, throttled separately for each code. Every call
 * records the current time for its code, and a toast appears only when that code has not been
 * reported within its minimum interval. Both maps are static, so the throttling is shared by all
 * callers in the process.
 */
package com.helpshift.web;

import android.app.ProgressDialog;
import android.content.Context;
import android.view.Gravity;
import android.widget.Toast;

import com.helpshift.j_2;

import java.util.HashMap;

public final class ErrorToaster {
	private static Long timeoutMs;
	private static Long lastShownTime;
	private static HashMap<Integer, Long> lastShownTimes = new HashMap<Integer, Long> ();
	// Minimum interval between two toasts for the same error code
	private static HashMap<Integer, Long> timeoutByCode = new HashMap<Integer, Long> ();
	static {
		timeoutByCode.put(0, 90000L);
		timeoutByCode.put(404, 1000L);
		timeoutByCode.put(1, 5000L);
		timeoutByCode.put(2, 6000L);
	}
	/**
	 * Example: code 1 at t=0 shows a toast. At t=3000 it is suppressed, because 3000 is not over
	 * 5000, but its time is still recorded. So t=7000 is also suppressed, with only 4000 ms
	 * passed. A code reported continuously stays silent.
	 */
	public static void showError (int code, ProgressDialog loadingView, Context context) {
		if (loadingView != null) loadingView.dismiss();
		String toastMsg;
		if (code == 0) {
			toastMsg = context.getResources().getString(j_2.A);
		} else if (code == 404) {
			toastMsg = context.getResources().getString(j_2.B);
		} else if (code == 2) {
			toastMsg = context.getResources().getString(j_2.C);
		} else if (code == 3) {
			toastMsg = context.getResources().getString(j_2.P);
		} else if (code == 4) {
			toastMsg = context.getResources().getString(j_2.Q);
		} else if (code == 5) {
			toastMsg = context.getResources().getString(j_2.R);
		} else {
			toastMsg = context.getResources().getString(j_2.D);
		}
		lastShownTime = lastShownTimes.get(code);
		if (timeoutByCode.containsKey(code)) {
			timeoutMs = timeoutByCode.get(code);
		} else {
			// Codes without an entry, such as 3, 4 and 5, fall back to a 1000 ms interval.
			timeoutMs = 1000L;
		}
		// Code -1 never shows a toast but still has its time recorded below. The loading dialog is
		// dismissed for every code.
		if (code != -1) {
			if (lastShownTime == null) {
				showToast(context, toastMsg);
			} else if (System.currentTimeMillis() - lastShownTime > timeoutMs) {
				showToast(context, toastMsg);
			}
		}
		lastShownTimes.put(code, System.currentTimeMillis());
	}
	private static void showToast (Context context, CharSequence message) {
		Toast toast = Toast.makeText(context, message, Toast.LENGTH_SHORT);
		toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
		toast.show();
	}
}
