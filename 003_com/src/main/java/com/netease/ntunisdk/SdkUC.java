/*
 * Adapts the UC game SDK to the SdkBase channel interface. init configures and starts the UC SDK
 * from stored properties, and its success callback creates the floating button and registers the
 * logout listener before reporting completion. Login, logout, payment and exit calls go to the UC
 * singleton. Their asynchronous callbacks write the shared LOGIN_STAT, UIN and SESSION properties
 * before reporting back through loginDone, logoutDone, checkOrderDone or exitDone. Floating-button
 * changes go through the nt-prefixed wrappers, which move onto the UI thread of myCtx.
 * setDebugMode must be called before init, because init reads the flag only once.
 */
package com.netease.ntunisdk;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import cn.uc.gamesdk.UCGameSdk;
import cn.uc.gamesdk.exception.UCCallbackListenerNullException;
import cn.uc.gamesdk.exception.UCMissActivityException;
import cn.uc.gamesdk.open.GameParamInfo;
import cn.uc.gamesdk.open.PaymentInfo;
import cn.uc.gamesdk.open.UCCallbackListener;
import cn.uc.gamesdk.open.UCLogLevel;
import cn.uc.gamesdk.open.UCOrientation;

import com.netease.ntunisdk.base.OnFinishInitListener;
import com.netease.ntunisdk.base.OrderInfo;
import com.netease.ntunisdk.base.SdkBase;
import com.netease.ntunisdk.base.UniSdkUtils;

import org.json.JSONObject;

public class SdkUC extends SdkBase {

    /**
     * Returned by getChannel and built into the log tag.
     */
    private static final String CHANNEL = "uc_platform";
    /**
     * The same string is reported by both getSDKVersion and getUniSDKVersion.
     */
    private static final String VER = "5.2.3.5";
    private static final String TAG = "UniSDK " + CHANNEL;

    /**
     * Floating-button position, set by setFloatBtnXY during init and reused by every later show
     * call.
     */
    private double btnX, btnY;
    /**
     * Read only when init passes it to initSdk, so changing it after init has no effect.
     */
    private boolean debugMode = false;
    /**
     * Lets createFloatButton avoid creating a second button, and lets destroyFloatButton and exit
     * act only on a button that exists.
     */
    private boolean floatingBtnCreated = false;

    /**
     * Last role snapshot sent by upLoadUserInfo; it stays null until the first upload.
     */
    private UserInfo mCachedInfo;

    public SdkUC(Context ctx) {
        super(ctx);
    }
    
    /**
     * Maps FLOAT_BTN_POS (default 2) to coordinates. Positions 1 to 3 give x 0.0 with y 0.0, 50.0
     * or 100.0, and 4 to 6 give x 100.0 with the same y values; the default 2 gives (0.0, 50.0).
     * Any other value matches no case and leaves the fields unchanged, which is 0.0 on the first
     * call.
     */
    private void setFloatBtnXY(){
        int ntPos;
        ntPos = getPropInt("FLOAT_BTN_POS",2);
        
        switch(ntPos){
        case 1:
            btnX = 0.0;
            btnY = 0.0;
            break;
        case 2:
            btnX = 0.0;
            btnY = 50.0;
            break;
        case 3:
            btnX = 0.0;
            btnY = 100.0;
            break;
        case 4:
            btnX = 100.0;
            btnY = 0.0;
            break;
        case 5:
            btnX = 100.0;
            btnY = 50.0;
            break;
        case 6:
            btnX = 100.0;
            btnY = 100.0;
            break;
        }
        
    }

    /**
     * Declares logout, united-login and exit-view support, fixes the button position, then starts
     * the UC SDK. finishInit gets 0 on callback code 0, and 1 on code -100 or when initSdk throws;
     * any other callback code leaves the listener uncalled.
     */
    @Override
    public void init(final OnFinishInitListener initListner) {
        setPropInt("FEATURE_HAS_LOGOUT", 1);
        setPropInt("FEATURE_NEED_UNITED_LOGIN", 1);
        setPropInt("FEATURE_EXIT_VIEW", 1);
        setFloatBtnXY();

        try {
            GameParamInfo gpi = new GameParamInfo();
            // CPID, APPID and SERVER_ID fall back to 0 when the property is missing.
            gpi.setCpId(getPropInt("CPID", 0));// CPID
            gpi.setGameId(getPropInt("APPID", 0));// APPID
            gpi.setServerId(getPropInt("SERVER_ID", 0));// 服务器id

            gpi.setEnablePayHistory(true);

            gpi.setEnableUserChange(false);
            // 设置横竖屏
            if (getPropInt("SCR_ORIENTATION", 1) == 2) {
                // Only SCR_ORIENTATION 2 selects landscape; the default 1 and every other value
                // give portrait.
                gpi.setOrientation(UCOrientation.LANDSCAPE);
            } else {
                gpi.setOrientation(UCOrientation.PORTRAIT);
            }

            // The log level is fixed at DEBUG, and debugMode is passed separately as the debug
            // flag.
            UCLogLevel logLvl = UCLogLevel.DEBUG;

            UniSdkUtils.i(TAG, "realInit " + CHANNEL + ", debug=" + debugMode);
            // Casts myCtx to Activity, so the context given to the constructor must be an
            // Activity; a ClassCastException here is not among the caught exceptions.
            UCGameSdk.defaultSdk().initSdk((Activity) myCtx, logLvl, debugMode, gpi, 
                    new UCCallbackListener<String>() {
                @Override
                public void callback(int code, String msg) {

                    UniSdkUtils.i(TAG, String.format(
                            "on init callback, code=%d, msg=%s", code, msg));
                    switch (code) {
                    case 0:
                        // 初始化成功。
                        ntCreateFloatButton((Activity) myCtx);
                        // The logout listener is registered only after a successful init, once the
                        // button creation has been queued for the UI thread.
                        setLogoutCallback();
                        initListner.finishInit(0);
                        break;
                    case -100:
                        // 初始化失败。
                        initListner.finishInit(1);
                        break;
                    }
                }
            });
        } catch (UCCallbackListenerNullException e) {
            UniSdkUtils.e(TAG, "init callback UCCallbackListenerNullException");
            e.printStackTrace();
            initListner.finishInit(1);

        } catch (UCMissActivityException e) {
            UniSdkUtils.e(TAG, "init callback UCMissActivityException");
            e.printStackTrace();
            initListner.finishInit(1);
        }
    }

    /**
     * Registers a UC logout listener that mirrors the result into the login properties and reports
     * it through logoutDone.
     */
    private void setLogoutCallback() {
        try {
            UCGameSdk.defaultSdk().setLogoutNotifyListener(
                    new UCCallbackListener<String>() {

                        @Override
                        public void callback(int statuscode, String msg) {
                            UniSdkUtils
                                    .i(TAG,
                                            String.format(
                                                    "on logout callback, statuscode=%d, msg=%s",
                                                    statuscode, msg));

                            // Code 0 clears the login state and reports 0, -2 reports 1 and leaves
                            // the state as it is, and -10 or -11 clear the state and report 2;
                            // other codes are only logged.
                            switch (statuscode) {
                            case 0:
                                // 注销成功
                                setPropInt("LOGIN_STAT", 0);// sdk的登录态
                                setPropStr("UIN", "");
                                setPropStr("SESSION", "not_login");
                                UniSdkUtils.d(TAG, "注销成功");
                                logoutDone(0);
                                // After a successful logout the button is hidden but not
                                // destroyed, so a later login can show it again.
                                ntShowFloatButton((Activity) myCtx, btnX, btnY, false);
                                break;
                            case -2:
                                // 注销失败
                                logoutDone(1);
                                break;
                            // Both codes mean no user was logged in. The state is cleared as on
                            // success, but the report is 2 and the button is left as it was.
                            case -10:
                            case -11:
                                // 未登录
                                setPropInt("LOGIN_STAT", 0);// sdk的登录态
                                setPropStr("UIN", "");
                                setPropStr("SESSION", "not_login");
                                UniSdkUtils.d(TAG, "未登录");
                                logoutDone(2);
                                break;
                            }
                        }
                    });
        } catch (UCCallbackListenerNullException e) {
            UniSdkUtils.e(TAG,
                    "logout callback UCCallbackListenerNullException");
            e.printStackTrace();
            // A failed registration is reported as a failed logout, even though no logout was
            // requested.
            logoutDone(1);
        }
    }

    /**
     * Starts the UC login. The listener turns each result code into login properties and a
     * loginDone code, and setup failure reports 10.
     */
    @Override
    public void login() {
        try {

            UCCallbackListener<String> loginCallbackListener = new UCCallbackListener<String>() {
                @Override
                public void callback(int code, String msg) {

                    UniSdkUtils.i(TAG, String.format(
                            "on login callback, code=%d, msg=%s", code, msg));

                    switch (code) {
                    case 0:
                        // 登录成功
                        String ssid = UCGameSdk.defaultSdk().getSid();
                        setPropInt("LOGIN_STAT", 1);// sdk的登录态
                        setPropStr("UIN", "0");
                        setPropStr("SESSION", ssid);
                        loginDone(0);
                        // FLOATBTN_CLOSED set to 1 keeps the button hidden after login; any other
                        // value shows it at the stored position.
                        if (getPropInt("FLOATBTN_CLOSED", 0) == 1) {
                            ntShowFloatButton((Activity) myCtx, btnX, btnY, false);
                        } else {
                            ntShowFloatButton((Activity) myCtx, btnX, btnY, true);
                        }
                        break;
                    case -600:
                        // -600 reports failure only when no session exists, so a -600 that arrives
                        // while the user is logged in leaves the state untouched.
                        if (!hasLogin()) {
                            setLoginStat(0);// sdk的登录态
                            setPropStr("UIN", "");
                            setPropStr("SESSION", "not_login");
                            loginDone(1);
                        }
                        break;
                    // -10 clears the state and reports 6 instead of the plain failure code 1.
                    case -10:
                        setLoginStat(0);// sdk的登录态
                        setPropStr("UIN", "");
                        setPropStr("SESSION", "not_login");
                        loginDone(6);
                        break;
                    // Other codes neither change state nor call loginDone.
                    default:
                        break;
                    }
                }
            };

            UniSdkUtils.i(TAG, "try " + CHANNEL + " login");

            UCGameSdk.defaultSdk().login(loginCallbackListener);

        } catch (UCCallbackListenerNullException e) {
            UniSdkUtils.e(TAG, "login callback UCCallbackListenerNullException");
            e.printStackTrace();

            // If the listener cannot be registered, the state is reset and 10 is reported.
            setLoginStat(0);// sdk的登录态
            setPropStr("UIN", "");
            setPropStr("SESSION", "not_login");
            loginDone(10);
        }
    }

    @Override
    public String getLoginSession() {
        // UC SDK 用sid替代session
        String ssid;

        // Reads the live sid from the UC SDK instead of the stored SESSION property; "not_login"
        // matches what the callbacks store when logged out.
        if (hasLogin()) {
            ssid = UCGameSdk.defaultSdk().getSid();
        } else {
            ssid = "not_login";
        }

        return ssid;
    }

    @Override
    public void setDebugMode(boolean v) {
        debugMode = v;
    }

    /**
     * Forwards to UC only when logged in, and the result arrives through the listener set by
     * setLogoutCallback. When not logged in, only a warning is logged and logoutDone is not
     * called.
     */
    @Override
    public void logout() {

        UniSdkUtils.i(TAG, "try " + CHANNEL + " logout");

        if (!hasLogin()) {
            UniSdkUtils.w(TAG, "账号未登录");
        } else {
            UCGameSdk.defaultSdk().logout();
        }
    }

    @Override
    public void exit() {
        UniSdkUtils.i(TAG, CHANNEL + " exit");
        
        // runOnUiThread runs the destroy at once when already on the UI thread and otherwise posts
        // it, in which case super.exit runs first.
        if (floatingBtnCreated) {
            ntDestroyFloatButton((Activity) myCtx);
        }
        super.exit();
    }

    /**
     * Shows the UC exit dialog, and exitDone is called only for code -702; other codes are just
     * logged. It returns true even when exitSDK throws, and those exceptions are only printed.
     */
    @Override
    public boolean openExitView() {
        try {
            UCGameSdk.defaultSdk().exitSDK((Activity) myCtx, new UCCallbackListener<String>() {

                @Override
                public void callback(int code, String msg) {
                    UniSdkUtils.i(TAG, String.format("on openExitView callback, code=%d, msg=%s", code, msg));
                    if (-702 == code) {
                        exitDone();
                    }
                }
            });
        } catch (UCCallbackListenerNullException e) {
            e.printStackTrace();
        } catch (UCMissActivityException e) {
            e.printStackTrace();
        }

        return true;
    }

    /**
     * Builds a UC payment from the order and current role info, starts it, and reports the outcome
     * through checkOrderDone. The order object is mutated in place by the callback.
     */
    @Override
    public void checkOrder(final OrderInfo order) {

        PaymentInfo pInfo = new PaymentInfo();

        // The game order id is used as the UC custom info, the order description and the CP
        // transaction number, which ties UC's result back to this order.
        String customInfo = order.getOrderId();
        pInfo.setCustomInfo(customInfo);

        order.setOrderDesc(customInfo);
        // Status 0 marks the order as pending; the -500 branch checks it so a cancel is reported
        // only once.
        order.setOrderStatus(0);

        pInfo.setServerId(getPropInt("SERVER_ID", 0));// 服务器id
        pInfo.setRoleId(getUserInfo("USERINFO_UID"));// 角色id
        pInfo.setRoleName(getUserInfo("USERINFO_NAME"));// 角色名

        // Total in float, for example price 6.0 times count 3 gives 18.0 as the amount sent to UC.
        float amount = order.getProductCurrentPrice() * order.getCount();
        pInfo.setAmount(amount);
        pInfo.setTransactionNumCP(order.getOrderId());

        UCCallbackListener<cn.uc.gamesdk.open.OrderInfo> payResultListener = new UCCallbackListener<cn.uc.gamesdk.open.OrderInfo>() {

            @Override
            /**
             * 充值结果回调
             * @param statudcode  充值状态码
             * @param orderInfo    充值订单信息
             */
            public void callback(int statudcode, cn.uc.gamesdk.open.OrderInfo orderInfo) {

                // Handles only -10, -500 and 0; any other status leaves the order pending and
                // checkOrderDone uncalled.
                UniSdkUtils.i(TAG, "on checkOrder callback, statudcode=" + statudcode);

                // -10 means the SDK was not initialized, and it is reported as failure status 3.
                if (statudcode == -10) {
                    order.setSdkOrderId("");// 充值订单号为空字符串
                    order.setOrderStatus(3);// 充值失败
                    order.setOrderErrReason("Sdk not initialized");
                    checkOrderDone(order);
                } else if (statudcode == -500) {

                    // 仅在订单尚未处理时上报取消，避免重复回调
                    if (order.getOrderStatus() == 0) {
                        order.setSdkOrderId("");// 充值订单号为空字符串
                        order.setOrderStatus(3);// 充值失败
                        order.setOrderErrReason("user cancelled");
                        checkOrderDone(order);
                    }
                } else if (statudcode == 0) {
                    // 成功。此时再根据orderInfo 不为空，来获取最终的数据

                    if (null != orderInfo) {
                        String orderId = orderInfo.getOrderId();// 获取订单id
                        order.setSdkOrderId(orderId);// 设置UC给出的订单号
                        float orderAmount = orderInfo.getOrderAmount(); // 获取订单金额
                        int payWay = orderInfo.getPayWay();// 获取支付方式code
                        String payWayName = orderInfo.getPayWayName();// 获取支付方式名称
                        UniSdkUtils
                                .i(TAG,
                                        String.format(
                                                "checkOrder succ, orderId=%s, sdkOrderId=%s, orderAmount=%f, payWay=%d, payWayName=%s",
                                                order.getOrderId(), orderId,
                                                orderAmount, payWay,
                                                payWayName));
                        // Success requires a non-null orderInfo. The returned amount and pay
                        // method are only logged, while the UC order id is kept on the order.
                        order.setOrderStatus(1);// 充值SUCC
                        checkOrderDone(order);
                    } else {
                        order.setSdkOrderId("");// 充值订单号为空字符串
                        order.setOrderStatus(3);// 充值失败
                        order.setOrderErrReason("cannot find returned order info data");
                        checkOrderDone(order);
                    }

                }
            }

        };

        try {
            UniSdkUtils.i(TAG, String.format(
                    "try checkOrder, customInfo=%s, amount=%f", customInfo,
                    amount));
            // Only a null-listener exception is caught here, and it is reported as a failed order.
            UCGameSdk.defaultSdk().pay(pInfo, payResultListener);
        } catch (UCCallbackListenerNullException e) {
            UniSdkUtils.e(TAG, "checkOrder UCCallbackListenerNullException");
            e.printStackTrace();
            order.setSdkOrderId("");// 充值订单号为空字符串
            order.setOrderStatus(3);// 充值失败
            order.setOrderErrReason("catch an UCCallbackListenerNullException");
            checkOrderDone(order);
        }

    }

    @Override
    public String getLoginUid() {
        String uid;
        // UIN is "0" after a successful login, so a logged-in user gets "0" and a logged-out user
        // gets an empty string.
        if (hasLogin()) {
            uid = getPropStr("UIN");
        } else {
            uid = "";
        }
        return uid;
    }

    /**
     * A second call does not create a new button; it shows the existing one at the stored
     * position.
     */
    public void createFloatButton(Activity activity) {
        if (floatingBtnCreated) {
            showFloatButton(activity, btnX, btnY, true);
        } else {
            UniSdkUtils.i(TAG, "try createFloatButton");
            UCGameSdk.defaultSdk().createFloatButton(activity);
            floatingBtnCreated = true;
        }
    }

    /**
     * The Runnable uses the activity argument but runs on the UI thread of myCtx.
     */
    public void ntCreateFloatButton(final Activity activity) {
        Activity act = (Activity) myCtx;
        act.runOnUiThread(new Runnable() {

            @Override
            public void run() {
                createFloatButton(activity);
            }
        });
    }

    /**
     * visible true shows the button at (x, y); false hides it without destroying it, so
     * floatingBtnCreated stays true.
     */
    public void showFloatButton(Activity activity, double x, double y,
            boolean visible) {

        UniSdkUtils.w(TAG, "try showFloatButton");

        if (visible) {
            UCGameSdk.defaultSdk().showFloatButton(activity, x, y);
        } else {
            UCGameSdk.defaultSdk().hideFloatButton(activity);
        }
    }

    public void ntShowFloatButton(final Activity activity, final double x,
            final double y, final boolean visible) {
        Activity act = (Activity) myCtx;
        act.runOnUiThread(new Runnable() {

            @Override
            public void run() {
                showFloatButton(activity, x, y, visible);
            }
        });
    }

    /**
     * Does nothing when no button exists. Otherwise it clears the flag, so the next
     * createFloatButton creates a new button.
     */
    public void destroyFloatButton(Activity activity) {
        if (floatingBtnCreated) {
            UCGameSdk.defaultSdk().destoryFloatButton(activity);
            floatingBtnCreated = false;
        }
    }

    public void ntDestroyFloatButton(final Activity activity) {
        Activity act = (Activity) myCtx;
        act.runOnUiThread(new Runnable() {

            @Override
            public void run() {
                destroyFloatButton(activity);
            }
        });
    }

    /**
     * No manager view is opened for this channel.
     */
    @Override
    public void openManager() {
    }

    @Override
    public String getChannel() {
        return CHANNEL;
    }

    /**
     * Takes a fresh role snapshot and submits it only on the first call or when some field differs
     * from the cached one, so repeated calls with unchanged role data send nothing.
     */
    @Override
    public void upLoadUserInfo() {
        Log.d(TAG, "upload user info");

        UserInfo nowInfo = new UserInfo();
        if (mCachedInfo == null || (!mCachedInfo.equals(nowInfo))) {
            // The cache is replaced before submit, so if submit fails inside its own catch, the
            // same data is not resent until a field changes.
            mCachedInfo = nowInfo;
            mCachedInfo.submit();
        }

    }

    /**
     * Showing requires a logged-in user, while hiding always goes ahead; a show request while
     * logged out does nothing.
     */
    @Override
    public void setFloatBtnVisible(boolean v) {
        if (hasLogin() && (v == true)) {
            ntShowFloatButton((Activity) myCtx, btnX, btnY, true);
        }

        if (v == false) {
            ntShowFloatButton((Activity) myCtx, btnX, btnY, false);
        }
    }

    /**
     * Snapshot of seven USERINFO values, read at construction so later property changes do not
     * alter it.
     */
    private final class UserInfo {
        String roleId;
        String roleName;
        String roleLevel;
        String zoneId;
        String zoneName;
        String roleCTime;
        String roleLevelMTime;

        UserInfo() {
            roleId = getUserInfo("USERINFO_UID");
            roleName = getUserInfo("USERINFO_NAME");
            roleLevel = getUserInfo("USERINFO_GRADE");
            zoneId = getUserInfo("USERINFO_HOSTID");
            zoneName = getUserInfo("USERINFO_HOSTNAME");
            roleCTime = getUserInfo("USERINFO_ROLE_CTIME");
            roleLevelMTime = getUserInfo("USERINFO_ROLE_LEVELMTIME");
        }

        /**
         * Builds a JSON object with UC's field names and sends it as loginGameRole. Any exception,
         * including from put or the UC call, is logged and swallowed.
         */
        void submit() {
            try {
                JSONObject jsonExData = new JSONObject();

                jsonExData.put("roleId", roleId);
                jsonExData.put("roleName", roleName);
                jsonExData.put("roleLevel", roleLevel);
                jsonExData.put("zoneId", zoneId);
                jsonExData.put("zoneName", zoneName);
                jsonExData.put("roleCTime", roleCTime);
                jsonExData.put("roleLevelMTime", roleLevelMTime);

                Log.i(TAG, String.format("upLoadUserInfo, info=%s", jsonExData.toString()));
                UCGameSdk.defaultSdk().submitExtendData("loginGameRole", jsonExData);
            } catch (Exception e) {
                Log.e(TAG, "upLoadUserInfo Exception");
            }
        }

        /**
         * Compares field by field: two nulls count as equal, and null against a non-null value
         * counts as different. It overloads rather than overrides Object.equals, so only direct
         * calls with a UserInfo argument use it.
         */
        private boolean equals(UserInfo o) {
            return (((roleId != null && o.roleId != null && roleId.equals(o.roleId)) || (roleId == null && o.roleId == null))
                    && ((roleName != null && o.roleName != null && roleName.equals(o.roleName)) || (roleName == null && o.roleName == null))
                    && ((roleLevel != null && o.roleLevel != null && roleLevel.equals(o.roleLevel)) || (roleLevel == null && o.roleLevel == null))
                    && ((zoneId != null && o.zoneId != null && zoneId.equals(o.zoneId)) || (zoneId == null && o.zoneId == null))
                    && ((zoneName != null && o.zoneName != null && zoneName.equals(o.zoneName)) || (zoneName == null && o.zoneName == null))
                    && ((roleCTime != null && o.roleCTime != null && roleCTime.equals(o.roleCTime)) || (roleCTime == null && o.roleCTime == null)) && ((roleLevelMTime != null
                    && o.roleLevelMTime != null && roleLevelMTime.equals(o.roleLevelMTime)) || (roleLevelMTime == null && o.roleLevelMTime == null)));
        }
    }

    @Override
    public String getSDKVersion() {
        return VER;
    }

    /**
     * Returns the same UC SDK version as getSDKVersion.
     */
    @Override
    public String getUniSDKVersion() {
        return VER;
    }

}
