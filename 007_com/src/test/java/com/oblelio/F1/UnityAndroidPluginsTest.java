/*
 * Robolectric tests of Unity_Android_plugins over FusionSDK. Results are read from the log:
 * messages to GameMain under the "Unity" tag and SDK entries under "JyLog". Each test builds
 * UnityPlayerNativeActivity first. Answers go through the main looper, so tests idle before
 * reading. The notification tests check that slot ids 1001 to 1004 land at index id − 1001 of
 * NotificationService's static arrays.
 */
package com.oblelio.F1;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.util.Log;

import com.oblelio.fusionsdk.FusionSDK;
import com.unity3d.player.UnityPlayerNativeActivity;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class UnityAndroidPluginsTest {
	private Unity_Android_plugins plugins;

	@Before
	public void setUp() {
		Robolectric.buildActivity(UnityPlayerNativeActivity.class).setup();
		plugins = new Unity_Android_plugins();
	}

	@After
	public void tearDown() {
		// The paid flag is static on FusionSDK, so it is reset after every test or the paid branch
		// would carry over.
		FusionSDK.setPaid(false);
	}

	private void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** The messages sent to Unity's GameMain, as "method:message". */
	private static List<String> gameMain() {
		List<String> sent = new ArrayList<>();
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Unity")) {
			if (item.msg.startsWith("UnitySendMessage(GameMain, ")) {
				// 27 is the length of "UnitySendMessage(GameMain, "; with the closing parenthesis
				// also dropped, "UnitySendMessage(GameMain, OnloginOutSuccess, Success)" becomes
				// "OnloginOutSuccess:Success", since only the first ", " is replaced.
				String rest = item.msg.substring(27, item.msg.length() - 1);
				sent.add(rest.replaceFirst(", ", ":"));
			}
		}
		return sent;
	}

	private static List<String> sdkLog() {
		List<String> logs = new ArrayList<>();
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("JyLog")) {
			logs.add(item.msg);
		}
		return logs;
	}

	@Test
	public void initLogsTheDeviceInfo() {
		plugins.Unity_InitSDK("fusion");
		idle();
		// The newest JyLog entry is the one the init wrote; the assertion message shows it if it
		// fails.
		String info = sdkLog().get(sdkLog().size() - 1);
		assertTrue(info, info.contains("androidId=") && info.contains("device_info="));
	}

	@Test
	public void eachLoginSendsTheAccountOfItsPlatform() {
		plugins.Unity_login("{\"platform_name\":\"kkuu\"}");
		plugins.Unity_loginkkuu();
		plugins.Unity_loginQQ();
		plugins.Unity_loginWeixin();
		plugins.Unity_loginGuest();
		idle();
		// Unity_login takes its platform from the JSON, while the other four calls use fixed
		// names; each account sent starts with its platform and "_".
		String[] platforms = {"kkuu", "kkuu", "msdkqq", "msdkwx", "msdkguest"};
		List<String> sent = gameMain();
		assertEquals(platforms.length, sent.size());
		for (int i = 0; i < platforms.length; i++) {
			assertTrue(sent.get(i), sent.get(i).startsWith("OnGameLogin:" + platforms[i] + "_"));
		}
	}

	@Test
	public void loginWithoutPlatformFailsAndLogoutSucceeds() {
		plugins.Unity_login("{}");
		plugins.Unity_loginOut();
		idle();
		// "{}" has no platform_name, so the login fails, while the logout still succeeds; the two
		// messages keep call order.
		assertEquals("[OnGameLoginLoser:Login Loser!, OnloginOutSuccess:Success]", gameMain().toString());
	}

	@Test
	public void payFailsWithTypeAndCodeUnlessPaid() {
		plugins.Unity_pay("{\"product_id\":\"gold60\",\"amount\":6}");
		idle();
		String failed = gameMain().get(0);
		// An unpaid order answers OnPayLoser ending with the type, error code and message.
		assertTrue(failed, failed.startsWith("OnPayLoser:") && failed.endsWith(" type=4:errcode=-2:errMsg=not paid"));

		FusionSDK.setPaid(true);
		plugins.Unity_pay("{\"product_id\":\"gold60\",\"amount\":6}");
		idle();
		// The second GameMain message is the answer to the paid order.
		assertTrue(gameMain().get(1).startsWith("OnPaySuccess:"));
	}

	@Test
	public void floatViewAlternatesStartingShown() {
		plugins.Unity_showFloatView();
		plugins.Unity_showFloatView();
		plugins.Unity_showFloatView();
		idle();
		List<String> logs = sdkLog();
		// Three calls in a row toggle the float view, starting from shown.
		assertEquals("[showFloatView true, showFloatView false, showFloatView true]",
				logs.subList(logs.size() - 3, logs.size()).toString());
	}

	@Test
	public void dialogButtonsReachGameMain() {
		plugins.Unity_ShowDialog("title", "content");
		idle();
		// The first dialog is confirmed before the second is opened, so the two clicks arrive in
		// that order.
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		plugins.Unity_ShowDialog("title", "content");
		idle();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		idle();
		// "Messgae" is spelled as in the sent method names.
		assertEquals("[Messgae_ClickConfirm:, Messgae_ClickCancel:]", gameMain().toString());
	}

	@Test
	public void notificationSlotsMapFrom1001() {
		new NotificationService();
		for (int offset = 1001; offset <= 1004; offset++) {
			// For each id, isShow is true on even ids, hour = id − 1000 and minute = id − 990; so
			// 1001 stores hour 1 and minute 11 at index 0, and 1002 is shown.
			plugins.Unity_SendNotificationMsg(offset, offset % 2 == 0, offset - 1000, offset - 990, "n" + offset, "i" + offset);
		}
		idle();
		for (int i = 0; i < 4; i++) {
			assertEquals(i % 2 == 1, NotificationService.isShow[i]);
			assertEquals(i + 1, NotificationService.hour[i]);
			assertEquals(i + 11, NotificationService.minute[i]);
			assertEquals("n" + (1001 + i), NotificationService.name[i]);
			assertEquals("i" + (1001 + i), NotificationService.info[i]);
		}
	}

	@Test
	public void slotSetBeforeTheServiceIsCreatedIsKept() {
		plugins.Unity_SendNotificationMsg(1002, true, 20, 15, "chest", "open it");
		idle();
		// The service is created only after the slot is set, and the stored values survive its
		// creation.
		Robolectric.buildService(NotificationService.class).create();
		assertEquals(20, NotificationService.hour[1]);
		assertEquals("open it", NotificationService.info[1]);
	}
}
