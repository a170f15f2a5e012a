/*
 * Drives the nss AppActivity under Robolectric through SDKHelper and AdTrackingHelper, and checks
 * results only through log lines. LuaBridge entries show what each Lua function handle received,
 * while UCGameSdkStandIn and TalkingDataAppCpa entries show what the UC SDK and the tracker were
 * given. Each test relies on start resetting the UC SDK before the activity is built. It also
 * relies on an idle after every call, since the answers are posted to the main looper.
 */
package com.fentavo.nss;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;

import cn.uc.gamesdk.UCGameSdk;

import com.fentavo.nss.adTracking.AdTrackingHelper;
import com.fentavo.nss.sdk.SDKHelper;

import java.lang.reflect.Field;
import java.security.Permission;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class NssTest {
    private AppActivity activity;

    @Before
    public void start() throws Exception {
        // A fresh UC SDK for each test (it is a process-wide singleton).
        Field sdk = UCGameSdk.class.getDeclaredField("sdk");
        sdk.setAccessible(true);
        // A static field is set with a null target; a null value leaves the next defaultSdk call
        // to create an instance.
        sdk.set(null, null);
        activity = Robolectric.buildActivity(AppActivity.class).setup().get();
        idle();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** What the Lua function with this handle received last. */
    private static JSONObject lua(int handle) throws Exception {
        String text = null;
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("LuaBridge")) {
            String prefix = "callLuaFunctionWithString(" + handle + ", ";
            if (item.msg.startsWith(prefix)) {
                // Keeps the last matching entry, so a handle called twice yields its latest
                // argument, and the method returns null if the handle was never called. The
                // substring drops the prefix and the closing parenthesis, so
                // callLuaFunctionWithString(1, {"code":1}) gives {"code":1}.
                text = item.msg.substring(prefix.length(), item.msg.length() - 1);
            }
        }
        return text == null ? null : new JSONObject(text);
    }

    private static boolean logged(String tag, String text) {
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            if (item.msg.contains(text)) {
                return true;
            }
        }
        return false;
    }

    private static void press(int button) {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // Clicks a button on the latest dialog only, then idles so whatever the click posted has
        // run.
        dialog.getButton(button).performClick();
        idle();
    }

    @Test
    public void loginPayAndExitReachTheScript() throws Exception {
        SDKHelper.login(1);
        idle();
        JSONObject login = lua(1);
        assertEquals(1, login.getInt("code"));
        assertEquals("uc", login.getString("platform"));
        String sid = UCGameSdk.defaultSdk().getSid();
        assertFalse(sid.isEmpty());
        assertEquals(sid, new JSONObject(login.getString("data")).getString("token"));

        SDKHelper.pay("{\"amount\":650,\"serverId\":1,\"subject\":\"s\",\"desc\":\"d\",\"pt\":\"order-1\","
                + "\"roleId\":\"r1\",\"product_id\":\"p\",\"roleName\":\"hero\",\"level\":\"12\"}", 2);
        idle();
        // The pay JSON's amount of 650 shows up as 6.5, so the amount is divided by 100, and pt
        // becomes the transaction number.
        assertTrue(logged("UCGameSdkStandIn", "amount=6.5"));
        assertTrue(logged("UCGameSdkStandIn", "transactionNumCP=order-1"));
        assertEquals(2, lua(2).getInt("code"));

        assertTrue(SDKHelper.exit());
        idle();
        SecurityManager before = System.getSecurityManager();
        // The positive button calls System.exit(0), which would end the test JVM. checkExit throws
        // instead, and the empty checkPermission lets this manager be installed and the old one
        // restored.
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkExit(int status) {
                throw new SecurityException("exit " + status);
            }

            @Override
            public void checkPermission(Permission perm) {
            }
        });
        try {
            press(DialogInterface.BUTTON_POSITIVE);
            fail("the positive button ends the process");
        } catch (SecurityException e) {
            assertEquals("exit 0", e.getMessage());
        } finally {
            System.setSecurityManager(before);
        }
        // The exception stops the handler at exit, so these checks show the activity was finished
        // and the float button removed no later than that call.
        assertTrue(activity.isFinishing());
        assertTrue(logged("UCGameSdkStandIn", "destoryFloatButton"));
    }

    @Test
    public void exitDialogNegativeKeepsTheGame() {
        SDKHelper.exit();
        idle();
        press(DialogInterface.BUTTON_NEGATIVE);
        assertFalse(activity.isFinishing());
    }

    @Test
    public void payReadsItsFieldsInOrderAndDividesByHundred() throws Exception {
        // serverId missing: parsing stops there, so pt and roleId stay empty.
        SDKHelper.pay("{\"amount\":99,\"roleName\":\"hero\"}", 2);
        idle();
        // 99 becomes 0.99, and roleName=none and grade=1 are the defaults for fields never read,
        // even though roleName was sent.
        assertTrue(logged("UCGameSdkStandIn", "amount=0.99, customInfo=null, serverId=0, roleId=, roleName=none, grade=1, transactionNumCP=,"));

        // With the SDK answering paid, the script gets code 1 instead of the 2 the unpaid pay
        // sent.
        UCGameSdk.defaultSdk().setPaidAnswer(true);
        SDKHelper.pay("{\"amount\":650}", 3);
        idle();
        assertEquals(1, lua(3).getInt("code"));
    }

    @Test
    public void logoutNoticesReachTheScript() throws Exception {
        SDKHelper.login(1);
        idle();
        SDKHelper.logout(4);
        idle();
        JSONObject logout = lua(4);
        assertEquals(1, logout.getInt("code"));
        // Not logged in any more: the SDK answers -11, which the script gets as a failed login.
        SDKHelper.logout(4);
        idle();
        // The failure goes to the login handle 1, not to the logout handle 4.
        assertEquals(2, lua(1).getInt("code"));
    }

    @Test
    public void adTrackingPassesEachCallOn() {
        AdTrackingHelper.init("app-1", "uc");
        AdTrackingHelper.onLogin("acc");
        AdTrackingHelper.onCreateRole("hero");
        AdTrackingHelper.onPay("acc", "order-1", 650, "CNY", "uc");
        // No idle is needed here: each helper call has left its log line by the time it returns.
        assertTrue(logged("TalkingDataAppCpa", "init appId=app-1, channelId=uc"));
        assertTrue(logged("TalkingDataAppCpa", "onLogin acc"));
        assertTrue(logged("TalkingDataAppCpa", "onCreateRole hero"));
        assertTrue(logged("TalkingDataAppCpa", "onPay account=acc, orderId=order-1, amount=650, currency=CNY, payment=uc"));
    }
}
