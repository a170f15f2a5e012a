/*
 * Clicks through MyActivity's buttons under Robolectric and checks the toasts it shows and the SDK
 * calls logged under "zendanix". start() builds and resumes the activity and drains the main
 * looper, so the init toast is already shown. click() performs a click and drains the looper. The
 * tests cover login and role saving, unpaid and paid payments through GameMethod.setPaidForTest,
 * logout followed by a new login, the exit dialog from the button and from back, and the float
 * button toggle.
 */
package com.zendanix.tzl.selberix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

import mobi.zendanix.integrate.game.method.GameMethod;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MyActivityTest {
	private MyActivity activity;

	private void start() {
		activity = Robolectric.buildActivity(MyActivity.class).setup().get();
		idle();
	}

	private static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	private void click(int id) {
		activity.findViewById(id).performClick();
		idle();
	}

	private static List<String> sdkLogs(String prefix) {
		List<String> found = new ArrayList<>();
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("zendanix")) {
			if (item.msg.startsWith(prefix)) {
				found.add(item.msg);
			}
		}
		return found;
	}

	@Test
	public void loginToastsAndSavesRoleUnderTheAccount() {
		start();
		// showedToast looks at every toast shown so far, not only the latest.
		assertTrue(ShadowToast.showedToast("demo 初始化成功"));
		click(R.id.login);
		assertEquals("demo 登录成功", ShadowToast.getTextOfLatestToast());
		assertTrue(MyActivity.loginAccount.startsWith("zd"));
		String role = sdkLogs("saveRoleInfo").get(0);
		assertTrue(role, role.startsWith("saveRoleInfo roleId=" + MyActivity.loginAccount + " roleName=无名"));
		// roleCreateTime is in seconds and must be within 60 seconds of the current time.
		long seconds = Long.parseLong(role.substring(role.indexOf("roleCreateTime=") + 15));
		assertTrue(Math.abs(System.currentTimeMillis() / 1000 - seconds) < 60);
	}

	@Test
	public void payAnswersUnpaidUnlessPaid() {
		start();
		click(R.id.pay);
		assertEquals("demo 支付失败", ShadowToast.getTextOfLatestToast());
		// A static flag, reset in finally so later tests keep the default unpaid answer even if
		// the assert fails.
		GameMethod.setPaidForTest(true);
		try {
			click(R.id.pay);
			assertEquals("demo 支付成功", ShadowToast.getTextOfLatestToast());
		} finally {
			GameMethod.setPaidForTest(false);
		}
		List<String> pays = sdkLogs("pay ");
		// Server 1, a 36-character UUID as the order id, fee 1 and ratio 100.
		assertTrue(pays.get(0), pays.get(0).matches("pay gameServerId=1 cpOrderId=[-0-9a-f]{36} totalFee=1 ratio=100 coinName=元宝 isChange=false"));
		assertFalse("each pay has its own order id", pays.get(0).equals(pays.get(1)));
	}

	@Test
	public void logoutLogsInAgainWithTheSameAccount() {
		start();
		click(R.id.login);
		String account = MyActivity.loginAccount;
		// Logout shows its toast and then logs in again: same account, a second saveRoleInfo, and
		// a login line that differs from the first.
		click(R.id.logout);
		assertTrue(ShadowToast.showedToast("demo 登出成功"));
		assertEquals("demo 登录成功", ShadowToast.getTextOfLatestToast());
		assertEquals(account, MyActivity.loginAccount);
		assertEquals(2, sdkLogs("saveRoleInfo").size());
		List<String> logins = sdkLogs("login ");
		assertFalse("a new session each login", logins.get(0).equals(logins.get(1)));
	}

	@Test
	public void exitFinishesOnlyWhenConfirmed() {
		start();
		click(R.id.exit);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		idle();
		assertEquals("demo 退出取消", ShadowToast.getTextOfLatestToast());
		assertFalse(activity.isFinishing());
		// Back opens the same exit dialog as the exit button.
		activity.onBackPressed();
		idle();
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle();
		assertEquals("demo 确定退出", ShadowToast.getTextOfLatestToast());
		assertTrue(activity.isFinishing());
	}

	@Test
	public void floatButtonAlternatesHiddenAndShown() {
		start();
		click(R.id.float_button);
		click(R.id.float_button);
		click(R.id.float_button);
		// The first click hides the button, and each later click flips it.
		assertEquals(List.of("showFloatButton false", "showFloatButton true", "showFloatButton false"),
				sdkLogs("showFloatButton"));
	}
}
