/*
 * Runs GHome's initialize, login, logout, pay, doExtend and scanQRCode under Robolectric, against
 * the server that ServerStandIn.start brings up. Answers records each callback, and await polls
 * the main looper because answers are posted there from background work. setUp creates GHome for a
 * fresh activity; tearDown destroys it and resets the static pay state, so no test sees another's
 * scan or paid answer. Game id 1001 logs in directly, 1002 asks for an activation code, and 9999
 * fails to initialize.
 */
package com.quararex.ghome.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import cn.uc.gamesdk.UCGameSdk;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.nornetia.gameplus.GamePlus;
import com.quararex.ghome.sdk.common.IGHomeApi;

import host.CameraStandIn;
import host.GHomeEndpoints;
import host.ServerStandIn;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.imageio.ImageIO;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class GHomeTest {
	private Activity activity;
	/**
	 * getInstance returns a shared GHome, so create and destroy bracket each test.
	 */
	private GHome ghome;

	/** The game's callback: keeps each answer. */
	static class Answers implements IGHomeApi.Callback {
		final List<Object[]> got = new ArrayList<Object[]>();

		public void callback(int code, String msg, Map<String, String> data) {
			got.add(new Object[] {code, msg, data});
		}

		Object[] await(int n) throws InterruptedException {
			for (int i = 0; i < 1000 && got.size() < n; i++) {
				// Up to 1000 rounds of idle plus a 10 ms sleep, about ten seconds, give background
				// threads time to post; a last idle runs what they posted before the count is
				// checked.
				shadowOf(Looper.getMainLooper()).idle();
				Thread.sleep(10);
			}
			shadowOf(Looper.getMainLooper()).idle();
			assertTrue("answer " + n + " came", got.size() >= n);
			return got.get(n - 1);
		}

		@SuppressWarnings("unchecked")
		Map<String, String> data(int n) {
			// The data map is the third element of each recorded answer.
			return (Map<String, String>) got.get(n - 1)[2];
		}
	}

	@Before
	public void setUp() throws Exception {
		ServerStandIn.start();
		activity = Robolectric.buildActivity(Activity.class).setup().get();
		ghome = GHome.getInstance();
		ghome.create(activity);
	}

	@After
	public void tearDown() {
		ghome.destroy(activity);
		shadowOf(Looper.getMainLooper()).idle();
		// Reset even when a test stops midway, so the next pay isn't a scan pay.
		GamePlus.payTypeStatus = 0;
		UCGameSdk.defaultSdk().setPaidAnswer(false);
	}

	private void assertAnswer(Object[] answer, int code, String msg) {
		assertEquals(code, answer[0]);
		assertEquals(msg, answer[1]);
	}

	private Answers initializeAndLogin(String gameId) throws Exception {
		Answers init = new Answers();
		ghome.initialize(activity, gameId, init);
		assertAnswer(init.await(1), 0, "初始化成功");
		Answers login = new Answers();
		ghome.login(activity, login);
		return login;
	}

	@Test
	public void initializeOnceThenRepeated() throws Exception {
		Answers answers = new Answers();
		ghome.initialize(activity, "1001", answers);
		assertAnswer(answers.await(1), 0, "初始化成功");
		ghome.initialize(activity, "1001", answers);
		// A repeated initialize still answers 0, with an empty message.
		assertAnswer(answers.await(2), 0, "");
	}

	@Test
	public void initializeForAnUnknownGameFails() throws Exception {
		Answers answers = new Answers();
		ghome.initialize(activity, "9999", answers);
		assertAnswer(answers.await(1), -10869610, "初始化失败");
		// A failed initialize also shows a toast starting with initialize failed:.
		assertTrue(ShadowToast.getTextOfLatestToast().startsWith("initialize failed:"));
	}

	@Test
	public void loginGoesThroughHandshakeAndServerLogin() throws Exception {
		Answers login = initializeAndLogin("1001");
		assertAnswer(login.await(1), 0, "登陆成功");
		Map<String, String> data = login.data(1);
		// The user id is G15 followed by the ucid, the nickname is uc followed by it, and the
		// ticket is 32 characters long.
		assertEquals("G15" + data.get("ucid"), data.get("userid"));
		assertEquals("uc" + data.get("ucid"), data.get("nickName"));
		assertEquals(32, data.get("ticket").length());
	}

	@Test
	public void loginOfAGameWithActivationAsksForTheCode() throws Exception {
		Answers login = initializeAndLogin("1002");
		// The activation dialog comes from a background step, so the loop polls for it up to 500
		// times.
		for (int i = 0; i < 500 && ShadowAlertDialog.getLatestAlertDialog() == null; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(10);
		}
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		((EditText) dialog.findViewById(android.R.id.edit)).setText("GH2017BETA");
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		assertAnswer(login.await(1), 0, "激活并登陆成功");
		assertEquals("G15" + login.data(1).get("ucid"), login.data(1).get("userid"));
	}

	@Test
	public void logoutEndsTheSessions() throws Exception {
		Answers login = initializeAndLogin("1001");
		login.await(1);
		Answers logout = new Answers();
		ghome.logout(activity, logout);
		assertAnswer(logout.await(1), 0, "注销成功");
		// Logout also ends the UC session, whose sid becomes empty.
		assertEquals("", UCGameSdk.defaultSdk().getSid());
	}

	@Test
	public void payUnpaidEndsUndelivered() throws Exception {
		initializeAndLogin("1001").await(1);
		Answers pay = new Answers();
		ghome.pay(activity, "order-1", "3", "p60", "ext", pay);
		// An order the server never marked paid ends with the pay failure code, a toast and the
		// order id in the data.
		assertAnswer(pay.await(1), -10869604, "支付失败");
		assertEquals("订单未发货", ShadowToast.getTextOfLatestToast());
		assertEquals("order-1", pay.data(1).get("orderid"));
		assertTrue(ShadowLog.getLogsForTag("UCGameSdkStandIn").stream()
				.anyMatch(l -> l.msg.startsWith("pay {accountId=") && l.msg.contains("amount=6.00, callbackInfo=order-1")));
	}

	@Test
	public void payPaidSucceeds() throws Exception {
		initializeAndLogin("1001").await(1);
		// Marks the order paid on the server and has the SDK report paid before paying.
		GHomeEndpoints.pay("order-2");
		UCGameSdk.defaultSdk().setPaidAnswer(true);
		Answers pay = new Answers();
		ghome.pay(activity, "order-2", "3", "p300", "", pay);
		assertAnswer(pay.await(1), 0, "支付成功。");
	}

	@Test
	public void payOfAnUnknownProductFails() throws Exception {
		initializeAndLogin("1001").await(1);
		Answers pay = new Answers();
		ghome.pay(activity, "order-3", "3", "p1", "", pay);
		// An unknown product answers with the server error code and the server's own text as
		// message.
		assertAnswer(pay.await(1), -10869602, "no such product");
	}

	@Test
	public void doExtendSubmitsRoleData() throws Exception {
		Answers init = new Answers();
		ghome.initialize(activity, "1001", init);
		init.await(1);
		String role = "{\"zoneId\":\"7\",\"roleId\":\"r9\",\"roleName\":\"Ann\",\"roleLevel\":\"123456789012\","
				+ "\"zoneName\":\"East\",\"roleCreateTime\":\"1700000000123\"}";
		Map<String, String> params = new HashMap<String, String>();
		params.put("data", role);
		Answers answers = new Answers();
		// Both commands submit role data. 1003 cuts roleCreateTime and roleLevel to their first
		// ten digits (1700000000123 to 1700000000, 123456789012 to 1234567890), while 1007 passes
		// them whole.
		ghome.doExtend(activity, 1003, params, answers);
		ghome.doExtend(activity, 1007, params, answers);
		shadowOf(Looper.getMainLooper()).idle();
		assertAnswer(answers.await(2), 0, "");
		assertEquals("1007", answers.data(2).get("doExtendRequestCommand"));
		List<String> submitted = new ArrayList<String>();
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("UCGameSdkStandIn")) {
			if (item.msg.startsWith("submitRoleData")) {
				submitted.add(item.msg);
			}
		}
		assertEquals("submitRoleData {roleCTime=1700000000, roleId=r9, roleLevel=1234567890, roleName=Ann, zoneId=7, zoneName=East}",
				submitted.get(0));
		assertEquals("submitRoleData {roleCTime=1700000000123, roleId=r9, roleLevel=123456789012, roleName=Ann, zoneId=7, zoneName=East}",
				submitted.get(1));
	}

	@Test
	public void doExtendWithoutDataOrOfAnUnknownCommandFails() throws Exception {
		Answers answers = new Answers();
		ghome.doExtend(activity, 1003, new HashMap<String, String>(), answers);
		ghome.doExtend(activity, 1007, null, answers);
		// Missing data and null params both answer the missing-parameter code; 1010 gets the
		// unsupported-command code, with the command echoed back.
		ghome.doExtend(activity, 1010, new HashMap<String, String>(), answers);
		answers.await(3);
		assertAnswer(answers.got.get(0), -10869612, "缺少参数");
		assertAnswer(answers.got.get(1), -10869612, "缺少参数");
		assertAnswer(answers.got.get(2), -10869613, "不支持的命令");
		assertEquals("1010", answers.data(3).get("doExtendRequestCommand"));
	}

	@Test
	public void doExtendWithAMissingOrNonNumericRoleLevelFails() throws Exception {
		Map<String, String> params = new HashMap<String, String>();
		params.put("data", "{\"zoneId\":\"7\",\"roleId\":\"r9\",\"roleName\":\"Ann\"}");
		Answers answers = new Answers();
		ghome.doExtend(activity, 1003, params, answers);
		params.put("data", "{\"zoneId\":\"7\",\"roleId\":\"r9\",\"roleName\":\"Ann\",\"roleLevel\":\"ten\"}");
		// A missing roleLevel and a non-numeric one both fail as missing parameters.
		ghome.doExtend(activity, 1007, params, answers);
		answers.await(2);
		assertAnswer(answers.got.get(0), -10869612, "缺少参数");
		assertAnswer(answers.got.get(1), -10869612, "缺少参数");
	}

	@Test
	public void scannedCodeGoesWithTheNextPay() throws Exception {
		// Draws the QR code of SCAN-42 as black modules on white and saves it as a PNG for
		// CameraStandIn.pointAt.
		BitMatrix matrix = new QRCodeWriter().encode("SCAN-42", BarcodeFormat.QR_CODE, 200, 200);
		BufferedImage image = new BufferedImage(200, 200, BufferedImage.TYPE_INT_RGB);
		for (int x = 0; x < 200; x++) {
			for (int y = 0; y < 200; y++) {
				image.setRGB(x, y, matrix.get(x, y) ? 0 : 0xffffff);
			}
		}
		File picture = File.createTempFile("scan", ".png");
		picture.deleteOnExit();
		ImageIO.write(image, "png", picture);
		CameraStandIn.pointAt(picture.getPath());

		initializeAndLogin("1001").await(1);
		Answers scan = new Answers();
		ghome.scanQRCode(activity, "scan-ext", scan);
		shadowOf(Looper.getMainLooper()).idle();
		// scanQRCode started QRCodeScanActivity; building it with that intent and running setup
		// resumes it, which opens the camera and decodes the picture.
		Intent started = shadowOf(activity).getNextStartedActivity();
		Robolectric.buildActivity(QRCodeScanActivity.class, started).setup();
		assertAnswer(scan.await(1), 0, "扫码成功");
		assertEquals("scan-ext", scan.data(1).get("extend"));

		GHomeEndpoints.pay("order-4");
		Answers pay = new Answers();
		ghome.pay(activity, "order-4", "3", "p60", "", pay);
		// The pay after a scan answers the scan-pay code with the scanned codeKey. payTypeStatus
		// then goes back to 0, so only one pay carries the code.
		assertAnswer(pay.await(1), -10869638, "扫码支付成功。");
		assertEquals("SCAN-42", pay.data(1).get("codeKey"));
		assertEquals(0, GamePlus.payTypeStatus);
	}
}
