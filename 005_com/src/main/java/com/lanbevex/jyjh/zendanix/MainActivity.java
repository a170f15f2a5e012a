/*
 * Connects a Unity game to the GameMethod SDK singleton. onCreate registers five SDK listeners and
 * then starts the SDK, and each lifecycle callback is passed on to the SDK. Requests from the base
 * class (login, pay, logout, exit and role updates) run through SDK calls. Login success stores
 * the account in a static field and sends ON_LOGIN to Unity, and logout clears it and sends
 * ON_LOGOUT. A confirmed exit sets isGameExit, which makes onDestroy end the whole process.
 */
package com.lanbevex.jyjh.zendanix;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

import com.unity3d.player.UnityPlayer;
import com.lanbevex.jyjh.CommonActivityWithJPush;
import com.lanbevex.jyjh.MessageType;
import com.lanbevex.jyjh.U3DInterface;

import mobi.zendanix.integrate.game.GameSDKExitListener;
import mobi.zendanix.integrate.game.GameSDKInitListener;
import mobi.zendanix.integrate.game.GameSDKLoginListener;
import mobi.zendanix.integrate.game.GameSDKLogoutListener;
import mobi.zendanix.integrate.game.GameSDKPaymentListener;
import mobi.zendanix.integrate.game.PayInfo;
import mobi.zendanix.integrate.game.RoleInfo;
import mobi.zendanix.integrate.game.UserInfo;
import mobi.zendanix.integrate.game.method.GameMethod;

public class MainActivity extends CommonActivityWithJPush {
	/**
	 * Static, so it is shared by every instance and outlives this one. It is set on login success,
	 * reset to null on logout or confirmed exit, and read by saveRoleInfo as the role id, so a
	 * role report sent while logged out carries a null id.
	 */
	public static String loginAccount;
	private GameSDKInitListener gameSDKInitListener = new GameSDKInitListener() {
		@Override
		public void onInitSuccess() {
			// Both init outcomes are only printed; neither changes state or blocks later SDK
			// calls.
			Print("初始化成功");
		}

		@Override
		public void onInitFailed(int errorCode, String message) {
			Print("初始化失败");
		}
	};

	private GameSDKLoginListener gameSDKLoginListener = new GameSDKLoginListener() {

		@Override
		public void onLoginFailed(int errorCode, String message) {
			Print("登录失败");
		}

		@Override
		public void onLoginSuccess(UserInfo userInfo) {
			Print("登录成功");
			// Stored before the message is built because both the message and later role reports
			// read this static field.
			loginAccount = userInfo.getLoginAccount();
			// Values are joined without encoding, e.g. account "abc" and session "s1" give
			// "r=zendanix&loginAccount=abc&sessionId=s1".
			String loginInfo="r=zendanix&loginAccount="+loginAccount+"&sessionId="+userInfo.getSessionId();
			U3DInterface.SendMessage(MessageType.ON_LOGIN,loginInfo);
		}

		@Override
		public void onLoginCancel() {
			Print("登录取消");
		}

	};

	private GameSDKLogoutListener gameSDKLogoutListener = new GameSDKLogoutListener() {
		@Override
		public void onLogoutSuccess() {
			Print("登出成功");
			// Cleared before Unity is told, so role reports made after the ON_LOGOUT message no
			// longer carry the old account.
			loginAccount = null;
			U3DInterface.SendMessage(MessageType.ON_LOGOUT,null);
		}

		@Override
		public void onLogoutFailed(int errorCode, String message) {
			Print("登出失败");
		}
	};

	private GameSDKPaymentListener gameSDKPaymentListener = new GameSDKPaymentListener() {

		@Override
		public void onPaySuccess() {
			// Payment outcomes are only printed; nothing about them is sent back to Unity from
			// here.
			Print("支付成功");
		}

		@Override
		public void onPayFailed(int errorCode, String message) {
			Print("支付失败");
		}

		@Override
		public void onPayCancel() {
			Print("支付取消");
		}
	};
	/**
	 * True only after the SDK confirms exit; onDestroy reads it to choose between ending the
	 * process and a normal teardown.
	 */
	private boolean isGameExit;
	private GameSDKExitListener gameSDKExitListener = new GameSDKExitListener() {

		@Override
		public void onExit(int errorCode, String message) {
			// Set before finish() so the flag is already true when onDestroy runs.
			isGameExit=true;
			Print("确定退出");
			loginAccount = null;
			finish();
		}

		@Override
		public void onCancel(int errorCode, String message) {
			// Reset on cancel so a later ordinary destroy does not end the process.
			isGameExit=false;
			Print("退出取消");
		}

	};

	boolean isShow = false;

	/**
	 * Called when the activity is first created.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		GameMethod.setDebug(false);
		GameMethod.getInstance().setGameName("天尊令");
		// All listeners are set before GameMethod.onCreate, so any callback raised from that call
		// already has a receiver.
		GameMethod.getInstance().setGameSDKInitListener(gameSDKInitListener);
		GameMethod.getInstance().setGameSDKLoginListener(gameSDKLoginListener);
		GameMethod.getInstance().setGameSDKLogoutListener(
				gameSDKLogoutListener);
		GameMethod.getInstance().setGameSDKPaymentListener(
				gameSDKPaymentListener);
		GameMethod.getInstance().setGameSDKExitListener(gameSDKExitListener);
		GameMethod.getInstance().onCreate(this);
	}

	public void onStop() {
		super.onStop();
		GameMethod.getInstance().onStop(this);
	}

	public void onDestroy() {
		// The SDK is torn down first because System.exit(0) does not return, so super.onDestroy
		// runs only when exit was not confirmed.
		GameMethod.getInstance().onDestroy(this);
		try{
			if(isGameExit){
				System.exit(0);
			}
		}catch(Exception e){
			e.printStackTrace();
		}
		super.onDestroy();
	}

	public void onResume() {
		super.onResume();
		GameMethod.getInstance().onResume(this);
	}

	public void onPause() {
		super.onPause();
		GameMethod.getInstance().onPause(this);
	}

	public void onStart() {
		super.onStart();
		GameMethod.getInstance().onStart(this);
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

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		GameMethod.getInstance().onConfigurationChanged(this, newConfig);
	}
	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		GameMethod.getInstance().onNewIntent(this, intent);
	}
	@Override
	public void Login() {
		super.Login();
		GameMethod.getInstance().login(this);
	}

	@Override
	public void Pay(final String payInfo) {
		super.Pay(payInfo);
		// The SDK payment runs on the UI thread whatever thread Pay is called on.
		UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				showpay(payInfo);
			}
		});
	}

	public void showpay(String payInfo) {
		// payInfo is split on single spaces: token 0 is the amount as an int, token 1 is ignored
		// and token 2 is the order id, e.g. "60 x A1" gives money 60 and orderID "A1". Fewer than
		// three tokens throw ArrayIndexOutOfBoundsException, and a non-numeric amount throws
		// NumberFormatException. Neither is caught here, so no payment starts.
		String[] strArray = payInfo.split(" ");
		int money = Integer.parseInt(strArray[0]);
		String orderID = strArray[2];
		PayInfo payIn = new PayInfo(); // 服务器ID必须传整数!
		// zoneId is inherited and must be numeric text, or parsing throws before pay is called.
		payIn.setGameServerId(Integer.parseInt(zoneId));
		payIn.setCpOrderId(orderID);
		payIn.setTotalFee(money);
		// The ratio, change flag and coin name are fixed; the amount is passed on unchanged.
		payIn.setRatio(10);
		payIn.setIsChange(false);
		payIn.setCoinName("元宝");
		GameMethod.getInstance().pay(this, payIn);
	}

	@Override
	public void LoginOut() {
		super.LoginOut();
		GameMethod.getInstance().logout(this);
	}

	@Override
	public void Exit() {
		// Opens the SDK exit flow on the UI thread; the result comes back through
		// gameSDKExitListener.
		UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				showexit();
			}
		});
	}

	public void showexit() {
		GameMethod.getInstance().exit(this);
	}

	@Override
	public void UpdatePlayerInfo(String playerInfo) {
		// 进入服务器时
		super.UpdatePlayerInfo(playerInfo);
		saveRoleInfo("enterServer");
	}

	@Override
	public void UpdateLevel(int level) {
		// 等级发生变化时
		super.UpdateLevel(level);
		saveRoleInfo("levelUp");
	}

	@Override
	public void CreateRole(String roleData) {
		// 角色创建时
		super.CreateRole(roleData);
		saveRoleInfo("createRole");
	}

	/**
	 * Builds a RoleInfo from the static account and inherited role fields. roleType marks which of
	 * the three callers sent it.
	 */
	private void saveRoleInfo(String roleType) {
		RoleInfo roleInfo = new RoleInfo();
		roleInfo.setRoleId(loginAccount);
		roleInfo.setRoleName(roleName);
		roleInfo.setAreaId(zoneId);
		roleInfo.setArea(zoneName);
		roleInfo.setSociaty(partyName);
		roleInfo.setVip(vip);
		roleInfo.setLevel(roleLevel);
		roleInfo.setRoleType(roleType);
		// roleCTime must parse as a long; otherwise NumberFormatException is thrown and no report
		// is sent.
		long roleCreateTime = Long.parseLong(roleCTime);
		roleInfo.setRoleCreateTime(roleCreateTime);
		GameMethod.getInstance().saveRoleInfo(this, roleInfo);
	}
}
