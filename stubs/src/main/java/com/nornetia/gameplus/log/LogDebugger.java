// Stand-in for the publisher's platform SDK: its debug log, written while the debug switch is on.
package com.nornetia.gameplus.log;

import android.util.Log;

import com.nornetia.gameplus.config.Assembly;

public class LogDebugger {
    private static final String TAG = "GamePlus";

    public static void println(String message) {
        if (Assembly.showDebugLog) {
            Log.d(TAG, message);
        }
    }

    public static void print(String message) {
        if (Assembly.showDebugLog) {
            Log.w(TAG, message);
        }
    }
}
