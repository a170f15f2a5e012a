// Stand-in for the publisher's platform SDK: the device's ANDROID_ID (or an id made once and kept
// where the device has none) and the SIM serial ("" without permission or SIM).
package com.nornetia.gameplus.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import java.util.UUID;

public class IMEIUtil {
    public static String getDeviceIdAndroidId(Context context) {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        if (id == null || id.isEmpty()) {
            SharedPreferences prefs = context.getSharedPreferences("gameplus", Context.MODE_PRIVATE);
            id = prefs.getString("deviceid", null);
            if (id == null) {
                id = UUID.randomUUID().toString().replace("-", "");
                prefs.edit().putString("deviceid", id).apply();
            }
        }
        return id;
    }

    public static String getSimId(Context context) {
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            String serial = tm == null ? null : tm.getSimSerialNumber();
            return serial == null ? "" : serial;
        } catch (SecurityException e) {
            return "";
        }
    }
}
