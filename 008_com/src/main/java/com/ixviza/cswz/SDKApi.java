/*
 * Bridges Lua game code and the FDSDK plugins through static methods: Lua calls login, pay, share
 * and similar methods, which forward to FDUser, FDPay or FDShare. SDK results come back through
 * SDKListener into the on* methods, which serialise them to JSON and post them to registered Lua
 * functions on the GL thread. The class holds static state: the activity stored by init and one
 * Lua function handle per event type. init must run before getAppName or any callback delivery,
 * and Lua must call setCallback for an event type before that event can reach it.
 */
package com.ixviza.cswz;

import android.content.pm.PackageManager;
import android.util.Log;

import com.firedg.sdk.FDSDK;
import com.firedg.sdk.InitResult;
import com.firedg.sdk.PayParams;
import com.firedg.sdk.PayResult;
import com.firedg.sdk.ShareParams;
import com.firedg.sdk.UserExtraData;
import com.firedg.sdk.plugin.FDPay;
import com.firedg.sdk.plugin.FDShare;
import com.firedg.sdk.plugin.FDUser;
import com.firedg.sdk.verify.UToken;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxLuaJavaBridge;
import org.json.JSONException;
import org.json.JSONObject;

public class SDKApi {
	
	/**
	 * Set by init and used both to run callbacks on the GL thread and to read package info.
	 */
	private static Cocos2dxActivity context;
	
	/**
	 * Lua function handles registered through setCallback; -1 means no handler, and each on*
	 * method then drops its event silently.
	 */
	private static int callback_init = -1;
	private static int callback_login = -1;
	private static int callback_logout = -1;
	private static int callback_switch = -1;
	private static int callback_pay = -1;
	private static int callback_default_exit = -1;
	private static int callback_result = -1;
	private static int callback_share = -1;
	
	private static final int TYPE_INIT = 1;
	private static final int TYPE_LOGIN = 2;
	private static final int TYPE_LOGOUT = 3;
	private static final int TYPE_SWITCH = 4;
	private static final int TYPE_PAY = 5;
	private static final int TYPE_DEFAULT_EXIT = 6;
	private static final int TYPE_RESULT = 7;	
	private static final int TYPE_SHARE = 8;
	
	/**
	 * Posts the call to the GL thread because Lua must run there, while SDK results arrive on
	 * other threads. Every caller passes release false, so a handle stays valid and can be called
	 * again for later events.
	 */
	private static void doCallback(final int callback, final String result, final boolean release) {
		//回调到游戏GL线程
		context.runOnGLThread(new Runnable() {
			@Override
			public void run() {
				Cocos2dxLuaJavaBridge.callLuaFunctionWithString(callback, result);
				if (release) {
					Cocos2dxLuaJavaBridge.releaseLuaFunction(callback);
				}
			}
		});
	}
	
	//默认退出游戏
	public static void exit() {
		// If the SDK has no exit flow of its own, the game's default-exit Lua handler is called
		// with an empty string. If no handler is registered, nothing happens.
		if (!FDUser.getInstance().isSupport("exit")) {
			if (callback_default_exit != -1) {
				doCallback(callback_default_exit, "", false);
			}
		} else {
			FDUser.getInstance().exit();
		}
	}
	
	public static int getAppID() {
		return FDSDK.getInstance().getAppID();
	}
	
	//获取程序的名字
	public static String getAppName(){
		// Reads the label of the installed application, not of the activity.
		PackageManager pm = context.getPackageManager();
		return context.getApplicationInfo().loadLabel(pm).toString();
	}
	
	public static int getCurrChannel() {
		 return FDSDK.getInstance().getCurrChannel();
	}
	
	public static int getLogicChannel() {
        return FDSDK.getInstance().getLogicChannel();
    }
	
	public static int getVersionCode() {
		return FDSDK.getInstance().getVersionCode();
	}
	
	/**
	 * Stores the activity before SDK init so that callbacks raised later can reach the GL thread.
	 */
	public static void init(Cocos2dxActivity ctx) {
		SDKApi.context = ctx;
		//初始化游戏SDK
		FDSDK.getInstance().init(context);
	}
	
	public static void login() {
		FDUser.getInstance().login();
	}
	
	public static void login(String roleId) {
		FDUser.getInstance().login(roleId);
	}
	
	public static void logout() {
		if (FDUser.getInstance().isSupport("logout")) {
			FDUser.getInstance().logout();
		}
	}	
	
	public static void onAuthResult(UToken utoken) {
		Log.d("FDSDK", utoken.getUserID()+"AAAAA");

		// A JSONException is only printed, so the fields added before it still reach Lua.
		JSONObject obj = new JSONObject();
		try {
			obj.put("isSuc", utoken.isSuc());
			obj.put("userID", utoken.getUserID());
			obj.put("username", utoken.getUsername());
			obj.put("sdkUserID", utoken.getSdkUserID());
			obj.put("sdkUsername", utoken.getSdkUsername());
			obj.put("token", utoken.getToken());

			obj.put("extension", utoken.getExtension());
		} catch (JSONException e) {
			e.printStackTrace();
		}

		// Switch-account results go to the switch handler and all others to the login handler;
		// failed tokens arrive too, with isSuc false.
		if (utoken.isSwitch()) {
			if (callback_switch != -1) {
				doCallback(callback_switch, obj.toString(), false);
			}
		} else {
			if (callback_login != -1) {
				doCallback(callback_login, obj.toString(), false);
			}
		}
	}
	
	public static void onInitResult(InitResult initResult) {
		if (callback_init != -1) {
			doCallback(callback_init, "", false);
		}
	}
	
	public static void onLogout() {
		if (callback_logout != -1) {
			doCallback(callback_logout, "", false);
		}
	}
	
	public static void onPayResult(PayResult payResult) {
		if (callback_pay != -1) {
			// The JSON is built only when a pay handler exists. It carries product ID, name and
			// extension but no success flag.
			JSONObject obj = new JSONObject();
			try {
				obj.put("productID", payResult.getProductID());
				obj.put("productName", payResult.getProductName());
				obj.put("extension", payResult.getExtension());
			} catch (JSONException e) {
				e.printStackTrace();
			}
			
			doCallback(callback_pay, obj.toString(), false);
		}
	}
	
	public static void onResult(int code, String msg) {
		if (callback_result != -1) {
			JSONObject obj = new JSONObject();
			try {
				obj.put("code", code);
				obj.put("msg", msg);
			} catch (JSONException e) {
				e.printStackTrace();
			}
			
			doCallback(callback_result, obj.toString(), false);
		}
	}
	
	public static void onShareResult() {
		if(callback_share != -1) {
			doCallback(callback_share, "", false);
		}
	}
	
	/**
	 * Every key is optional, and an absent key leaves the UserExtraData default. Malformed JSON,
	 * or a value that cannot be read as the expected type, ends parsing at that point: the
	 * exception is printed and the partly filled object is still returned. For example,
	 * {"dataType":2,"roleID":"r1"} sets only those two fields.
	 */
	private static UserExtraData parseExtraData(String data) {
		UserExtraData extraData = new UserExtraData();
		try {
			JSONObject obj = new JSONObject(data);
			if (obj.has("dataType")) {
				extraData.setDataType(obj.getInt("dataType"));
			}
			if (obj.has("roleID")) {
				extraData.setRoleID(obj.getString("roleID"));
			}
			if (obj.has("roleName")) {
				extraData.setRoleName(obj.getString("roleName"));
			}
			if (obj.has("roleLevel")) {
				extraData.setRoleLevel(obj.getString("roleLevel"));
			}
			if (obj.has("serverID")) {
				extraData.setServerID(obj.getInt("serverID"));
			}
			if (obj.has("serverName")) {
				extraData.setServerName(obj.getString("serverName"));
			}
			if (obj.has("moneyNum")) {
				extraData.setMoneyNum(obj.getInt("moneyNum"));
			}
			if (obj.has("createTime")) {
				extraData.setCreateTime(obj.getInt("createTime"));
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}

		return extraData;
	}
	
	/**
	 * Key names are case-sensitive and differ from parseExtraData's, for example roleId here but
	 * roleID there. Missing keys keep PayParams defaults. A parse or type error stops parsing at
	 * that key, and the partly filled params are still sent to orderAndPay.
	 */
	private static PayParams parsePayParams(String data) {
		PayParams payParams = new PayParams();
		try {
			JSONObject obj = new JSONObject(data);
			if (obj.has("orderId")) {
				payParams.setOrderID(obj.getString("orderId"));
			}
			if (obj.has("productId")) {
				payParams.setProductId(obj.getString("productId"));
			}
			if (obj.has("productName")) {
				payParams.setProductName(obj.getString("productName"));
			}
			if (obj.has("productDesc")) {
				payParams.setProductDesc(obj.getString("productDesc"));
			}
			if (obj.has("price")) {
				payParams.setPrice(obj.getInt("price"));
			}
			if (obj.has("ratio")) {
				payParams.setRatio(obj.getInt("ratio"));
			}
			if (obj.has("buyNum")) {
				payParams.setBuyNum(obj.getInt("buyNum"));
			}
			if (obj.has("coinNum")) {
				payParams.setCoinNum(obj.getInt("coinNum"));
			}
			if (obj.has("serverId")) {
				payParams.setServerId(obj.getString("serverId"));
			}
			if (obj.has("serverName")) {
				payParams.setServerName(obj.getString("serverName"));
			}
			if (obj.has("roleId")) {
				payParams.setRoleId(obj.getString("roleId"));
			}
			if (obj.has("roleName")) {
				payParams.setRoleName(obj.getString("roleName"));
			}
			if (obj.has("roleLevel")) {
				payParams.setRoleLevel(obj.getInt("roleLevel"));
			}
			if (obj.has("vip")) {
				payParams.setVip(obj.getString("vip"));
			}
			if (obj.has("union")) {
				payParams.setUnion(obj.getString("union"));
			}
			if (obj.has("extension")) {
				payParams.setExtension(obj.getString("extension"));
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}

		return payParams;
	}
	
	/**
	 * Nothing is checked before the order is placed, so even an empty PayParams from bad input
	 * goes to FDPay.
	 */
	public static void pay(String payData) {
		PayParams payParams = parsePayParams(payData);
		//load 支付界面
		FDPay.getInstance().orderAndPay(payParams);
	}
	
	public static void postGiftCode(String code) {
		FDUser.getInstance().postGiftCode(code);
	}
	
	public static void queryAntiAddiction() {
	}
	
	public static void realNameRegister() {
	}
	
	//各种回调  这次进程回调 不支持释放lua 函数
	public static void setCallback(int type, int function) {
		// A later call for the same type replaces the stored handle. A type outside 1 to 8 matches
		// no case and is ignored.
		Log.d("FDSDK", "type="+type);
		switch (type) {
		case TYPE_INIT:
			callback_init = function;
			break;
		case TYPE_LOGIN:
			callback_login = function;
			break;
		case TYPE_LOGOUT:
			callback_logout = function;
			break;
		case TYPE_SWITCH:
			callback_switch = function;
			break;
		case TYPE_PAY:
			callback_pay = function;
			break;
		case TYPE_DEFAULT_EXIT:
			callback_default_exit = function;
			break;
		case TYPE_RESULT:
			callback_result = function;
			break;
		case TYPE_SHARE:
			callback_share = function;
			break;
		}
	}
	
	/**
	 * Differs from shareToWechat only in the platform number; the title is taken from
	 * shareContent, and the image is a fixed resource path.
	 */
	public static void shareToFriend(String shareUrl, String shareContent) {
		ShareParams shareParams = new ShareParams();
		shareParams.setUrl(shareUrl);
		shareParams.setTitle(shareContent);
		shareParams.setPlatform(1);
		shareParams.setImgUrl("drawable/icon");
		FDShare.getInstance().share(shareParams);
	}
	
	public static void shareToWechat(String shareUrl, String shareContent) {
		ShareParams shareParams = new ShareParams();
		shareParams.setUrl(shareUrl);
		shareParams.setTitle(shareContent);
		shareParams.setPlatform(2);
		shareParams.setImgUrl("drawable/icon");
		FDShare.getInstance().share(shareParams);
	}
	
	public static void showAccountCenter() {
		FDUser.getInstance().showAccountCenter();
	}
	
	public static void submitExtraData(String data) {
		// When the SDK does not support an action, this method and the guarded calls in logout and
		// switchLogin do nothing and send no Lua callback.
		if (FDUser.getInstance().isSupport("submitExtraData")) {
			UserExtraData extraData = parseExtraData(data);
			FDUser.getInstance().submitExtraData(extraData);
		}         
	}
	
	public static void switchLogin() {
		if (FDUser.getInstance().isSupport("switchLogin")) {
			FDUser.getInstance().switchLogin();
		}
	}
}
