/*
 * Robolectric tests of SDKApi on GameActivity with FDSDK. setUp registers handles 101 to 108
 * before the activity starts. lua() idles the main looper, collects the callLuaFunctionWithString
 * lines logged under "LuaBridge" and clears the log, so each look returns only calls since the
 * last. Parsing of pay and extra-data text is checked through the last "FDSDK" log entry, whose
 * keyed dump shows what was read.
 */
package com.ixviza.cswz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.firedg.sdk.FDSDK;
import com.firedg.sdk.plugin.FDPay;
import com.firedg.sdk.plugin.FDShare;
import com.firedg.sdk.verify.UToken;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class GameActivityTest {

    private GameActivity activity;

    @Before
    public void setUp() {
        // The script's handles: type n goes to function 100 + n.
        for (int type = 1; type <= 8; type++) {
            // The handles exist before the activity is built, so the init answer after setup
            // already finds handle 101.
            SDKApi.setCallback(type, 100 + type);
        }
        activity = Robolectric.buildActivity(GameActivity.class).setup().get();
    }

    /** The script's calls since the last look, idling the main looper first. */
    private static List<String> lua() {
        shadowOf(Looper.getMainLooper()).idle();
        List<String> calls = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("LuaBridge")) {
            calls.add(item.msg);
        }
        // Clearing the log is what lets the next look return only new calls; it also drops every
        // other tag's entries.
        ShadowLog.clear();
        return calls;
    }

    private static String lastLog(String tag) {
        List<ShadowLog.LogItem> items = ShadowLog.getLogsForTag(tag);
        // Throws when nothing was logged under the tag.
        return items.get(items.size() - 1).msg;
    }

    private static JSONObject handed(String call, int handle) throws Exception {
        String prefix = "callLuaFunctionWithString(" + handle + ", ";
        assertTrue(call, call.startsWith(prefix));
        // Strips the prefix and the closing parenthesis and parses the rest, so a call to a
        // different handle fails the prefix check first.
        return new JSONObject(call.substring(prefix.length(), call.length() - 1));
    }

    @Test
    public void sdkResultsReachTheirHandles() throws Exception {
        // Advancing the clock by INIT_MS lets the delayed init answer run; it reaches handle 101
        // with empty text.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(FDSDK.INIT_MS));
        assertEquals("[callLuaFunctionWithString(101, )]", lua().toString());

        SDKApi.login();
        List<String> calls = lua();
        assertEquals(1, calls.size());
        JSONObject user = handed(calls.get(0), 102);
        assertTrue(user.getBoolean("isSuc"));
        // The user name is "fd" followed by the user id, and the token is 32 characters.
        assertEquals("fd" + user.getInt("userID"), user.getString("username"));
        assertEquals(32, user.getString("token").length());

        SDKApi.switchLogin();
        calls = lua();
        assertEquals(1, calls.size());
        // A switched login reaches handle 104 with a token different from the first login's.
        assertNotEquals(user.getString("token"), handed(calls.get(0), 104).getString("token"));

        SDKApi.logout();
        assertEquals("[callLuaFunctionWithString(103, )]", lua().toString());

        SDKApi.pay("{\"productId\":\"p1\",\"productName\":\"Gem\",\"price\":6}");
        calls = lua();
        assertEquals(1, calls.size());
        // With the paid flag unset, the pay answer at 107 carries PAY_UNPAID.
        assertEquals(FDPay.PAY_UNPAID, handed(calls.get(0), 107).getInt("code"));

        SDKApi.shareToFriend("http://127.0.0.1/s", "come");
        calls = lua();
        // Sharing calls handle 108 with empty text first, then 107 with the SHARED code.
        assertEquals("callLuaFunctionWithString(108, )", calls.get(0));
        assertEquals(FDShare.SHARED, handed(calls.get(1), 107).getInt("code"));

        SDKApi.exit();
        assertEquals("[callLuaFunctionWithString(106, )]", lua().toString());
        // The exit answer reaches 106 without finishing the activity.
        assertFalse(activity.isFinishing());
    }

    @Test
    public void failedLoginReachesTheLoginHandle() throws Exception {
        // Discards the calls made while the activity started.
        lua();
        // A token whose first argument is false stands for a failed auth, which must still go to
        // the login handle.
        FDSDK.getInstance().onAuthResult(new UToken(false, 0, null, null, null, null, "", false));
        List<String> calls = lua();
        assertEquals(1, calls.size());
        assertFalse(handed(calls.get(0), 102).getBoolean("isSuc"));
    }

    @Test
    public void payParsingKeepsKeysBeforeAWrongType() throws Exception {
        lua();
        FDPay.getInstance().setPaid(true);
        try {
            SDKApi.pay("{\"productId\":\"p1\",\"productName\":\"Gem\",\"price\":\"six\",\"extension\":\"x\"}");
        } finally {
            FDPay.getInstance().setPaid(false);
        }
        String order = lastLog("FDSDK");
        // "six" is the wrong type for price, so parsing stops there: keys read before it keep
        // their values, price stays 0, and extension, which comes after it, stays null.
        assertTrue(order, order.contains("productId=p1, productName=Gem, productDesc=null, price=0,"));
        assertTrue(order, order.endsWith("extension=null}"));
        // The paid answer reaches the pay handle without the key that was never parsed.
        assertEquals("[callLuaFunctionWithString(105, {\"productID\":\"p1\",\"productName\":\"Gem\"})]", lua().toString());
    }

    @Test
    public void extraDataParsingLeavesMissingKeysAndStopsAtAWrongType() {
        SDKApi.submitExtraData("{\"dataType\":3,\"roleLevel\":\"12\",\"serverID\":\"s1\",\"serverName\":\"One\"}");
        // dataType 3 and the text "12" are kept, roleID and roleName are absent, and "s1" as
        // serverID is the wrong type, so it and every key after it keep their defaults.
        assertEquals("submitExtraData {dataType=3, roleID=null, roleName=null, roleLevel=12, serverID=0,"
                + " serverName=null, moneyNum=0, createTime=0}", lastLog("FDSDK"));

        SDKApi.submitExtraData("not json");
        // Text that is not JSON leaves every field at its default.
        assertEquals("submitExtraData {dataType=0, roleID=null, roleName=null, roleLevel=null, serverID=0,"
                + " serverName=null, moneyNum=0, createTime=0}", lastLog("FDSDK"));
    }
}
