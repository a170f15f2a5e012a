/*
 * Posts a short toast to the Activity's UI thread, so code on a background thread, such as an HTTP
 * callback, can call showMessage directly.
 */
package com.bririrex.sdk.utils;

import android.app.Activity;
import android.widget.Toast;

/**
 * 在主线程显示提示
 *
 */
public class SGToast {

	public static void showMessage(final Activity activity, final String msg) {
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show();
			}
		});
	}
}
