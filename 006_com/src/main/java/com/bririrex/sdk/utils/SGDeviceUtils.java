/*
 * Static lookups of device and network details. Most of them catch failures and return an empty
 * string instead of throwing; getOpenUDID instead creates and saves an id on first use.
 */
package com.bririrex.sdk.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.telephony.TelephonyManager;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Collections;
import java.util.UUID;

/**
 * 设备信息；取不到时为空串
 *
 */
public class SGDeviceUtils {

	/**
	 * 第一个非回环地址
	 * @param useIPv4 true 取 IPv4，false 取 IPv6
	 */
	public static String getIPAddress(boolean useIPv4) {
		try {
			// getNetworkInterfaces may return null; Collections.list then throws, which is caught
			// and gives "".
			for (NetworkInterface intf : Collections.list(NetworkInterface.getNetworkInterfaces())) {
				for (InetAddress addr : Collections.list(intf.getInetAddresses())) {
					// The equality picks IPv4 addresses when useIPv4 is true, and every non-IPv4
					// (IPv6) address when it is false.
					if (!addr.isLoopbackAddress() && (addr instanceof Inet4Address) == useIPv4) {
						return addr.getHostAddress();
					}
				}
			}
		} catch (Exception e) {
		}
		return "";
	}

	/**
	 * 第一次生成后保存的设备 id
	 */
	public static String getOpenUDID(Context context) {
		SharedPreferences sp = context.getSharedPreferences("openudid_prefs", Context.MODE_PRIVATE);
		String udid = sp.getString("openudid", null);
		// The first call creates a random UUID with its dashes removed (32 hex digits) and commits
		// it synchronously. Later calls return the saved value until app data is cleared.
		if (udid == null) {
			udid = UUID.randomUUID().toString().replace("-", "");
			sp.edit().putString("openudid", udid).commit();
		}
		return udid;
	}

	public static String getDeviceModel() {
		return Build.MODEL;
	}

	public static String getDeviceVersion() {
		return Build.VERSION.RELEASE;
	}

	public static String getMACAddress(Context context) {
		WifiInfo info = wifiInfo(context);
		return info == null ? "" : info.getMacAddress();
	}

	public static String getWifiSSID(Context context) {
		WifiInfo info = wifiInfo(context);
		return info == null ? "" : info.getSSID();
	}

	public static String getWifiBSSID(Context context) {
		WifiInfo info = wifiInfo(context);
		return info == null ? "" : info.getBSSID();
	}

	private static WifiInfo wifiInfo(Context context) {
		try {
			// Any failure, such as a missing service, returns null, so the three wifi getters give
			// "".
			return ((WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE)).getConnectionInfo();
		} catch (Exception e) {
			return null;
		}
	}

	/**
	 * IMEI，需要 READ_PHONE_STATE
	 */
	public static String getLocalDeviceId(Context context) {
		try {
			// Without READ_PHONE_STATE, getDeviceId throws SecurityException, which is caught
			// below; a null id also becomes "".
			String id = ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getDeviceId();
			return id == null ? "" : id;
		} catch (Exception e) {
			return "";
		}
	}

	public static boolean isAppInstall(Context context, String packageName) {
		try {
			// getPackageInfo throws NameNotFoundException for a package that is not installed,
			// which maps to false.
			context.getPackageManager().getPackageInfo(packageName, 0);
			return true;
		} catch (Exception e) {
			return false;
		}
	}
}
