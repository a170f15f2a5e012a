package com.telteria.common;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;

import java.util.UUID;

public class Tools {
	
	private static final String PREFS_NAME = Config.dw_PREFIX_STR + "tools";
	private static final String KEY_GUID = Config.dw_PREFIX_STR + "guid";
	
	/**
	 * Network type codes: 0 not connected, 1 Wi-Fi, 2 mobile, 3 any other network.
	 */
	private static final int NET_NONE = 0;
	private static final int NET_WIFI = 1;
	private static final int NET_MOBILE = 2;
	private static final int NET_OTHER = 3;
	
	/**
	 * A random id made on the first call and kept in the app's preferences, so it stays the same
	 * until the app is removed or its data cleared.
	 */
	public static synchronized String getGUID(Context context) {
		SharedPreferences prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
		String guid = prefs.getString(KEY_GUID, null);
		if (guid == null) {
			guid = UUID.randomUUID().toString();
			prefs.edit().putString(KEY_GUID, guid).commit();
		}
		return guid;
	}
	
	public static int getConnectedTypeCode(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
		if (info == null || !info.isConnected()) {
			return NET_NONE;
		}
		switch (info.getType()) {
		case ConnectivityManager.TYPE_WIFI:
			return NET_WIFI;
		case ConnectivityManager.TYPE_MOBILE:
			return NET_MOBILE;
		default:
			return NET_OTHER;
		}
	}
	
	/**
	 * MCC and MNC of the mobile network the phone is registered on (e.g. "46000"), empty when
	 * there is none.
	 */
	public static String getMobileMCCandMNC(Context context) {
		TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		return tm == null ? "" : tm.getNetworkOperator();
	}
	
	/**
	 * Screen size in pixels as "width*height".
	 */
	public static String getScreenResolution(Context context) {
		DisplayMetrics dm = context.getResources().getDisplayMetrics();
		return dm.widthPixels + "*" + dm.heightPixels;
	}
}
