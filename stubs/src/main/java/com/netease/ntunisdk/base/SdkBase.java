// Stand-in for the UniSDK base (com.netease.ntunisdk.base): the host of a channel plug-in. It keeps
// the props and the game's user info, the login state, and reports each result to the game's
// listener (loginDone, logoutDone, exitDone, checkOrderDone), logging what it reports.
package com.netease.ntunisdk.base;

import android.content.Context;

import java.util.HashMap;

public abstract class SdkBase {
    private static final String TAG = "UniSDK Base";

    protected Context myCtx;
    private final HashMap<String, String> props = new HashMap<String, String>();
    private final HashMap<String, String> userInfo = new HashMap<String, String>();
    private OnLoginDoneListener loginListener;
    private OnLogoutDoneListener logoutListener;
    private OnExitListener exitListener;
    private OnOrderCheckListener orderCheckListener;

    public SdkBase(Context ctx) {
        myCtx = ctx;
    }

    public abstract void init(OnFinishInitListener listener);

    public abstract void login();

    public abstract void logout();

    public abstract boolean openExitView();

    public abstract void openManager();

    public abstract void checkOrder(OrderInfo order);

    public abstract void upLoadUserInfo();

    public abstract void setFloatBtnVisible(boolean visible);

    public abstract void setDebugMode(boolean debug);

    public abstract String getLoginSession();

    public abstract String getLoginUid();

    public abstract String getChannel();

    public abstract String getSDKVersion();

    public abstract String getUniSDKVersion();

    /** Ends the SDK's session when the game quits: the login state is dropped. */
    public void exit() {
        UniSdkUtils.i(TAG, "exit");
        setLoginStat(0);
    }

    public void setLoginListener(OnLoginDoneListener listener) {
        loginListener = listener;
    }

    public void setLogoutListener(OnLogoutDoneListener listener) {
        logoutListener = listener;
    }

    public void setExitListener(OnExitListener listener) {
        exitListener = listener;
    }

    public void setOrderListener(OnOrderCheckListener listener) {
        orderCheckListener = listener;
    }

    public void setPropStr(String key, String value) {
        props.put(key, value);
    }

    public String getPropStr(String key) {
        return props.get(key);
    }

    public void setPropInt(String key, int value) {
        props.put(key, String.valueOf(value));
    }

    public int getPropInt(String key, int defaultValue) {
        try {
            return Integer.parseInt(props.get(key));
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }

    public void setUserInfo(String key, String value) {
        userInfo.put(key, value);
    }

    public String getUserInfo(String key) {
        return userInfo.get(key);
    }

    public void setLoginStat(int stat) {
        setPropInt("LOGIN_STAT", stat);
    }

    public boolean hasLogin() {
        return getPropInt("LOGIN_STAT", 0) == 1;
    }

    protected void loginDone(int code) {
        UniSdkUtils.i(TAG, "loginDone " + code + ", session=" + getPropStr("SESSION"));
        if (loginListener != null) {
            loginListener.loginDone(code);
        }
    }

    protected void logoutDone(int code) {
        UniSdkUtils.i(TAG, "logoutDone " + code);
        if (logoutListener != null) {
            logoutListener.logoutDone(code);
        }
    }

    protected void exitDone() {
        UniSdkUtils.i(TAG, "exitDone");
        if (exitListener != null) {
            exitListener.exitApp();
        }
    }

    protected void checkOrderDone(OrderInfo order) {
        UniSdkUtils.i(TAG, "checkOrderDone orderId=" + order.getOrderId() + ", status=" + order.getOrderStatus()
                + ", sdkOrderId=" + order.getSdkOrderId() + ", reason=" + order.getOrderErrReason());
        if (orderCheckListener != null) {
            orderCheckListener.orderCheckDone(order);
        }
    }
}
