// Stand-in for TalkingData's ad-tracking service (app CPA): no tracking server here, so each
// call logs what it would report.
package com.tendcloud.appcpa;

import android.content.Context;
import android.util.Log;

public class TalkingDataAppCpa {
    private static final String TAG = "TalkingDataAppCpa";

    public static void init(Context context, String appId, String channelId) {
        Log.i(TAG, "init appId=" + appId + ", channelId=" + channelId);
    }

    public static void onLogin(String account) {
        Log.i(TAG, "onLogin " + account);
    }

    public static void onCreateRole(String role) {
        Log.i(TAG, "onCreateRole " + role);
    }

    public static void onPay(String account, String orderId, int amount, String currencyType, String payment) {
        Log.i(TAG, "onPay account=" + account + ", orderId=" + orderId + ", amount=" + amount
                + ", currency=" + currencyType + ", payment=" + payment);
    }
}
