/*
 * Drives MainActivity the way Unity does: each call runs on its own thread, then the main looper
 * is drained. Results are read back from three log tags. "zendanix" holds calls into the SDK,
 * "Unity" holds UnitySendMessage calls and "Unity_Android" holds the activity's own Print lines.
 * The tests cover login and logout messages, the pay string, role reports with their roleType, and
 * the exit dialog.
 */
package com.lanbevex.jyjh.zendanix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
	/**
	 * Sets every key readRole reads, so each role field has a known value.
	 */
	private static final String PLAYER = "{\"zoneId\":\"7\",\"zoneName\":\"S7\",\"roleName\":\"Hero\","
			+ "\"partyName\":\"Guild\",\"vip\":\"3\",\"roleLevel\":\"10\",\"roleCTime\":\"1700000000\"}";
	/**
	 * A field initializer, so JUnit's new instance per test gives each test its own activity;
	 * loginAccount is static on MainActivity.
	 */
	private MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();

	/** Calls from Unity come on Unity's own thread. */
	private static void fromUnity(Runnable call) throws InterruptedException {
		Thread unity = new Thread(call);
		unity.start();
		// join makes the call finish before idle() runs whatever it posted to the main thread.
		unity.join();
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static List<String> logs(String tag, String prefix) {
		List<String> found = new ArrayList<>();
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
			if (item.msg.startsWith(prefix)) {
				found.add(item.msg);
			}
		}
		return found;
	}

	@Test
	public void loginSendsAccountAndSessionToUnity() throws Exception {
		fromUnity(activity::Login);
		String sdk = logs("zendanix", "login ").get(0);
		// Takes the characters from offset 14 up to the next space as the account, and everything
		// after "sessionId=" (10 characters) as the session.
		String account = sdk.substring(14, sdk.indexOf(' ', 14));
		String session = sdk.substring(sdk.indexOf("sessionId=") + 10);
		assertEquals(account, MainActivity.loginAccount);
		// Exactly one UnitySendMessage: OnLogin to U3DInterface with r, loginAccount and sessionId
		// as a query string.
		assertEquals(List.of("UnitySendMessage(U3DInterface, OnLogin, r=zendanix&loginAccount=" + account
				+ "&sessionId=" + session + ")"), logs("Unity", "UnitySendMessage"));
	}

	@Test
	public void payStringReachesSdkWithZoneAsServerId() throws Exception {
		fromUnity(() -> activity.UpdatePlayerInfo(PLAYER));
		fromUnity(() -> activity.Pay("60 gold ord1"));
		// "60 gold ord1" gives totalFee 60 and cpOrderId ord1, while gameServerId comes from
		// PLAYER's zoneId 7; the Unity_Android log shows the payment failure line.
		assertEquals(List.of("pay gameServerId=7 cpOrderId=ord1 totalFee=60 ratio=10 coinName=元宝 isChange=false"),
				logs("zendanix", "pay "));
		assertEquals(List.of("支付失败"), logs("Unity_Android", "支付"));
	}

	@Test
	public void roleUpdatesReportWhatUnitySent() throws Exception {
		fromUnity(activity::Login);
		String account = MainActivity.loginAccount;
		fromUnity(() -> activity.UpdatePlayerInfo(PLAYER));
		fromUnity(() -> activity.UpdateLevel(11));
		fromUnity(() -> activity.CreateRole("{\"roleName\":\"Neo\",\"roleLevel\":\"1\",\"roleCTime\":\"1700000100\"}"));
		// enterServer after UpdatePlayerInfo, levelUp with 11 after UpdateLevel, and createRole
		// after CreateRole. Keys missing from the CreateRole JSON keep the earlier values: zone 7,
		// Guild and vip 3.
		assertEquals(List.of(
				"saveRoleInfo roleId=" + account + " roleName=Hero areaId=7 area=S7 sociaty=Guild vip=3 level=10"
						+ " roleType=enterServer roleCreateTime=1700000000",
				"saveRoleInfo roleId=" + account + " roleName=Hero areaId=7 area=S7 sociaty=Guild vip=3 level=11"
						+ " roleType=levelUp roleCreateTime=1700000000",
				"saveRoleInfo roleId=" + account + " roleName=Neo areaId=7 area=S7 sociaty=Guild vip=3 level=1"
						+ " roleType=createRole roleCreateTime=1700000100"),
				logs("zendanix", "saveRoleInfo"));
	}

	@Test
	public void logoutTellsUnityAndDropsTheAccount() throws Exception {
		fromUnity(activity::Login);
		fromUnity(activity::LoginOut);
		assertNull(MainActivity.loginAccount);
		// Index 1, after the OnLogin message: OnLogout with an empty body.
		assertEquals("UnitySendMessage(U3DInterface, OnLogout, )", logs("Unity", "UnitySendMessage").get(1));
		fromUnity(() -> activity.UpdatePlayerInfo(PLAYER));
		// After logout the static account is null, so the next role report carries roleId=null.
		assertTrue(logs("zendanix", "saveRoleInfo").get(0).startsWith("saveRoleInfo roleId=null "));
	}

	@Test
	public void exitFinishesOnlyWhenConfirmed() throws Exception {
		fromUnity(activity::Exit);
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		// Cancel logs the cancel line and leaves the activity running; confirming finishes it and
		// clears loginAccount.
		assertEquals(List.of("退出取消"), logs("Unity_Android", "退出"));
		assertFalse(activity.isFinishing());
		fromUnity(activity::Exit);
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(activity.isFinishing());
		assertNull(MainActivity.loginAccount);
	}
}
