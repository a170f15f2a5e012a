/*
 * A standalone test screen that drives the GameMethod SDK from buttons. onCreate sets the layout,
 * orientation, debug flag, game name and listeners, and then starts the SDK, and each lifecycle
 * callback is passed on to it. onClick maps view ids to login, a fixed test payment, logout, a
 * float-button toggle and exit, and the back key also opens exit. Login success reports fixed
 * sample role data, and logout success starts a new login at once. Every outcome is shown through
 * showToast.
 */
package com.zendanix.tzl.selberix;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import java.util.UUID;

import mobi.zendanix.integrate.game.GameSDKExitListener;
import mobi.zendanix.integrate.game.GameSDKInitListener;
import mobi.zendanix.integrate.game.GameSDKLoginListener;
import mobi.zendanix.integrate.game.GameSDKLogoutListener;
import mobi.zendanix.integrate.game.GameSDKPaymentListener;
import mobi.zendanix.integrate.game.PayInfo;
import mobi.zendanix.integrate.game.RoleInfo;
import mobi.zendanix.integrate.game.UserInfo;
import mobi.zendanix.integrate.game.method.GameMethod;

public class MyActivity extends Activity {
	/**
	 * Starts empty, not null, and is replaced on each login success but never cleared, so after
	 * logout it keeps the old account until the next login.
	 */
	public static String loginAccount = "";
	private GameSDKInitListener gameSDKInitListener = new GameSDKInitListener() {
		@Override
		public void onInitSuccess() {
			showToast("初始化成功");
		}

		@Override
		public void onInitFailed(int errorCode, String message) {
			showToast("初始化失败");
		}
	};

	private GameSDKLoginListener gameSDKLoginListener = new GameSDKLoginListener() {

		@Override
		public void onLoginFailed(int errorCode, String message) {
			showToast("登录失败");
		}

		@Override
		public void onLoginSuccess(UserInfo userInfo) {
			showToast("登录成功");
			loginAccount = userInfo.getLoginAccount();
			// The role is reported right after login, using the account just stored.
			saveRoleInfo();
		}

		@Override
		public void onLoginCancel() {
			showToast("登录取消");
		}

	};

	private GameSDKLogoutListener gameSDKLogoutListener = new GameSDKLogoutListener() {
		@Override
		public void onLogoutSuccess() {
			showToast("登出成功");
			// Logout success starts a new login at once, so this screen never stays logged out.
			GameMethod.getInstance().login(MyActivity.this);
		}

		@Override
		public void onLogoutFailed(int errorCode, String message) {
			showToast("登出失败");
		}
	};

	private GameSDKPaymentListener gameSDKPaymentListener = new GameSDKPaymentListener() {

		@Override
		public void onPaySuccess() {
			showToast("支付成功");
		}

		@Override
		public void onPayFailed(int errorCode, String message) {
			showToast("支付失败");
		}

		@Override
		public void onPayCancel() {
			showToast("支付取消");
		}
	};

	private GameSDKExitListener gameSDKExitListener = new GameSDKExitListener() {

		@Override
		public void onExit(int errorCode, String message) {
			showToast("确定退出");
			// The activity closes only on a confirmed exit; onCancel leaves it open.
			finish();
		}

		@Override
		public void onCancel(int errorCode, String message) {
			showToast("退出取消");
		}

	};
	/**
	 * Passed to showFloatButton and then flipped, so taps send false, true, false and so on.
	 */
	boolean isShow = false;

	/**
	 * Called when the activity is first created.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.demo_com_main);
		// 2 = landscape, 1 = portrait
		int screentOrient = getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE ? 2
				: 1;
		GameMethod.setScreentOrient(screentOrient);
		// Follows the build flag, which is true in the BuildConfig shown.
		GameMethod.setDebug(BuildConfig.DEBUG);
		GameMethod.getInstance().setGameName("烈焰战魂");
		GameMethod.getInstance().setGameSDKInitListener(gameSDKInitListener);
		GameMethod.getInstance().setGameSDKLoginListener(gameSDKLoginListener);
		GameMethod.getInstance().setGameSDKLogoutListener(
				gameSDKLogoutListener);
		GameMethod.getInstance().setGameSDKPaymentListener(
				gameSDKPaymentListener);
		GameMethod.getInstance().setGameSDKExitListener(gameSDKExitListener);
		// Listeners are registered before this call, so callbacks it raises have receivers.
		GameMethod.getInstance().onCreate(this);
	}

	public void onStop() {
		super.onStop();
		GameMethod.getInstance().onStop(this);
	}

	public void onDestroy() {
		super.onDestroy();
		GameMethod.getInstance().onDestroy(this);
	}

	public void onResume() {
		super.onResume();
		GameMethod.getInstance().onResume(this);
	}

	public void onPause() {
		super.onPause();
		GameMethod.getInstance().onPause(this);
	}

	public void onRestart() {
		super.onRestart();
		GameMethod.getInstance().onRestart(this);
	}

	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		GameMethod.getInstance().onActivityResult(this, requestCode, resultCode,
				data);
	}

	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		GameMethod.getInstance().onConfigurationChanged(this, newConfig);
	}

	/**
	 * super is not called, so back does not close the activity directly; it closes only through
	 * onExit calling finish().
	 */
	@Override
	public void onBackPressed() {
		// 显示退出界面
		GameMethod.getInstance().exit(this);
	}

	public void onClick(View view) {
		// Ids not listed fall to default and do nothing.
		switch (view.getId()) {
		case R.id.login:
			// 登陆
			GameMethod.getInstance().login(this);
			break;
		case R.id.pay:
			PayInfo payInfo = new PayInfo();
			payInfo.setGameServerId(1);
			// A random UUID gives each tap a new order id; server 1, fee 1 and ratio 100 are fixed
			// test values.
			payInfo.setCpOrderId(UUID.randomUUID().toString());
			payInfo.setTotalFee(1);
			payInfo.setRatio(100);
			payInfo.setCoinName("元宝");
			GameMethod.getInstance().pay(this, payInfo);
			break;
		case R.id.logout:
			GameMethod.getInstance().logout(this);
			break;
		case R.id.float_button:
			GameMethod.getInstance().showFloatButton(this, isShow);
			isShow = isShow ? false : true;
			break;
		case R.id.exit:
			GameMethod.getInstance().exit(this);
			break;
		default:
			break;
		}
	}

	/**
	 * All fields are fixed samples except the role id, which is the stored account, and the
	 * creation time.
	 */
	private void saveRoleInfo() {
		RoleInfo roleInfo = new RoleInfo();
		roleInfo.setRoleId(loginAccount);
		roleInfo.setRoleName("无名");
		roleInfo.setAreaId("11");
		roleInfo.setArea("十一区XXX");
		roleInfo.setSociaty("XX公会");
		roleInfo.setVip("vip10");
		roleInfo.setLevel("99");
		// Milliseconds are divided down to whole seconds, e.g. 1700000000123 becomes 1700000000.
		long roleCreateTime = System.currentTimeMillis() / 1000;
		roleInfo.setRoleCreateTime(roleCreateTime);
		GameMethod.getInstance().saveRoleInfo(this, roleInfo);
	}

	private void showToast(String msg) {
		// Every message is prefixed with "demo " and also logged under the zendanix_debug tag.
		Toast.makeText(this, "demo " + msg, Toast.LENGTH_LONG).show();
		Log.v("zendanix_debug", "demo " + msg);
	}
}
