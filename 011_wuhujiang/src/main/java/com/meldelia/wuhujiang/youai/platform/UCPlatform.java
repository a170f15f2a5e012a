/*
 * Connects the game's platform hooks (SDKAbstract) to the UC game SDK. showLoginScene starts SDK
 * init, whose success callback registers logoutListener, sets isInit and starts login. A
 * successful login sends the SDK type and session id back to the stored Lua callback, then creates
 * and shows the floating button. Logout, exit and login status codes send control back into init
 * or login, so init and login can restart from several callbacks. initSDK must run first, because
 * most calls use the stored activity; the flags and the Lua handle are shared state that these
 * callbacks read and change.
 */
package com.meldelia.wuhujiang.youai.platform;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;

import cn.uc.gamesdk.UCGameSdk;
import cn.uc.gamesdk.exception.UCCallbackListenerNullException;
import cn.uc.gamesdk.exception.UCMissActivityException;
import cn.uc.gamesdk.open.GameParamInfo;
import cn.uc.gamesdk.open.OrderInfo;
import cn.uc.gamesdk.open.PaymentInfo;
import cn.uc.gamesdk.open.UCCallbackListener;
import cn.uc.gamesdk.open.UCLogLevel;
import cn.uc.gamesdk.open.UCOrientation;

import com.meldelia.wuhujiang.platform.SDKAbstract;

import java.util.HashMap;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.json.JSONObject;

public class UCPlatform extends SDKAbstract {
    public static final int PAY_RESULT = 1000;
    public static final int REQUEST_CODE = 100;
    private static final String TAG = "UCPlatform";
    // UC developer ids (placeholders)
    public static int cpId = 0;
    public static int gameId = 0;
    public static int serverId = 0;
    /**
     * Passed to initSdk as the SDK's debug flag and echoed in the init log line.
     */
    public static boolean debugMode = false;
    /**
     * Set only by initSDK, which casts its Context, so that argument must be an Activity; login
     * success also casts it to Cocos2dxActivity to reach Lua.
     */
    private Activity activity = null;
    /**
     * Becomes true only in the init success callback; onKeyDown uses it to decide whether the back
     * key goes to the SDK exit flow.
     */
    private boolean isInit = false;
    private boolean isInitPending = false;
    /**
     * Set by switchAccount and consumed by the next showLoginScene, which then logs out instead of
     * running init.
     */
    private boolean isLogOut = false;
    /**
     * Set on login success and cleared by switchAccount; it makes the login callback ignore code
     * -600 once a login has succeeded.
     */
    private boolean islogSuccess = false;
    private String openId = null;
    /**
     * Lua function handle taken from the showLoginScene bundle (0 when absent) and passed to
     * sendDataToLua on login success.
     */
    private int loginInfoHanderLuaFunction = 0;
    /**
     * Installed on the SDK after a successful init. Status -10 reruns init, -11 reruns login, 0
     * removes the floating button and logs in again, and -2 asks the SDK to log out. The checks
     * are separate ifs, but the values differ, so at most one branch runs.
     */
    UCCallbackListener<String> logoutListener = new UCCallbackListener<String>() {
        @Override
        public void callback(int statuscode, String msg) {
            String info = "游戏接收到用户退出通知。" + msg + statuscode;
            Log.e("UCGameSdk", info);
            if (statuscode == -10) {
                UCPlatform.this.ucSdkInit();
            }
            if (statuscode == -11) {
                UCPlatform.this.ucSdkLogin();
            }
            if (statuscode == 0) {
                UCPlatform.this.ucSdkDestoryFloatButton();
                UCPlatform.this.ucSdkLogin();
                Log.e("UCGameSdk", "注销成功");
            }
            if (statuscode == -2) {
                UCPlatform.this.ucSdkLogout();
            }
        }
    };
    /**
     * Passed to every pay call. Only status 0 with a non-null order does anything: it prints the
     * order id, amount, pay way and pay way name to standard output. Nothing is sent back to Lua
     * from here.
     */
    private UCCallbackListener<OrderInfo> payResultListener = new UCCallbackListener<OrderInfo>() {
        @Override
        public void callback(int statudcode, OrderInfo orderInfo) {
            if (statudcode == 0 && orderInfo != null) {
                String ordereId = orderInfo.getOrderId();
                float orderAmount = orderInfo.getOrderAmount();
                int payWay = orderInfo.getPayWay();
                String payWayName = orderInfo.getPayWayName();
                System.out.print(ordereId + "," + orderAmount + "," + payWay + "," + payWayName);
            }
        }
    };

    /**
     * Fixed value that login success also sends to Lua under "sdktype" as the string "12".
     */
    @Override
    public int getSDKType() {
        return 12;
    }

    @Override
    public void initSDK(Context activity) {
        this.activity = (Activity) activity;
    }

    /**
     * Only logs the three channel values from the bundle; none of them is stored or used.
     */
    @Override
    public void setSDKParams(Bundle bundle) {
        String channelCode = bundle.getString("channelCode");
        String channelProperty1 = bundle.getString("channelProperty1");
        String channelProperty2 = bundle.getString("channelProperty2");
        Log.i("ChannelHuaWeiPlatform", String.format("setSDKParams channelCode=%s,channelProperty1=%s,channelProperty2=%s", channelCode, channelProperty1, channelProperty2));
    }

    /**
     * Makes no SDK call; it only arms isLogOut so the next showLoginScene performs the logout.
     */
    @Override
    public void switchAccount(Bundle bundle) {
        this.isLogOut = true;
        this.islogSuccess = false;
    }

    /**
     * Forwards the role bundle to the SDK as extended role data.
     */
    @Override
    public void loginServer(Bundle bundle) {
        Log.i(TAG, "-------------loginServer");
        Log.e(TAG, "showLoginScene params : " + bundle.toString());
        ucSdkSubmitExtendData(bundle);
    }

    @Override
    public void loginGame(Bundle bundle) {
    }

    /**
     * The Lua handle is stored before the branch, so the logout path also updates it. After
     * switchAccount, this calls ucSdkLogout. If the SDK then reports 0 to logoutListener, login
     * runs again, and its result reaches the handle stored here.
     */
    @Override
    public void showLoginScene(Bundle bundle) {
        Log.e(TAG, "showLoginScene params : " + bundle.toString());
        this.loginInfoHanderLuaFunction = bundle.getInt("luaCallbackFunction", 0);
        if (this.isLogOut) {
            ucSdkLogout();
            this.isLogOut = false;
            return;
        }
        ucSdkInit();
    }

    @Override
    public void showPayScene(Bundle bundle) {
        Log.i(TAG, "-------------showPayScene");
        Log.e(TAG, "all parameters : " + bundle.toString());
        ucSdkPay(bundle);
    }

    /**
     * After init, the key is consumed (true) and the SDK exit dialog decides what happens; before
     * init it returns false so the caller handles the key.
     */
    @Override
    public boolean onKeyDown(int pKeyCode, KeyEvent pKeyEvent) {
        if (this.isInit) {
            ucSdkExit();
            return true;
        }
        return false;
    }

    /**
     * Only removes the floating button; the SDK itself is not shut down here.
     */
    @Override
    public void destroy() {
        Log.i(TAG, "enter onDestroy");
        ucSdkDestoryFloatButton();
    }

    @Override
    public void resume() {
        if (this.openId != null && "".equals(this.openId)) {
        }
        // An init stopped for want of a network runs again when the player comes back, e.g. from
        // the network settings.
        if (this.isInitPending) {
            this.isInitPending = false;
            ucSdkInit();
        }
    }

    @Override
    public void pause() {
        if (this.openId != null && "".equals(this.openId)) {
        }
    }

    /**
     * Returns true when a network is available. Otherwise it shows a dialog and returns false at
     * once, without waiting for a choice: "Settings" opens the system settings screen and "Exit"
     * ends the process.
     */
    public boolean checkNetwork() {
        if (!APNUtil.isNetworkAvailable(this.activity)) {
            AlertDialog.Builder ab = new AlertDialog.Builder(this.activity);
            ab.setMessage("网络未连接,请设置网络");
            ab.setPositiveButton("设置", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    Intent intent = new Intent("android.settings.SETTINGS");
                    UCPlatform.this.activity.startActivity(intent);
                }
            });
            ab.setNegativeButton("退出", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    System.exit(0);
                }
            });
            ab.show();
            return false;
        }
        return true;
    }

    private void ucSdkInit() {
        // The dialog cannot be cancelled and is dismissed inside the init callback, or at once when
        // there is no network.
        final ProgressDialog dialog = ProgressDialog.show(this.activity, "", "正在初始化", true);
        dialog.setCancelable(false);
        // The SDK init call runs only when a network is available. Otherwise checkNetwork shows
        // its dialog and returns false, and init runs again on the next resume.
        if (checkNetwork()) {
            try {
                // Built from the static ids, with pay history enabled, in-SDK user change disabled
                // and portrait orientation.
                GameParamInfo gpi = new GameParamInfo();
                gpi.setCpId(cpId);
                gpi.setGameId(gameId);
                gpi.setServerId(serverId);
                gpi.setEnablePayHistory(true);
                gpi.setEnableUserChange(false);
                gpi.setOrientation(UCOrientation.PORTRAIT);
                UCGameSdk.defaultSdk().initSdk(this.activity, UCLogLevel.DEBUG, debugMode, gpi, new UCCallbackListener<String>() {
                    @Override
                    public void callback(int code, String msg) {
                        dialog.dismiss();
                        Log.e("UCGameSDK", "UCGameSDK初始化接口返回数据 msg:" + msg + ",code:" + code + ",debug:" + UCPlatform.debugMode + "\n");
                        switch (code) {
                            // Code -100 starts init again, with a fresh progress dialog each time;
                            // no retry count is kept, so repeated -100 results keep looping.
                            case -100:
                                UCPlatform.this.ucSdkInit();
                                return;
                            // The logout listener is registered before isInit is set and before
                            // login starts, so logout notices are handled from the first login on.
                            case 0:
                                try {
                                    UCGameSdk.defaultSdk().setLogoutNotifyListener(UCPlatform.this.logoutListener);
                                } catch (UCCallbackListenerNullException e2) {
                                    e2.printStackTrace();
                                }
                                UCPlatform.this.isInit = true;
                                UCPlatform.this.ucSdkLogin();
                                return;
                            // Any other code leaves isInit false and starts no login; the dialog
                            // is already dismissed, and nothing retries until showLoginScene runs
                            // again.
                            default:
                                return;
                        }
                    }
                });
            } catch (UCCallbackListenerNullException e) {
                e.printStackTrace();
            } catch (Exception e2) {
                e2.printStackTrace();
            }
        } else {
            // Dismissed here because no SDK callback will run on this path to dismiss it.
            dialog.dismiss();
            this.isInitPending = true;
        }
    }

    /**
     * Posts the SDK login call to the UI thread; its callback acts on codes 0, -10 and -600 and
     * ignores all others.
     */
    private void ucSdkLogin() {
        this.activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    UCCallbackListener<String> loginCallbackListener = new UCCallbackListener<String>() {
                        @Override
                        public void callback(int code, String msg) {
                            Log.e("UCGameSDK", "UCGameSdk登录接口返回数据:code=" + code + ",msg=" + msg);
                            // The token sent to Lua is the SDK session id, read at callback time;
                            // the floating button is created and then shown, each step posted
                            // separately to the UI thread.
                            if (code == 0) {
                                UCPlatform.this.islogSuccess = true;
                                HashMap<String, String> data = new HashMap<>();
                                data.put("sdktype", String.valueOf(UCPlatform.this.getSDKType()));
                                data.put("token", UCGameSdk.defaultSdk().getSid());
                                Log.e(TAG, "all data : sdktype=" + data.get("sdktype"));
                                UCPlatform.this.sendDataToLua((Cocos2dxActivity) UCPlatform.this.activity, UCPlatform.this.loginInfoHanderLuaFunction, data);
                                UCPlatform.this.ucSdkCreateFloatButton();
                                UCPlatform.this.ucSdkShowFloatButton();
                            }
                            if (code == -10) {
                                UCPlatform.this.ucSdkInit();
                            }
                            // Example: if -600 arrives before any success, init reruns; after a
                            // code 0 login it is ignored until switchAccount clears islogSuccess.
                            if (code == -600 && !UCPlatform.this.islogSuccess) {
                                UCPlatform.this.ucSdkInit();
                            }
                        }
                    };
                    UCGameSdk.defaultSdk().login(loginCallbackListener);
                } catch (UCCallbackListenerNullException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Opens the SDK exit flow. Status -702 removes the floating button, finishes the activity,
     * starts the home screen and kills the process. Status -10 removes the button and calls
     * System.exit. Any other status returns, and the game keeps running.
     */
    private void ucSdkExit() {
        try {
            UCGameSdk.defaultSdk().exitSDK(this.activity, new UCCallbackListener<String>() {
                @Override
                public void callback(int statuscode, String data) {
                    switch (statuscode) {
                        case -702:
                            UCGameSdk.defaultSdk().destoryFloatButton(UCPlatform.this.activity);
                            UCPlatform.this.activity.finish();
                            Intent intent = new Intent("android.intent.action.MAIN");
                            intent.addCategory("android.intent.category.HOME");
                            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            UCPlatform.this.activity.startActivity(intent);
                            android.os.Process.killProcess(android.os.Process.myPid());
                            return;
                        case -10:
                            UCPlatform.this.ucSdkDestoryFloatButton();
                            System.exit(0);
                            return;
                        default:
                            return;
                    }
                }
            });
        } catch (UCCallbackListenerNullException e) {
            e.printStackTrace();
        } catch (UCMissActivityException e2) {
            e2.printStackTrace();
        }
    }

    /**
     * The outcome arrives through logoutListener, not from this call.
     */
    private void ucSdkLogout() {
        UCGameSdk.defaultSdk().logout();
    }

    private void ucSdkCreateFloatButton() {
        this.activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                UCGameSdk.defaultSdk().createFloatButton(UCPlatform.this.activity);
            }
        });
    }

    private void ucSdkShowFloatButton() {
        this.activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                UCGameSdk.defaultSdk().showFloatButton(UCPlatform.this.activity, 100.0d, 50.0d);
            }
        });
    }

    private void ucSdkDestoryFloatButton() {
        this.activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                UCGameSdk.defaultSdk().destoryFloatButton(UCPlatform.this.activity);
            }
        });
    }

    private String verifyGameUser(String sid, String uid) {
        String userid = "";
        if (sid.equals(uid)) {
            userid = "YOUR_SID";
        }
        return userid;
    }

    /**
     * Reads five role strings and renames serverId and serverName to zoneId and zoneName before
     * submitting them under "loginGameRole". A key missing from the bundle reads as null, and
     * org.json's put drops a key whose value is null. Any exception is only logged, so the caller
     * never learns of a failure.
     */
    private void ucSdkSubmitExtendData(Bundle params) {
        Log.i(TAG, "ucSdkSubmitExtendData params : " + params.toString());
        String roleName = params.getString("roleName");
        String roleId = params.getString("roleId");
        String roleLevel = params.getString("roleLevel");
        String serverId = params.getString("serverId");
        String ServierName = params.getString("serverName");
        try {
            JSONObject jsonExData = new JSONObject();
            jsonExData.put("roleId", roleId);
            jsonExData.put("roleName", roleName);
            jsonExData.put("roleLevel", roleLevel);
            jsonExData.put("zoneId", serverId);
            jsonExData.put("zoneName", ServierName);
            Log.i("UCGameSDK", jsonExData.toString());
            UCGameSdk.defaultSdk().submitExtendData("loginGameRole", jsonExData);
            Log.i("UCGameSDK", "提交游戏扩展数据功能调用成功");
        } catch (Exception e) {
            Log.i("UCGameSDK", e.toString());
        }
    }

    private void ucSdkPay(Bundle params) {
        PaymentInfo pInfo = new PaymentInfo();
        String roleName = params.getString("roleName");
        String serverId = params.getString("serverId");
        String roleId = params.getString("roleId");
        String amount = params.getString("amount");
        String openId = params.getString("openId");
        // Joins openId and serverId with an underscore; for example, "abc" and "3" give "abc_3".
        pInfo.setCustomInfo(openId + "_" + serverId);
        pInfo.setRoleId(roleId);
        pInfo.setRoleName(roleName);
        pInfo.setNotifyUrl("http://paycheck.example/paycheck/confirm/Uc");
        // The amount must be a numeric string: "6" becomes 6.0f. A missing amount throws
        // NullPointerException and text like "six" throws NumberFormatException, both before pay
        // is called and neither caught in this method.
        pInfo.setAmount(Float.parseFloat(amount));
        Log.e("UCGameSDK", pInfo.toString());
        try {
            // The pay result arrives through payResultListener; a UCCallbackListenerNullException
            // from this call is caught and nothing is logged.
            UCGameSdk.defaultSdk().pay(pInfo, this.payResultListener);
        } catch (UCCallbackListenerNullException e) {
        }
    }
}
