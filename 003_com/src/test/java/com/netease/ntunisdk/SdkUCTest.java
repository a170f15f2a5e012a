/*
 * Runs SdkUC under Robolectric against the UCGameSdk singleton and checks two kinds of output: the
 * callbacks the game's listeners record and the calls the SDK side logs. setUp resets UCGameSdk's
 * static sdk field, builds a resumed activity and a new SdkUC, and registers listeners. The
 * listeners append strings such as "login 0" to game and each checked order to orders. SDK answers
 * are posted to the main looper, so every call is followed by idle() before anything is asserted.
 * uc() reads back the SDK's log lines, leaving out its "answer" lines.
 */
package com.netease.ntunisdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Looper;

import cn.uc.gamesdk.UCGameSdk;

import com.netease.ntunisdk.base.OnExitListener;
import com.netease.ntunisdk.base.OnFinishInitListener;
import com.netease.ntunisdk.base.OnLoginDoneListener;
import com.netease.ntunisdk.base.OnLogoutDoneListener;
import com.netease.ntunisdk.base.OnOrderCheckListener;
import com.netease.ntunisdk.base.OrderInfo;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class SdkUCTest {

    private SdkUC sdk;
    /**
     * Listener callbacks in arrival order, compared through toString, so the first login after
     * init reads "[init 0, login 0]".
     */
    private final List<String> game = new ArrayList<String>();
    /**
     * Every OrderInfo handed to orderCheckDone, newest last; pay() reads the last one.
     */
    private final List<OrderInfo> orders = new ArrayList<OrderInfo>();

    @Before
    public void setUp() throws Exception {
        // A new UC SDK for every test: the stand-in is a process-wide singleton.
        Field f = UCGameSdk.class.getDeclaredField("sdk");
        // The field is private, so it must be made accessible before it can be written.
        f.setAccessible(true);
        // The target is null because the field is static; nulling it drops flags such as
        // setLoginClosed or setPaidAnswer left by an earlier test.
        f.set(null, null);
        // setup() takes the activity through create, start and resume, which the exit dialog shown
        // later needs.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        sdk = new SdkUC(activity);
        sdk.setLoginListener(new OnLoginDoneListener() {
            public void loginDone(int code) { game.add("login " + code); }
        });
        sdk.setLogoutListener(new OnLogoutDoneListener() {
            public void logoutDone(int code) { game.add("logout " + code); }
        });
        sdk.setExitListener(new OnExitListener() {
            public void exitApp() { game.add("exit"); }
        });
        sdk.setOrderListener(new OnOrderCheckListener() {
            public void orderCheckDone(OrderInfo order) { orders.add(order); }
        });
        // Clears log lines written while building and wiring the SDK, so uc() in a test sees only
        // what that test caused.
        ShadowLog.clear();
    }

    private static void idle() {
        // Runs every task queued on the main looper; without it, asserts made right after a call
        // would see no callback yet.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void init() {
        // Records the init code, then idles so "init N" is in game before the next step.
        sdk.init(new OnFinishInitListener() {
            public void finishInit(int code) { game.add("init " + code); }
        });
        idle();
    }

    private static List<String> uc() {
        List<String> got = new ArrayList<String>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("UCGameSdkStandIn")) {
            // Lines starting with "answer" are dropped, leaving the calls made into the SDK, such
            // as createFloatButton or submitExtendData.
            if (!item.msg.startsWith("answer")) got.add(item.msg);
        }
        return got;
    }

    private OrderInfo pay() {
        // Always the same order: id "order-1", price 6.0 and count 3. checkOrderAnswers finds
        // orderAmount=18.000000 logged for it, that is 6.0 × 3.
        sdk.checkOrder(new OrderInfo("order-1", 6.0f, 3));
        idle();
        // Throws if orderCheckDone was never called, so a missing answer fails loudly.
        return orders.get(orders.size() - 1);
    }

    @Test
    public void initLoginUnpaidOrderAndExit() {
        init();
        sdk.login();
        idle();
        assertEquals("[init 0, login 0]", game.toString());
        assertTrue(sdk.hasLogin());
        assertEquals(UCGameSdk.defaultSdk().getSid(), sdk.getPropStr("SESSION"));
        assertEquals(UCGameSdk.defaultSdk().getSid(), sdk.getLoginSession());
        assertTrue(uc().contains("createFloatButton"));
        // With no FLOAT_BTN_POS set, the button appears at 0.0, 50.0, the same place as position 2
        // in floatButtonPositionsAndVisibility.
        assertTrue(uc().contains("showFloatButton at 0.0, 50.0"));

        OrderInfo order = pay();
        // By default the SDK answers a payment as cancelled: status 3, reason "user cancelled" and
        // an empty SDK order id.
        assertEquals(3, order.getOrderStatus());
        assertEquals("user cancelled", order.getOrderErrReason());
        assertEquals("", order.getSdkOrderId());

        assertTrue(sdk.openExitView());
        idle();
        // The negative button closes the dialog without calling exitApp; only the positive button
        // below adds "exit".
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle();
        assertFalse(game.contains("exit"));
        sdk.openExitView();
        idle();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertTrue(game.contains("exit"));
    }

    @Test
    public void loginAnswersSetTheState() {
        sdk.login();
        idle();
        // Logging in before init answers code 6 and leaves the session at "not_login".
        assertEquals("[login 6]", game.toString());
        assertEquals("not_login", sdk.getLoginSession());

        init();
        UCGameSdk.defaultSdk().setLoginClosed(true);
        sdk.login();
        idle();
        // A closed login window while logged out answers code 1 and keeps hasLogin false.
        assertEquals("login 1", game.get(game.size() - 1));
        assertFalse(sdk.hasLogin());

        UCGameSdk.defaultSdk().setLoginClosed(false);
        sdk.login();
        idle();
        String session = sdk.getPropStr("SESSION");
        UCGameSdk.defaultSdk().setLoginClosed(true);
        game.clear();
        // Once logged in, a closed login window sends no callback at all and keeps the session and
        // the uid "0".
        sdk.login();
        idle();
        assertTrue(game.isEmpty());
        assertTrue(sdk.hasLogin());
        assertEquals(session, sdk.getPropStr("SESSION"));
        assertEquals("0", sdk.getLoginUid());
    }

    @Test
    public void logoutNotificationsClearTheLogin() {
        init();
        sdk.login();
        idle();
        sdk.logout();
        idle();
        assertEquals("logout 0", game.get(game.size() - 1));
        assertFalse(sdk.hasLogin());
        // Logout resets the session to "not_login", the uid to "" and hides the float button.
        assertEquals("not_login", sdk.getPropStr("SESSION"));
        assertEquals("", sdk.getLoginUid());
        assertEquals("hideFloatButton", uc().get(uc().size() - 1));

        // not logged in: the game's logout does not reach the SDK; the SDK's own menu answers -11
        sdk.logout();
        idle();
        assertEquals("logout 0", game.get(game.size() - 1));
        // The SDK's own logout, with nobody logged in, reaches the game as logout code 2.
        UCGameSdk.defaultSdk().logout();
        idle();
        assertEquals("logout 2", game.get(game.size() - 1));
    }

    @Test
    public void checkOrderAnswers() {
        OrderInfo order = pay();
        assertEquals(3, order.getOrderStatus());
        // Before init, a payment fails with status 3 and reason "Sdk not initialized".
        assertEquals("Sdk not initialized", order.getOrderErrReason());

        init();
        UCGameSdk.defaultSdk().setPaidAnswer(true);
        order = pay();
        assertEquals(1, order.getOrderStatus());
        assertTrue(order.getSdkOrderId().length() > 0);
        boolean amount = false;
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("UniSDK uc_platform")) {
            // OR-ing over every line under the "UniSDK uc_platform" tag passes if any single line
            // matches.
            amount |= item.msg.startsWith("checkOrder succ, orderId=order-1, sdkOrderId=" + order.getSdkOrderId()
                    + ", orderAmount=18.000000");
        }
        assertTrue(amount);
    }

    @Test
    public void upLoadUserInfoSendsOnlyChangedRoles() {
        init();
        sdk.setUserInfo("USERINFO_UID", "1001");
        sdk.setUserInfo("USERINFO_NAME", "hero");
        sdk.upLoadUserInfo();
        // A second upload with unchanged role data sends nothing; only the grade change makes the
        // third call send, so two of the three calls reach submitExtendData.
        sdk.upLoadUserInfo();
        sdk.setUserInfo("USERINFO_GRADE", "2");
        sdk.upLoadUserInfo();
        List<String> sent = new ArrayList<String>();
        for (String line : uc()) {
            if (line.startsWith("submitExtendData")) sent.add(line);
        }
        assertEquals(2, sent.size());
        assertTrue(sent.get(0).startsWith("submitExtendData loginGameRole {\"roleId\":\"1001\",\"roleName\":\"hero\""));
        assertTrue(sent.get(1).contains("\"roleLevel\":\"2\""));
    }

    @Test
    public void floatButtonPositionsAndVisibility() {
        // Expected x, y for positions 1 to 6; position pos is read at at[pos - 1].
        String[] at = {"0.0, 0.0", "0.0, 50.0", "0.0, 100.0", "100.0, 0.0", "100.0, 50.0", "100.0, 100.0"};
        for (int pos = 1; pos <= 6; pos++) {
            sdk.setPropInt("FLOAT_BTN_POS", pos);
            init();
            // The button is shown only while logged in, so the login state is set before asking
            // for it.
            sdk.setLoginStat(1);
            sdk.setFloatBtnVisible(true);
            idle();
            assertEquals("showFloatButton at " + at[pos - 1], uc().get(uc().size() - 1));
        }
        // Position 9 is outside 1 to 6; the button then shows at 100.0, 100.0, the same place as
        // position 6.
        sdk.setPropInt("FLOAT_BTN_POS", 9);
        init();
        // one button: a later init shows it again instead of creating another
        assertEquals(1, java.util.Collections.frequency(uc(), "createFloatButton"));
        sdk.setFloatBtnVisible(true);
        idle();
        assertEquals("showFloatButton at 100.0, 100.0", uc().get(uc().size() - 1));

        sdk.setLoginStat(0);
        // Clears earlier lines so the next asserts see only the calls made while logged out.
        ShadowLog.clear();
        sdk.setFloatBtnVisible(true);
        idle();
        // While logged out, a show request makes no SDK call, but a hide request still does.
        assertTrue(uc().isEmpty());
        sdk.setFloatBtnVisible(false);
        idle();
        assertEquals("[hideFloatButton]", uc().toString());

        // With FLOATBTN_CLOSED set to 1, a login ends by hiding the button instead of showing it.
        sdk.setPropInt("FLOATBTN_CLOSED", 1);
        sdk.login();
        idle();
        assertEquals("hideFloatButton", uc().get(uc().size() - 1));
    }
}
