/*
 * Small app helpers; timestamp gives Unix seconds as text, e.g. 1700000000999 ms becomes
 * "1700000000".
 */
package com.bririrex.sdk.utils;

import android.content.Context;

import com.bririrex.game.SGApplication;

/**
 * 通用工具
 *
 */
public class SGUtils {

	/**
	 * 当前时间，秒
	 */
	public static String timestamp() {
		return String.valueOf(System.currentTimeMillis() / 1000);
	}

	public static String getGameVersion(Context context) {
		// Returns an empty string if the package lookup fails.
		try {
			return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
		} catch (Exception e) {
			return "";
		}
	}

	/**
	 * Needs SGApplication.onCreate to have run; before that getContext is null and this throws
	 * NullPointerException.
	 */
	public static String getGamePkgName() {
		return SGApplication.getContext().getPackageName();
	}
}
