/*
 * Robolectric tests that drive NtModuleImpl_LY as the game would and check what reaches the game
 * side and the framework. They check messages read through UnitySide's lastJson and lastMessage,
 * the role map kept by SGGameProxy, pay results from payFixed, and create times cached in the
 * "Game" shared preferences. ServerStandIn serves the HTTP endpoints, and single tests replace a
 * path's answer with handle(). Work finishing on other threads is awaited with waitFor, and
 * main-looper work with idle().
 */
package com;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Looper;

import com.bririrex.game.SGGameProxy;
import com.bririrex.game.model.SGResult;
import com.bririrex.sdk.storage.SGDataCenter;
import com.garritix.dtzr.ly.UnityPlayerNativeActivity;

import cn.uc.gamesdk.UCGameSdk;

import host.SgEndpoints;
import host.ServerStandIn;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import static com.garritix.dtzr.ly.UnitySide.lastJson;
import static com.garritix.dtzr.ly.UnitySide.lastMessage;
import static com.garritix.dtzr.ly.UnitySide.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class NtModuleImplTest {
    private UnityPlayerNativeActivity activity;
    private NtModuleImpl_LY module;

    @Before
    public void startGame() throws Exception {
        ServerStandIn.start();
        // setup() takes the activity through create, start and resume; idle() then drains
        // main-looper tasks queued by startup before the module is built.
        activity = Robolectric.buildActivity(UnityPlayerNativeActivity.class).setup().get();
        idle();
        module = new NtModuleImpl_LY();
    }

    /**
     * Runs after every test, even a failing one, so the data center's posting is stopped before
     * the next setup.
     */
    @After
    public void stop() {
        SGDataCenter.getInstance().stopPost();
        SgEndpoints.register();
    }

    /**
     * Runs every task queued on the main looper, including runOnUiThread posts and work triggered
     * by dialog clicks.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void productInfoListsPricesInYuan() throws Exception {
        // Prices arrive in hundredths: 600 becomes "6元", and 650 also becomes "6元", so the unit
        // string drops the fraction. Title is GoldMoney followed by 钻石.
        module.iapGetProductInfo("{\"data\":[{\"ProductID\":\"gem60\",\"Price\":600,\"GoldMoney\":60},"
                + "{\"ProductID\":\"gem65\",\"Price\":650,\"GoldMoney\":65}]}");
        JSONArray products = lastJson("_OnGetProductInfo").getJSONArray("Products");
        assertEquals(2, products.length());
        JSONObject first = products.getJSONObject(0);
        assertEquals("gem60", first.getString("ProductID"));
        assertEquals("60钻石", first.getString("Title"));
        assertEquals(600, first.getInt("Price"));
        assertEquals("6元", first.getString("PriceWithUnit"));
        assertEquals("6元", products.getJSONObject(1).getString("PriceWithUnit"));

        // Input without a data array sends no second _OnGetProductInfo, so the count stays at 1.
        module.iapGetProductInfo("{\"nodata\":1}");
        assertEquals(1, count("_OnGetProductInfo"));
    }

    @Test
    public void buyPaysKnownProductsOnly() throws Exception {
        module.iapGetProductInfo("{\"data\":[{\"ProductID\":\"gem60\",\"Price\":600,\"GoldMoney\":60}]}");
        // An id missing from the last product list is refused; a listed one starts a purchase.
        assertFalse(module.iapBuyProduct("nothing", "A1", 0));
        assertTrue(module.iapBuyProduct("gem60", "A1", 0));
        idle();

        // The UC pay behind payFixed: unpaid unless the test sets the stand-in paid.
        final List<SGResult> results = new ArrayList<SGResult>();
        com.bririrex.game.interf.SGPayCallBackInf callBack = new com.bririrex.game.interf.SGPayCallBackInf() {
            @Override
            public void onPay(SGResult result) {
                results.add(result);
            }
        };
        // The same order is paid twice, first while the SDK answers unpaid and then while it
        // answers paid.
        SGGameProxy.instance().payFixed(activity, "60.0钻石", "gem60", 600, 1, "A1:gem60", callBack);
        idle();
        UCGameSdk.defaultSdk().setPaidAnswer(true);
        SGGameProxy.instance().payFixed(activity, "60.0钻石", "gem60", 600, 1, "A1:gem60", callBack);
        idle();
        // Reset so later tests see an unpaid answer again.
        UCGameSdk.defaultSdk().setPaidAnswer(false);
        assertFalse(results.get(0).isOK());
        assertTrue(results.get(1).isOK());
        // A paid result carries the order id as its message.
        assertFalse(results.get(1).getMsg().isEmpty());
    }

    @Test
    public void exitAsksThenQuits() throws Exception {
        module.appShowExit();
        idle();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // The negative button closes the dialog without telling the game to quit.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle();
        assertNull(lastMessage("_OnNeedQuit"));

        module.appShowExit();
        idle();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        // Only the positive button sends _OnNeedQuit, with "processed".
        assertEquals("processed", lastMessage("_OnNeedQuit"));
    }

    @Test
    public void infoUpdateFetchesCachesAndReportsCreateTime() throws Exception {
        long before = System.currentTimeMillis() / 1000;
        // The role shows up later, so waitForRole polls SGGameProxy's role map.
        module.infoUpdate(login("u1", "3"));
        Map<String, String> role = waitForRole("u1");
        // extendStr holds the create time in seconds. It is checked against the clock read before
        // the call and against the CreateTime_u1 preference.
        long created = Long.parseLong(role.get("extendStr"));
        assertTrue(created >= before);
        assertEquals(created, prefs().getLong("CreateTime_u1", -1));
        assertEquals("3", role.get("roleLevel"));
        // zoneId comes from the login's ServerID "7", and roleLevel from its Level.
        assertEquals("7", role.get("zoneId"));

        // The role server now answers another time: u1 keeps its cached one, u2 takes the server's.
        ServerStandIn.handle("/sg/roleinfo_by_uuid", (params, body) -> "{\"CreateTime\":1500000000}");
        module.infoUpdate(login("u1", "4"));
        assertEquals(String.valueOf(created), waitForRole("u1", "4").get("extendStr"));
        module.infoUpdate(login("u2", "1"));
        assertEquals("1500000000", waitForRole("u2").get("extendStr"));
    }

    @Test
    public void createTimeFallsBackToNow() throws Exception {
        // A CreateTime of 0 is treated as missing, so the current time is reported instead.
        ServerStandIn.handle("/sg/roleinfo_by_uuid", (params, body) -> "{\"CreateTime\":0}");
        long before = System.currentTimeMillis() / 1000;
        module.infoUpdate(login("u3", "1"));
        assertTrue(Long.parseLong(waitForRole("u3").get("extendStr")) >= before);
    }

    @Test
    public void failedCreateTimeFetchStillReportsRoleWithNowAndCachesNothing() throws Exception {
        // The handler throws, so the fetch fails. The role is still reported with the current
        // time, but no CreateTime_u4 entry is written.
        ServerStandIn.handle("/sg/roleinfo_by_uuid", (params, body) -> { throw new Exception("down"); });
        long before = System.currentTimeMillis() / 1000;
        module.infoUpdate(login("u4", "1"));
        assertTrue(Long.parseLong(waitForRole("u4").get("extendStr")) >= before);
        assertEquals(-1, prefs().getLong("CreateTime_u4", -1));
    }

    private static String login(String uuid, String level) {
        return "{\"Type\":\"PlayerLogin\",\"UUID\":\"" + uuid + "\",\"Name\":\"hero\",\"Level\":\"" + level
                + "\",\"ServerID\":\"7\",\"ServerName\":\"s7\"}";
    }

    private Map<String, String> waitForRole(final String uuid) throws Exception {
        return waitForRole(uuid, null);
    }

    /**
     * Polls until getRoleMap shows this uuid as roleId and, when a level is given, that roleLevel.
     * The level check tells a fresh report apart from an earlier one for the same uuid.
     */
    private Map<String, String> waitForRole(final String uuid, final String level) throws Exception {
        waitFor(() -> {
            Map<String, String> map = SGGameProxy.instance().getRoleMap();
            return map != null && uuid.equals(map.get("roleId")) && (level == null || level.equals(map.get("roleLevel")));
        });
        return SGGameProxy.instance().getRoleMap();
    }

    private android.content.SharedPreferences prefs() {
        return activity.getSharedPreferences("Game", Context.MODE_PRIVATE);
    }

    private static int count(String method) {
        int n = 0;
        // Counts log lines under the "Unity" tag that start with "UnitySendMessage(NtModule,
        // method,", one per message sent to the game.
        for (org.robolectric.shadows.ShadowLog.LogItem item : org.robolectric.shadows.ShadowLog.getLogsForTag("Unity")) {
            if (item.msg.startsWith("UnitySendMessage(NtModule, " + method + ",")) {
                n++;
            }
        }
        return n;
    }
}
