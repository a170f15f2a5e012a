/*
 * Logs through android.util.Log: e at error level under the fixed tag "SGLog", i under the
 * caller's tag.
 */
package com.bririrex.game.utils;

import android.util.Log;

/**
 * 框架日志
 *
 */
public class SGLog {
	private static final String TAG = "SGLog";

	public static void e(String msg) {
		Log.e(TAG, msg);
	}

	public static void i(String tag, String msg) {
		Log.i(tag, msg);
	}
}
