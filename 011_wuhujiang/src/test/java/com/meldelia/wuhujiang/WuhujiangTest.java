/*
 * Drives the static Lua entry points of the wuhujiang AppActivity under Robolectric with the UC
 * SDK. LuaBridge log entries show what each Lua function got, and UCGameSdkStandIn entries show
 * what the SDK was called with. start clears the SDK instance before building a fresh activity.
 * ScriptedSdk lets a test queue the codes its next logins answer, and idle runs the calls
 * AppActivity posts to the UI thread.
 */
package com.meldelia.wuhujiang;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.os.Process;
import android.view.KeyEvent;

import cn.uc.gamesdk.UCGameSdk;
import cn.uc.gamesdk.exception.UCCallbackListenerNullException;
import cn.uc.gamesdk.open.UCCallbackListener;

import java.lang.reflect.Field;
import java.util.ArrayDeque;
import java.util.Deque;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowProcess;

@RunWith(RobolectricTestRunner.class)
public class WuhujiangTest {
    /** The SDK with login answers a test chooses first (-600: the user closed the login page). */
    static class ScriptedSdk extends UCGameSdk {
        final Deque<Integer> loginAnswers = new ArrayDeque<>();

        @Override
        public void login(UCCallbackListener<String> listener) throws UCCallbackListenerNullException {
            // poll takes codes in the order they were added and gives null once the queue is
            // empty, so later logins fall through to the real one.
            Integer code = loginAnswers.poll();
            if (code == null) {
                super.login(listener);
            } else {
                listener.callback(code, "scripted");
            }
        }
    }

    private ActivityController<AppActivity> controller;
    private AppActivity activity;

    private static void useSdk(UCGameSdk sdk) throws Exception {
        // This is the static field behind defaultSdk; setting it to null makes the next defaultSdk
        // call build a new instance.
        Field field = UCGameSdk.class.getDeclaredField("sdk");
        field.setAccessible(true);
        field.set(null, sdk);
    }

    @Before
    public void start() throws Exception {
        useSdk(null);
        // The controller is kept so a test can pause and resume the activity later.
        controller = Robolectric.buildActivity(AppActivity.class).setup();
        activity = controller.get();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static JSONObject lua(int handle) throws Exception {
        String text = null;
        String prefix = "callLuaFunctionWithString(" + handle + ", ";
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("LuaBridge")) {
            if (item.msg.startsWith(prefix)) {
                text = item.msg.substring(prefix.length(), item.msg.length() - 1);
            }
        }
        return text == null ? null : new JSONObject(text);
    }

    private static int count(String start) {
        int n = 0;
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("UCGameSdkStandIn")) {
            // Counts entries that start with the prefix, for example how often initSdk ran.
            n += item.msg.startsWith(start) ? 1 : 0;
        }
        return n;
    }

    private static boolean logged(String text) {
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("UCGameSdkStandIn")) {
            if (item.msg.contains(text)) {
                return true;
            }
        }
        return false;
    }

    private boolean back() {
        // Returns onKeyDown's result, which is true only when the platform consumed the back key.
        return activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
    }

    @Test
    public void loginRoleDataPayAndExit() throws Exception {
        AppActivity.showLoginScene(7);
        idle();
        JSONObject login = lua(7);
        assertEquals("12", login.getString("sdktype"));
        assertEquals(UCGameSdk.defaultSdk().getSid(), login.getString("token"));

        AppActivity.loginServer("{\"roleId\":\"r1\",\"roleName\":\"hero\",\"roleLevel\":\"12\",\"serverId\":\"3\",\"serverName\":\"S3\"}");
        idle();
        // The Bundle's serverId and serverName reach the SDK as zoneId and zoneName.
        assertTrue(logged("submitExtendData loginGameRole {\"roleId\":\"r1\",\"roleName\":\"hero\",\"roleLevel\":\"12\",\"zoneId\":\"3\",\"zoneName\":\"S3\"}"));

        AppActivity.showPayScene("{\"amount\":\"6\",\"openId\":\"open-1\",\"serverId\":\"3\",\"roleId\":\"r1\",\"roleName\":\"hero\"}");
        idle();
        // The amount string 6 becomes 6.0, customInfo joins openId and serverId with an
        // underscore, and the payment's own serverId stays 0.
        assertTrue(logged("pay PaymentInfo{amount=6.0, customInfo=open-1_3, serverId=0, roleId=r1, roleName=hero"));

        assertTrue(back());
        idle();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertTrue(activity.isFinishing());
        // The positive button finishes the activity and kills the process; clearing the record
        // keeps this kill out of later tests.
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
        ShadowProcess.clearKilledProcesses();
    }

    @Test
    public void backBeforeInitIsLeftToTheActivity() {
        // Clears dialogs from earlier tests, so a null below means this back key showed none.
        ShadowAlertDialog.reset();
        back();
        idle();
        // No looper idle runs between setup and the back key, and no exit dialog appears.
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void switchAccountLogsOutAndLogsInAgain() throws Exception {
        AppActivity.showLoginScene(7);
        idle();
        String first = lua(7).getString("token");
        AppActivity.switchAccount();
        AppActivity.showLoginScene(8);
        // Both posted calls run here, in the order they were made.
        idle();
        // The logout notice (0) drops the float button and logs in again, without a new init.
        assertTrue(logged("destoryFloatButton"));
        assertEquals(1, count("initSdk"));
        assertNotEquals(first, lua(8).getString("token"));
        assertEquals(UCGameSdk.defaultSdk().getSid(), lua(8).getString("token"));
    }

    @Test
    public void loginFailuresInitAgainUntilALoginSucceeds() throws Exception {
        ScriptedSdk sdk = new ScriptedSdk();
        useSdk(sdk);
        sdk.loginAnswers.add(-600);
        sdk.loginAnswers.add(-10);
        AppActivity.showLoginScene(7);
        idle();
        // init, -600 (no login yet) → init, -10 → init, then the login succeeds.
        assertEquals(3, count("initSdk"));
        assertEquals(sdk.getSid(), lua(7).getString("token"));

        // Once logged in, -600 (after the SDK's own logout notice) is left alone.
        sdk.loginAnswers.add(-600);
        sdk.logout();
        idle();
        // Still three: the -600 after a successful login starts no new init.
        assertEquals(3, count("initSdk"));
    }

    @Test
    public void noNetworkAsksForSettingsAndSkipsInit() {
        ConnectivityManager cm = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network, showLoginScene shows a dialog asking for network settings and
        // calls no init.
        shadowOf(cm).setActiveNetworkInfo(null);
        AppActivity.showLoginScene(7);
        idle();
        assertEquals(0, count("initSdk"));
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("网络未连接,请设置网络", shadowOf(dialog).getMessage().toString());
    }

    @Test
    public void noNetworkInitRunsAgainBackFromSettings() throws Exception {
        ConnectivityManager cm = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo online = cm.getActiveNetworkInfo();
        shadowOf(cm).setActiveNetworkInfo(null);
        AppActivity.showLoginScene(7);
        idle();
        // The positive button is pressed, then the network comes back. Pause plus resume then
        // triggers the init that was skipped, and its login answers handle 7.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(cm).setActiveNetworkInfo(online);
        controller.pause().resume();
        idle();
        assertEquals(1, count("initSdk"));
        assertEquals("12", lua(7).getString("sdktype"));
    }
}
