// Stand-in for the fusion SDK's entry (a sign-in and billing aggregator over several platforms).
// Plain: init succeeds; login succeeds with an account for the platform asked (platform name and
// an id kept on this device), and fails when none is named; logout succeeds; pay answers unpaid
// unless a test sets it paid; exit asks with a dialog; the float view and role info are logged.
package com.oblelio.fusionsdk;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.SharedPreferences;

import com.oblelio.fusionsdk.entity.LoginUserInfo;
import com.oblelio.fusionsdk.listener.FsListener;
import com.oblelio.fusionsdk.util.JyLog;

import java.util.UUID;

public class FusionSDK {
    private static final int TYPE_LOGIN = 2;
    private static final int TYPE_PAY = 4;
    private static final int ERR_NO_PLATFORM = -1;
    private static final int ERR_NOT_PAID = -2;

    private static final FusionSDK instance = new FusionSDK();
    private static boolean paid = false;

    private Activity activity;
    private FsListener listener;

    public static FusionSDK getInstance() {
        return instance;
    }

    /** Only a test's own call sets pay to succeed. */
    public static void setPaid(boolean isPaid) {
        paid = isPaid;
    }

    public void onCreate(Activity activity, FsListener listener) {
        this.activity = activity;
        this.listener = listener;
        JyLog.i("onCreate " + activity.getClass().getName());
    }

    public void init() {
        JyLog.i("init");
        listener.onInitSuccess();
    }

    public void login(String platformName) {
        JyLog.i("login " + platformName);
        if (platformName == null || platformName.isEmpty()) {
            listener.onLoginFailed(platformName, TYPE_LOGIN, ERR_NO_PLATFORM, "no platform named");
            return;
        }
        SharedPreferences sp = activity.getSharedPreferences("fusionsdk", Activity.MODE_PRIVATE);
        String uid = sp.getString("uid", null);
        if (uid == null) {
            uid = UUID.randomUUID().toString().substring(0, 8);
            sp.edit().putString("uid", uid).apply();
        }
        listener.onLoginSuccess(platformName, new LoginUserInfo(platformName + "_" + uid));
    }

    public void logout() {
        JyLog.i("logout");
        listener.onLogoutSuccess();
    }

    public void showFloatView(boolean isShow) {
        JyLog.i("showFloatView " + isShow);
    }

    public void pay(Activity activity, String order) {
        JyLog.i("pay " + order);
        if (paid) {
            listener.onPaySuccess();
        } else {
            listener.onPayFailed(TYPE_PAY, ERR_NOT_PAID, "not paid");
        }
    }

    public void submitGameRoleInfo(String roleInfo) {
        JyLog.i("submitGameRoleInfo " + roleInfo);
    }

    public void exit() {
        JyLog.i("exit");
        new AlertDialog.Builder(activity)
                .setMessage("Exit the game?")
                .setPositiveButton("Exit", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        listener.onExitSuccess();
                    }
                })
                .setNegativeButton("Cancel", null)
                .show();
    }
}
