/*
 * Static helpers that report device identity, build details and network state. init must run
 * first: it stores the Context and a ConnectivityManager in static fields that the other methods
 * share. Getters that read mContext dereference it directly, so calling them before init throws
 * NullPointerException. The network checks instead return false while mConnManager is null.
 * getInternetConnectionStatus combines the Wi‑Fi and mobile checks into one numeric code.
 */
package com.ixviza.lib;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import java.io.IOException;

public class DeviceInfo {

	static Context mContext = null;
	static ConnectivityManager mConnManager = null;

	public static String getAndroidId() {
		return Settings.Secure.getString(mContext.getContentResolver(),
				Settings.Secure.ANDROID_ID);
	}

	public static String getAssetPaths(String folder) {
		String ret = "";
		try {
			// Asset names in the folder are joined with commas. On IOException the empty string is
			// returned instead.
			ret = TextUtils.join(",", mContext.getAssets().list(folder));
		} catch (IOException e) {
			e.printStackTrace();
		}

		return ret;
	}

	public static String getBrand() {
		return Build.BRAND;
	}

	public static String getIMEI() {
		String imei = "";
		TelephonyManager tm = (TelephonyManager) mContext
				.getSystemService(Context.TELEPHONY_SERVICE);
		if (tm == null) {
			imei = "";
		} else {
			// A null device ID is turned into the empty string, so callers get a non-null value
			// here.
			imei = tm.getDeviceId();
			if (imei == null) {
				imei = "";
			}
		}
		return imei;
	}

	public static int getInternetConnectionStatus() {

		// Wi‑Fi is tested first, so 2 is reached only when Wi‑Fi is down and mobile is connected.
		// 0 means neither.
		if (isLocalWiFiAvailable()) {
			return 1;
		}
		if (isInternetConnectionAvailable()) {
			return 2;
		}
		return 0;
	}

	public static String getIpAddress() {
		String ipAddress = "";
		WifiManager wm = (WifiManager) mContext
				.getSystemService(Context.WIFI_SERVICE);
		if (wm == null) {
			ipAddress = "";
		} else {
			int mWifiIpAddress = wm.getConnectionInfo().getIpAddress();
			// WifiManager packs the address with its first octet in the lowest byte, which intToIp
			// unpacks.
			ipAddress = intToIp(mWifiIpAddress);
		}
		return ipAddress;
	}

	public static String getMacAddress() {
		String macStr = "";
		WifiManager wm = (WifiManager) mContext
				.getSystemService(Context.WIFI_SERVICE);
		if (wm == null) {
			macStr = "";
		} else {
			macStr = wm.getConnectionInfo().getMacAddress();
			if (macStr == null) {
				macStr = "";
			}
		}
		return macStr;
	}

	public static String getModel() {
		return Build.MODEL;
	}

	public static int getSdkVersion() {
		return android.os.Build.VERSION.SDK_INT;
	}

	public static String getVersion() {
		return Build.VERSION.RELEASE;
	}

	public static void init(Context context) {
		mContext = context;
		mConnManager = (ConnectivityManager) mContext
				.getSystemService(Context.CONNECTIVITY_SERVICE);
	}

	private static String intToIp(int i) {
		return new StringBuilder().append(i & 0xFF).append(".")
				.append((i >> 8) & 0xFF).append(".").append((i >> 16) & 0xFF)
				.append(".").append((i >> 24) & 0xFF).toString();
	}

	public static boolean isInternetConnectionAvailable() {
		boolean bConnected = false;

		if (mConnManager != null) {

			if (isLocalWiFiAvailable()) {
				bConnected = true;
			} else {

				// Any exception in the mobile lookup, including a null NetworkInfo, counts as not
				// connected.
				try {
					NetworkInfo mobile = mConnManager
							.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
					if (NetworkInfo.State.CONNECTED == mobile.getState()) {
						bConnected = true;
					}
				} catch (Exception e) {
					bConnected = false;
				}
			}
		}

		return bConnected;

	}

	public static boolean isLocalWiFiAvailable() {
		boolean bAvailable = false;
		if (mConnManager != null) {
			NetworkInfo wifi = mConnManager
					.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
			if (NetworkInfo.State.CONNECTED == wifi.getState()) {
				bAvailable = true;
			}
		}
		return bAvailable;
	}
}
