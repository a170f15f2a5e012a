// Stand-in for the UC game SDK (the listener API; the event API that 012 calls is at the end): a
// sign-in and billing service. No UC account or payment page is here: init answers 0, login
// answers 0 with a new sid once init has run (-10 before), logout tells the logout listener, exit
// asks with a dialog (-702 leave, -703 stay), float buttons and submitted data are logged, and pay
// answers -500 (unpaid) unless a test's own call set a paid answer. Every answer comes later on the
// main thread, as the SDK's pages would.
package cn.uc.gamesdk;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import cn.uc.gamesdk.callback.IGameUserLogin;
import cn.uc.gamesdk.exception.UCCallbackListenerNullException;
import cn.uc.gamesdk.exception.UCMissActivityException;
import cn.uc.gamesdk.open.GameParamInfo;
import cn.uc.gamesdk.open.OrderInfo;
import cn.uc.gamesdk.open.PaymentInfo;
import cn.uc.gamesdk.open.UCCallbackListener;
import cn.uc.gamesdk.open.UCLogLevel;

import java.util.UUID;

import org.json.JSONObject;

public class UCGameSdk {
    private static final String TAG = "UCGameSdkStandIn";
    private static UCGameSdk sdk;

    private final Handler main = new Handler(Looper.getMainLooper());
    private boolean initialized;
    private String sid = "";
    private UCCallbackListener<String> logoutListener;
    private boolean paid;
    private boolean loginClosed;

    public static synchronized UCGameSdk defaultSdk() {
        if (sdk == null) {
            sdk = new UCGameSdk();
        }
        return sdk;
    }

    /** For tests only: true makes the next payments go through (code 0 with an order). */
    public void setPaidAnswer(boolean paid) {
        this.paid = paid;
    }

    /** For tests only: true makes the next logins answer -600 (the user closed the login page). */
    public void setLoginClosed(boolean loginClosed) {
        this.loginClosed = loginClosed;
    }

    public void initSdk(Activity activity, UCLogLevel logLevel, boolean debugMode, GameParamInfo gpi,
            final UCCallbackListener<String> listener)
            throws UCCallbackListenerNullException, UCMissActivityException {
        need(listener);
        if (activity == null) {
            throw new UCMissActivityException("activity is null");
        }
        Log.i(TAG, "initSdk " + gpi + ", logLevel=" + logLevel + ", debug=" + debugMode);
        initialized = true;
        answer(listener, 0, "init succeeded");
    }

    public void login(UCCallbackListener<String> listener) throws UCCallbackListenerNullException {
        need(listener);
        if (!initialized) {
            answer(listener, -10, "not initialized");
            return;
        }
        if (loginClosed) {
            answer(listener, -600, "login page closed");
            return;
        }
        // The sid is a random UUID with its dashes removed, made on the device; no server issues
        // or checks it.
        sid = UUID.randomUUID().toString().replace("-", "");
        Log.i(TAG, "login: sid=" + sid);
        answer(listener, 0, "login succeeded");
    }

    public void login(UCCallbackListener<String> listener, IGameUserLogin gameUserLogin, String title)
            throws UCCallbackListenerNullException {
        // The game-account page is not here: the login goes on with the UC account.
        Log.i(TAG, "login with game-account page \"" + title + "\" not offered");
        login(listener);
    }

    public String getSid() {
        return sid;
    }

    public void setLogoutNotifyListener(UCCallbackListener<String> listener)
            throws UCCallbackListenerNullException {
        need(listener);
        logoutListener = listener;
    }

    public void logout() {
        int code = !initialized ? -10 : sid.isEmpty() ? -11 : 0;
        Log.i(TAG, "logout: " + code);
        sid = "";
        if (logoutListener != null) {
            answer(logoutListener, code, code == 0 ? "logout succeeded" : "not logged in");
        }
    }

    public void pay(PaymentInfo info, final UCCallbackListener<OrderInfo> listener)
            throws UCCallbackListenerNullException {
        need(listener);
        if (!initialized) {
            answer(listener, -10, null);
            return;
        }
        Log.i(TAG, "pay " + info + ": " + (paid ? "paid" : "unpaid (-500)"));
        if (paid) {
            answer(listener, 0, new OrderInfo(UUID.randomUUID().toString(), info.getAmount(), 0, "stand-in"));
        } else {
            answer(listener, -500, null);
        }
    }

    public void exitSDK(final Activity activity, final UCCallbackListener<String> listener)
            throws UCCallbackListenerNullException, UCMissActivityException {
        need(listener);
        if (activity == null) {
            throw new UCMissActivityException("activity is null");
        }
        if (!initialized) {
            answer(listener, -10, "not initialized");
            return;
        }
        main.post(new Runnable() {
            @Override
            public void run() {
                new AlertDialog.Builder(activity)
                        .setMessage("Leave the game?")
                        .setCancelable(false)
                        .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                listener.callback(-702, "exit");
                            }
                        })
                        .setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                listener.callback(-703, "back to the game");
                            }
                        })
                        .show();
            }
        });
    }

    public void enterUserCenter(UCCallbackListener<String> listener) throws UCCallbackListenerNullException {
        need(listener);
        // No user-center page opens here: the listener soon gets, on the main thread, -10 before
        // init, -11 without a sid, and 0 otherwise.
        int code = !initialized ? -10 : sid.isEmpty() ? -11 : 0;
        Log.i(TAG, "enterUserCenter: " + code);
        answer(listener, code, "user center closed");
    }

    public void createFloatButton(Activity activity) {
        Log.i(TAG, "createFloatButton");
    }

    public void showFloatButton(Activity activity, double x, double y) {
        Log.i(TAG, "showFloatButton at " + x + ", " + y);
    }

    public void hideFloatButton(Activity activity) {
        Log.i(TAG, "hideFloatButton");
    }

    public void destoryFloatButton(Activity activity) {
        Log.i(TAG, "destoryFloatButton");
    }

    public void submitExtendData(String type, JSONObject data) {
        Log.i(TAG, "submitExtendData " + type + " " + data);
    }

    private static void need(Object listener) throws UCCallbackListenerNullException {
        if (listener == null) {
            throw new UCCallbackListenerNullException("listener is null");
        }
    }

    private <T> void answer(final UCCallbackListener<T> listener, final int code, final T data) {
        main.post(new Runnable() {
            @Override
            public void run() {
                Log.i(TAG, "answer " + code + ": " + data);
                listener.callback(code, data);
            }
        });
    }

    // event API (012): each answer goes later, on the main thread, to the @Subscribe methods of the
    // registered receivers: initSdk 1 (2 without game parameters), login 4 with a new sid (5 without a
    // network), pay 7 with the order when paid, then 8 as the pay window closes, logout 13 (14 when
    // not logged in), exit asks with a dialog: 15 leave, 16 stay.
    private final java.util.List<cn.uc.gamesdk.even.SDKEventReceiver> receivers =
            new java.util.concurrent.CopyOnWriteArrayList<cn.uc.gamesdk.even.SDKEventReceiver>();

    public void registeSDKEventReceiver(cn.uc.gamesdk.even.SDKEventReceiver receiver) {
        if (receiver != null && !receivers.contains(receiver)) {
            receivers.add(receiver);
        }
    }

    public void unregisterSDKEventReceiver(cn.uc.gamesdk.even.SDKEventReceiver receiver) {
        receivers.remove(receiver);
    }

    public void initSdk(Activity activity, cn.uc.gamesdk.param.SDKParams params)
            throws cn.uc.gamesdk.exception.AliLackActivityException {
        if (activity == null) {
            throw new cn.uc.gamesdk.exception.AliLackActivityException("activity is null");
        }
        Log.i(TAG, "initSdk " + params);
        if (params == null || !(params.get("gameParams") instanceof GameParamInfo)) {
            deliver(2, "gameParams missing");
            return;
        }
        initialized = true;
        deliver(1, null);
    }

    public void login(Activity activity, cn.uc.gamesdk.param.SDKParams params)
            throws cn.uc.gamesdk.exception.AliLackActivityException, cn.uc.gamesdk.exception.AliNotInitException {
        ready(activity);
        android.net.NetworkInfo network = ((android.net.ConnectivityManager) activity
                .getSystemService(android.content.Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        if (network == null || !network.isConnected()) {
            deliver(5, "no network");
            return;
        }
        sid = UUID.randomUUID().toString().replace("-", "");
        Log.i(TAG, "login: sid=" + sid);
        deliver(4, sid);
    }

    public void logout(Activity activity, cn.uc.gamesdk.param.SDKParams params)
            throws cn.uc.gamesdk.exception.AliLackActivityException, cn.uc.gamesdk.exception.AliNotInitException {
        ready(activity);
        boolean loggedIn = !sid.isEmpty();
        Log.i(TAG, "logout: " + (loggedIn ? "done" : "not logged in"));
        sid = "";
        deliver(loggedIn ? 13 : 14, null);
    }

    public void pay(Activity activity, cn.uc.gamesdk.param.SDKParams params)
            throws cn.uc.gamesdk.exception.AliLackActivityException, cn.uc.gamesdk.exception.AliNotInitException {
        ready(activity);
        float amount = Float.parseFloat(String.valueOf(params.get("amount")));
        need(params, "accountId", "callbackInfo", "notifyUrl", "signType", "sign");
        Log.i(TAG, "pay " + params + ": " + (paid ? "paid" : "unpaid"));
        OrderInfo order = paid ? new OrderInfo(UUID.randomUUID().toString(), amount, 0, "stand-in") : null;
        if (paid) {
            deliver(7, order);
        }
        deliver(8, order);
    }

    public void submitRoleData(Activity activity, cn.uc.gamesdk.param.SDKParams params)
            throws cn.uc.gamesdk.exception.AliLackActivityException, cn.uc.gamesdk.exception.AliNotInitException {
        ready(activity);
        // Role data is only checked for these keys and then logged; nothing is sent anywhere.
        need(params, "roleId", "roleName", "roleLevel", "roleCTime", "zoneId", "zoneName");
        Log.i(TAG, "submitRoleData " + params);
    }

    public void exit(final Activity activity, cn.uc.gamesdk.param.SDKParams params)
            throws cn.uc.gamesdk.exception.AliLackActivityException, cn.uc.gamesdk.exception.AliNotInitException {
        ready(activity);
        main.post(new Runnable() {
            @Override
            public void run() {
                new AlertDialog.Builder(activity)
                        .setMessage("Leave the game?")
                        .setCancelable(false)
                        .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                deliver(15, null);
                            }
                        })
                        .setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                deliver(16, null);
                            }
                        })
                        .show();
            }
        });
    }

    private void ready(Activity activity)
            throws cn.uc.gamesdk.exception.AliLackActivityException, cn.uc.gamesdk.exception.AliNotInitException {
        if (activity == null) {
            throw new cn.uc.gamesdk.exception.AliLackActivityException("activity is null");
        }
        if (!initialized) {
            throw new cn.uc.gamesdk.exception.AliNotInitException("not initialized");
        }
    }

    private static void need(cn.uc.gamesdk.param.SDKParams params, String... keys) {
        for (String key : keys) {
            if (params.get(key) == null || String.valueOf(params.get(key)).isEmpty()) {
                throw new IllegalArgumentException(key + " missing");
            }
        }
    }

    private void deliver(final int event, final Object data) {
        main.post(new Runnable() {
            @Override
            public void run() {
                Log.i(TAG, "event " + event + ": " + data);
                for (cn.uc.gamesdk.even.SDKEventReceiver receiver : receivers) {
                    for (java.lang.reflect.Method method : receiver.getClass().getDeclaredMethods()) {
                        cn.uc.gamesdk.even.Subscribe subscribe = method.getAnnotation(cn.uc.gamesdk.even.Subscribe.class);
                        if (subscribe == null || subscribe.event() != event) {
                            continue;
                        }
                        method.setAccessible(true);
                        try {
                            method.invoke(receiver, method.getParameterTypes().length == 0 ? new Object[0] : new Object[] {data});
                        } catch (java.lang.reflect.InvocationTargetException e) {
                            throw new RuntimeException(e.getCause());
                        } catch (IllegalAccessException e) {
                            throw new IllegalStateException(e);
                        }
                    }
                }
            }
        });
    }
}
