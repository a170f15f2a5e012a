/*
 * Adapts the game's user-management interface to the UC game SDK: login, logout, account
 * switching, the user center, the float button and role reporting each delegate to
 * UCGameSdk.defaultSdk(). Login and logout results reach the game through the static userListener,
 * which setUserListener must fill before login or changeAccount run, and which UCWrapper's logout
 * listener also uses. Role data for submitExtendData, roleUpgrade and roleCreate comes from
 * SGGameProxy's role map and is sent as a JSON object under the loginGameRole key. UI-bound SDK
 * calls are posted with runOnUiThread.
 */
package com.bririrex.game;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;

import cn.uc.gamesdk.UCGameSdk;
import cn.uc.gamesdk.exception.UCCallbackListenerNullException;
import cn.uc.gamesdk.open.UCCallbackListener;

import com.bririrex.game.interf.SGUserListenerInf;
import com.bririrex.game.interf.SGUserManagerInf;
import com.bririrex.game.model.SGResult;
import com.bririrex.game.model.SGRoleParam;
import com.bririrex.game.model.SGVar;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * UC的用户管理的实现类
 *
 */
public class UCUserManagerImpl implements SGUserManagerInf {

	/**
	 * Every constructor call overwrites this, so instance() returns the most recently constructed
	 * object and only creates one when none exists.
	 */
	private static UCUserManagerImpl uniqueInstance = null; 
	/**
	 * Static so UCWrapper's SDK logout listener reaches the same listener the game registered
	 * here.
	 */
	public static SGUserListenerInf userListener;
	private SharedPreferences sharedPreferences;
	private SharedPreferences.Editor editor;
	private long creatRoleTime = 0;
	private String creatRoleTime1 = null;

	private SharedPreferences shPreferences;

	public UCUserManagerImpl() {
		uniqueInstance = this;
	}
	
	public static UCUserManagerImpl instance() {
		if(null == uniqueInstance) {
			uniqueInstance = new UCUserManagerImpl();
		}
		return uniqueInstance;
	}
	
	@Override
	public void login(final Activity activity, Bundle param) {
		sharedPreferences = activity
				.getSharedPreferences("creatTime", Context.MODE_PRIVATE);
		editor = sharedPreferences.edit();// 获取编辑器
		shPreferences = activity.getSharedPreferences("creatTime",
				Context.MODE_PRIVATE);
		// The SDK login call is made on the UI thread, and its callback answers the game through
		// userListener.
		activity.runOnUiThread(new Runnable() {
			public void run() {
				try {
					UCGameSdk.defaultSdk().login(new UCCallbackListener<String>() {
						@Override
						public void callback(int code, String msg) {
							// Status 0 is success, and -600 sends nothing to userListener. Every
							// other status reports SGResult.unknown.
							if (code == 0) {
								// 成功登录!【进入游戏主线界面程】
								Bundle bundle = new Bundle();
								// Only the SDK session id goes into the bundle. SGGameProxy turns
								// it into the string that is passed twice to setCodeMsg.
								bundle.putString("sid", UCGameSdk.defaultSdk().getSid());
								String loginStr = SGGameProxy.instance().getLoginSuccString(bundle);
								
								// setCodeMsg is called on the shared SGResult.succ object itself
								// rather than a new one, so its code and messages change on each
								// successful login.
								SGResult result = SGResult.succ;
								result.setCodeMsg(SGResult.CODE_SUCC, loginStr, loginStr);
								userListener.onLogin(result);
							} else if (code == -600) {
								// 退出登录【退回到游戏登录入口】
							} else {
								// 登錄失敗【退回到游戏登录入口】
								userListener.onLogin(SGResult.unknown);
							}
						}
					});
				} catch (UCCallbackListenerNullException e) {
					// A rejected listener is reported to the game as code -990000, the same
					// failure code UCWrapper uses.
					userListener.onLogin(SGResult.withCode(-990000));
				}
			}
		});
	}

	@Override
	public void logout(Activity activity, Bundle param) {
        Log.e("注销", "开始注销");
		// Only the SDK is told to log out here. The game hears about it through the logout
		// listener that UCWrapper registers after a successful init.
		UCGameSdk.defaultSdk().logout();
	}

	@Override
	public void setUserListener(Activity activity, SGUserListenerInf listener) {
		userListener = listener;
	}

	@Override
	public void submitExtendData(Activity activity, Bundle param) {
		// The bundle is ignored, and every field comes from SGGameProxy's cached role map; nothing
		// is sent when that map is null. roleCTime is filled from the map's extendStr entry, and
		// roleLevelMTime is sent empty.
		Map<String, String> map = SGGameProxy.instance().getRoleMap();
		if(map != null){
			
			// Any exception, including one from the SDK call, is swallowed without a log.
			try {
				JSONObject jsonExData = new JSONObject();
				// UC平台的默认字段
				jsonExData.put("roleId", map.get("roleId"));
				jsonExData.put("roleName", map.get("roleName"));
				jsonExData.put("roleLevel", map.get("roleLevel")); 
				jsonExData.put("zoneId", map.get("zoneId"));
				jsonExData.put("zoneName", map.get("zoneName"));
			
				//UC平台的默认字段
				jsonExData.put("roleCTime", map.get("extendStr"));
				//默认没有
				jsonExData.put("roleLevelMTime", "");
				
				UCGameSdk.defaultSdk().submitExtendData("loginGameRole", jsonExData);
				Log.e("roleUpgrade MAP ", map.get("extendStr") + ":"+ map.get("roleId")+":"+map.get("zoneId")+map.get("zoneName"));
			} catch (Exception e) {

			}
		}
		
	}

		@Override
	public void userCenter(Activity activity) {
		try {
			// The user-center callback ignores every status and a listener exception is swallowed,
			// so the game gets no result from this call.
			UCGameSdk.defaultSdk().enterUserCenter(new UCCallbackListener<String>() {
				@Override
				public void callback(int code, String msg) {
				}
			});
		} catch (UCCallbackListenerNullException e) {
		}
	}

	@Override
	public boolean isHasUserCenter() {
		return true;
	}

	@Override
	public void changeAccount(Activity activity, Bundle param) {
		// The SDK session and the local SGVar user are cleared, and the game is told of a
		// successful logout, before a fresh login starts. This way onLogout reaches the game
		// before any onLogin from the new login.
		UCGameSdk.defaultSdk().logout();
		SGVar.meUser.logout();
		SGResult result = SGResult.withCode(SGResult.CODE_SUCC);
		userListener.onLogout(result);
		
		login(activity, param);
	}

	@Override
	public boolean isSupportChangeAccount() {
		return true;
	}

	@Override
	public void roleUpgrade(final Activity activity, final SGRoleParam param) {
		// 角色升级
		
		Map<String, String> map = SGGameProxy.instance().getRoleMap();
		if (map != null) {
			JSONObject jsonExData = new JSONObject();
			try {
				// UC平台的默认字段
				jsonExData.put("roleId", map.get("roleId"));
				jsonExData.put("roleName", map.get("roleName"));
				// Unlike submitExtendData and roleCreate, the level comes from the SGRoleParam
				// argument rather than the cached map, and roleCTime comes from the param's
				// extendStr. Only JSONException is caught.
				jsonExData.put("roleLevel", param.getLevel()); 
				jsonExData.put("zoneId", map.get("zoneId"));
				jsonExData.put("zoneName", map.get("zoneName"));
			
				//UC平台的默认字段
				jsonExData.put("roleCTime", param.getExtendStr());
				//默认没有
				jsonExData.put("roleLevelMTime", "");
				
				UCGameSdk.defaultSdk().submitExtendData("loginGameRole", jsonExData);
				Log.e("roleUpgrade MAP ", param.getExtendStr() + "等级" + param.getLevel());
			} catch (JSONException e) {
				e.printStackTrace();
			}
		 }
	}

	@Override
	public void roleCreate(Activity activity, SGRoleParam param) {
		// 角色创建
		
		Map<String, String> map = SGGameProxy.instance().getRoleMap();
		if (map != null) {
			JSONObject jsonExData = new JSONObject();
			try {
				// UC平台的默认字段
				jsonExData.put("roleId", map.get("roleId"));
				jsonExData.put("roleName", map.get("roleName"));
				// The level comes from the cached map while roleCTime comes from the param. If the
				// map is null nothing is sent, but the param's extendStr is still logged below.
				jsonExData.put("roleLevel", map.get("roleLevel")); 
				jsonExData.put("zoneId", map.get("zoneId"));
				jsonExData.put("zoneName", map.get("zoneName"));
			
				//UC平台的默认字段
				jsonExData.put("roleCTime", param.getExtendStr());
				//默认没有
				jsonExData.put("roleLevelMTime", "");
				
				UCGameSdk.defaultSdk().submitExtendData("loginGameRole", jsonExData);
				Log.e("roleUpgrade MAP ", map.get("extendStr"));
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		Log.e("roleUpgrade MAP ", param.getExtendStr());
		
	}

	/**
	 * Operation data is not forwarded to UC, so this call does nothing.
	 */
	@Override
	public void reportOptData(Activity activity, SGRoleParam param) {
	}
	
	@Override
	public void hideFloatMenu(final Activity activity) {
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				UCGameSdk.defaultSdk().destoryFloatButton(activity);
			}
		});
	}

	@Override
	public void showFloatMenu(final Activity activity) {
		// The helpers below post again with runOnUiThread. Because this already runs on the UI
		// thread, Android runs each one at once, so the button is created before it is shown.
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				ucSdkCreateFloatButton(activity);
				ucSdkShowFloatButton(activity);
			}
		});
	}
	
	/**
	 * 创建悬浮按钮方法
	 */
	private void ucSdkCreateFloatButton(final Activity activity) {
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				UCGameSdk.defaultSdk().createFloatButton(activity);
			}
		});
	}

	/**
	 * 显示SDK悬浮按钮
	 */
	private void ucSdkShowFloatButton(final Activity activity) {
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				UCGameSdk.defaultSdk().showFloatButton(activity, 100, 50);
			}
		});
	}

}
