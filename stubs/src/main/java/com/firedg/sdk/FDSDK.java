// Stand-in for the FD SDK's entry point. It keeps the game's listener and activity, reads the app id,
// the channels and the version code from the part's manifest (meta-data FD_APPID, FD_CHANNEL,
// FD_LOGIC_CHANNEL; android:versionCode), and hands every answer to the listener on the main thread.
// Init answers INIT_MS after init is called, the time a channel's init takes, by when the game's
// script (which starts after the activity) has set its handles.
package com.firedg.sdk;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.firedg.sdk.verify.UToken;

public class FDSDK {
    private static final String TAG = "FDSDK";
    public static final long INIT_MS = 500;
    private static FDSDK instance;

    private Activity context;
    private IFDSDKListener listener;
    private int appID;
    private int currChannel;
    private int logicChannel;
    private int versionCode;

    public static FDSDK getInstance() {
        if (instance == null) {
            instance = new FDSDK();
        }
        return instance;
    }

    public void setSDKListener(IFDSDKListener listener) {
        this.listener = listener;
    }

    public void init(Activity context) {
        this.context = context;
        try {
            PackageManager pm = context.getPackageManager();
            Bundle meta = pm.getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA).metaData;
            appID = meta.getInt("FD_APPID");
            currChannel = meta.getInt("FD_CHANNEL");
            logicChannel = meta.getInt("FD_LOGIC_CHANNEL");
            versionCode = pm.getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            throw new IllegalStateException(e);
        }
        Log.i(TAG, "init appID=" + appID + " channel=" + currChannel + " logicChannel=" + logicChannel
                + " versionCode=" + versionCode);
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                listener.onInitResult(new InitResult());
            }
        }, INIT_MS);
    }

    public Activity getContext() {
        return context;
    }

    public int getAppID() {
        return appID;
    }

    public int getCurrChannel() {
        return currChannel;
    }

    public int getLogicChannel() {
        return logicChannel;
    }

    public int getVersionCode() {
        return versionCode;
    }

    public void runOnMainThread(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }

    public void onAuthResult(final UToken token) {
        runOnMainThread(new Runnable() {
            @Override
            public void run() {
                listener.onAuthResult(token);
            }
        });
    }

    public void onLogout() {
        runOnMainThread(new Runnable() {
            @Override
            public void run() {
                listener.onLogout();
            }
        });
    }

    public void onPayResult(final PayResult result) {
        runOnMainThread(new Runnable() {
            @Override
            public void run() {
                listener.onPayResult(result);
            }
        });
    }

    public void onResult(final int code, final String msg) {
        runOnMainThread(new Runnable() {
            @Override
            public void run() {
                listener.onResult(code, msg);
            }
        });
    }

    // The activity's lifecycle, which the channel SDKs follow; this stand-in has nothing to do there.
    public void onCreate() {
    }

    public void onStart() {
    }

    public void onRestart() {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onStop() {
    }

    public void onDestroy() {
    }

    public void onNewIntent(Intent intent) {
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}
