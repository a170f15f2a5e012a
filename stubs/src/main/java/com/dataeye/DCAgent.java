// Stand-in for the DataEye analytics service: no data leaves the device here; each call is logged
// with what it was given.
package com.dataeye;

import android.content.Context;
import android.util.Log;

public class DCAgent {
    private static final String TAG = "DCAgentStandIn";

    public static void setReportMode(int mode) {
        Log.i(TAG, "setReportMode " + mode);
    }

    public static void initConfig(Context context, String appId, String channelId) {
        Log.i(TAG, "initConfig appId=" + appId + ", channel=" + channelId);
    }

    public static void onResume(Context context) {
        Log.i(TAG, "onResume " + context.getClass().getName());
    }

    public static void onPause(Context context) {
        Log.i(TAG, "onPause " + context.getClass().getName());
    }

    public static void onKillProcessOrExit() {
        Log.i(TAG, "onKillProcessOrExit");
    }
}
