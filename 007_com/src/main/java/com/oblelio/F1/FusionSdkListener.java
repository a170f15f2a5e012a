/*
 * Relays results from the fusion SDK's login, logout, pay, init and exit callbacks to the Unity
 * object "GameMain" via UnityPlayer.UnitySendMessage, mapping each callback to a named method on
 * that object. The activity is read from UnityPlayer.currentActivity in the constructor, so the
 * listener must be created after the Unity activity exists. That activity serves the device-info
 * lookups on init and is finished on exit.
 */
package com.oblelio.F1;

import android.app.Activity;
import android.os.Build;

import com.oblelio.fusionsdk.entity.LoginUserInfo;
import com.oblelio.fusionsdk.listener.FsListener;
import com.oblelio.fusionsdk.util.FsStatUtil;
import com.oblelio.fusionsdk.util.JyLog;
import com.unity3d.player.UnityPlayer;

public class FusionSdkListener implements FsListener{
	/**
	 * Captured once at construction and reused by every callback; a later activity change is not
	 * picked up.
	 */
	private Activity _activity;
	private String _lastPlatformName;//最后一次登录的平台名称
	public FusionSdkListener(){
		_activity = UnityPlayer.currentActivity;
	}

	@Override
	public void onInitSuccess() {
		//初始化成功回调，输出设备信息
		showPhoneInfo();
	}
	
	public void showPhoneInfo(){
		String info = "";
		// Builds one log entry of "key=value" lines, each starting with a newline.
		info +="\nandroidId=" + FsStatUtil.getAndroidId(_activity);
		info +="\nimei=" + FsStatUtil.getPhoneIMEI(_activity);
		info +="\nfac_no=" + FsStatUtil.getFacNo(_activity);
		info +="\ndevice_info=" + FsStatUtil.getDeviceInfo();
		
		// These two values come straight from android.os.Build rather than through FsStatUtil.
		info +="\nFINGERPRINT=" + Build.FINGERPRINT;
		info +="\nSERIAL=" + Build.SERIAL;
		JyLog.i(info);
	}
	
	@Override
	public void onInitFailed(int type, int errCode, String errMsg) {
		//初始化失败回调
	}

	@Override
	public void onLoginSuccess(String platformName, LoginUserInfo loginUserInfo) {
		//登录成功回调
		System.out.println("onLoginSuccess Account ="+loginUserInfo.getLoginAccount());
		// Overwritten on every successful login, so it holds only the most recent platform.
		_lastPlatformName = platformName;
		// The login account string is the only data Unity receives about the user.
		UnityPlayer.UnitySendMessage("GameMain", "OnGameLogin", loginUserInfo.getLoginAccount());
	}

	@Override
	public void onLoginFailed(String platformName, int type, int errCode, String errMsg) {
		//登录失败回调
		UnityPlayer.UnitySendMessage("GameMain", "OnGameLoginLoser", "Login Loser!");
	}

	@Override
	public void onLogoutSuccess() {
		//退出请求成功回调
		try {
			// Any exception from this send is swallowed, so the logout callback itself does not
			// throw.
			UnityPlayer.UnitySendMessage("GameMain", "OnloginOutSuccess", "Success");
		} catch (Exception e) {
		}
	}

	@Override
	public void onLogoutFailed(int type, int errCode, String errMsg) {
		//退出请求失败回调
		UnityPlayer.UnitySendMessage("GameMain", "OnloginOutLoser", "Loser");
	}

	@Override
	public void onPaySuccess() {
		//充值请求成功回调
		UnityPlayer.UnitySendMessage("GameMain", "OnPaySuccess", "\u5145\ufffd?\ufffd\u6210\ufffd?!");
	}

	@Override
	public void onPayFailed(int type, int errCode, String errMsg) {
		//充值请求失败回调
		String msg = "\u5145\ufffd?\ufffd\u5931\ufffd? type="+type+":errcode="+errCode+":errMsg="+errMsg;
		// Appends ':'-separated fields to a fixed prefix, e.g. type=1, errCode=-2, errMsg=x gives
		// "...type=1:errcode=-2:errMsg=x".
		UnityPlayer.UnitySendMessage("GameMain", "OnPayLoser",msg);
	}

	@Override
	public void onExitSuccess() {
		//退出成功回调：结束Activity并退出进程
		_activity.finish();
		// finish() is requested first; System.exit(0) then ends the process at once.
		System.exit(0);
	}

	@Override
	public void onExtendResult(int type, String msg) {
		String s = "ExtendResult："+"type="+type+",msg="+msg;
	}

}
