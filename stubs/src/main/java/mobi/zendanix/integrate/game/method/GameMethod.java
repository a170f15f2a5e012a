// Stand-in for the zendanix channel SDK's entry point (sign-in, billing, exit dialog, float button,
// role reports). There is no channel service here: start-up succeeds, login signs in this device's
// guest account (made once, kept in the SDK's preferences) with a new session id, logout ends the
// session, exit asks with a dialog, the float button and role reports are logged, and pay answers
// unpaid unless a test's own call sets it paid. Answers come on the main thread, as the SDK's do.
package mobi.zendanix.integrate.game.method;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.security.SecureRandom;
import java.util.UUID;

import mobi.zendanix.integrate.game.GameSDKExitListener;
import mobi.zendanix.integrate.game.GameSDKInitListener;
import mobi.zendanix.integrate.game.GameSDKLoginListener;
import mobi.zendanix.integrate.game.GameSDKLogoutListener;
import mobi.zendanix.integrate.game.GameSDKPaymentListener;
import mobi.zendanix.integrate.game.PayInfo;
import mobi.zendanix.integrate.game.RoleInfo;
import mobi.zendanix.integrate.game.UserInfo;

/**
 * One shared instance holds the listeners and the current session id, while debug, orientation and
 * the paid switch are static. Set the listeners first, because onCreate, login, logout, pay and
 * exit each call theirs directly. The lifecycle hooks only log, and only when debug is set.
 */
public class GameMethod {
    private static final String TAG = "zendanix";
    private static GameMethod instance;
    private static boolean debug;
    private static int screentOrient;
    private static boolean paid;

    private String gameName;
    private String sessionId;
    private GameSDKInitListener initListener;
    private GameSDKLoginListener loginListener;
    private GameSDKLogoutListener logoutListener;
    private GameSDKPaymentListener paymentListener;
    private GameSDKExitListener exitListener;

    public static synchronized GameMethod getInstance() {
        if (instance == null) {
            instance = new GameMethod();
        }
        return instance;
    }

    public static void setScreentOrient(int orient) {
        screentOrient = orient;
    }

    public static void setDebug(boolean isDebug) {
        debug = isDebug;
    }

    /** For tests only: whether the payments that follow are paid (they are not by default). */
    public static void setPaidForTest(boolean isPaid) {
        paid = isPaid;
    }

    public void setGameName(String name) {
        gameName = name;
    }

    public void setGameSDKInitListener(GameSDKInitListener listener) {
        initListener = listener;
    }

    public void setGameSDKLoginListener(GameSDKLoginListener listener) {
        loginListener = listener;
    }

    public void setGameSDKLogoutListener(GameSDKLogoutListener listener) {
        logoutListener = listener;
    }

    public void setGameSDKPaymentListener(GameSDKPaymentListener listener) {
        paymentListener = listener;
    }

    public void setGameSDKExitListener(GameSDKExitListener listener) {
        exitListener = listener;
    }

    public void onCreate(Activity activity) {
        Log.i(TAG, "init " + gameName + " orient=" + screentOrient + " debug=" + debug);
        post(() -> initListener.onInitSuccess());
    }

    public void login(final Activity activity) {
        post(() -> {
            SharedPreferences prefs = activity.getSharedPreferences("zendanix_sdk", Activity.MODE_PRIVATE);
            String account = prefs.getString("account", null);
            if (account == null) {
                // This gives "zd" and a six-digit number from 100000 to 999999, such as zd100000
                // for a draw of 0, and it is stored so later logins reuse it.
                account = "zd" + (100000 + new SecureRandom().nextInt(900000));
                prefs.edit().putString("account", account).apply();
            }
            sessionId = UUID.randomUUID().toString().replace("-", "");
            Log.i(TAG, "login account=" + account + " sessionId=" + sessionId);
            loginListener.onLoginSuccess(new UserInfo(account, sessionId));
        });
    }

    public void logout(Activity activity) {
        post(() -> {
            Log.i(TAG, "logout sessionId=" + sessionId);
            sessionId = null;
            logoutListener.onLogoutSuccess();
        });
    }

    public void pay(Activity activity, PayInfo payInfo) {
        Log.i(TAG, "pay " + payInfo);
        post(() -> {
            if (paid) {
                paymentListener.onPaySuccess();
            } else {
                paymentListener.onPayFailed(-1, "not paid");
            }
        });
    }

    public void exit(Activity activity) {
        new AlertDialog.Builder(activity)
                .setTitle(gameName)
                .setMessage("Exit the game?")
                .setCancelable(false)
                .setPositiveButton("Exit", (dialog, which) -> exitListener.onExit(0, "exit"))
                .setNegativeButton("Cancel", (dialog, which) -> exitListener.onCancel(0, "cancel"))
                .show();
    }

    public void showFloatButton(Activity activity, boolean show) {
        Log.i(TAG, "showFloatButton " + show);
    }

    public void saveRoleInfo(Activity activity, RoleInfo roleInfo) {
        Log.i(TAG, "saveRoleInfo " + roleInfo);
    }

    public void onStart(Activity activity) {
        lifecycle("onStart");
    }

    public void onRestart(Activity activity) {
        lifecycle("onRestart");
    }

    public void onResume(Activity activity) {
        lifecycle("onResume");
    }

    public void onPause(Activity activity) {
        lifecycle("onPause");
    }

    public void onStop(Activity activity) {
        lifecycle("onStop");
    }

    public void onDestroy(Activity activity) {
        lifecycle("onDestroy");
    }

    public void onNewIntent(Activity activity, Intent intent) {
        lifecycle("onNewIntent " + intent);
    }

    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        lifecycle("onActivityResult " + requestCode + " " + resultCode);
    }

    public void onConfigurationChanged(Activity activity, Configuration newConfig) {
        lifecycle("onConfigurationChanged " + newConfig);
    }

    /**
     * A new main-looper Handler per call queues the answer, so even when called on the main
     * thread, the listener runs only after the calling method has returned.
     */
    private static void post(Runnable answer) {
        new Handler(Looper.getMainLooper()).post(answer);
    }

    private void lifecycle(String event) {
        if (debug) {
            Log.d(TAG, event);
        }
    }
}
