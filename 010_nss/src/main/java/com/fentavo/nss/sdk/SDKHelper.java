package com.fentavo.nss.sdk;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The channel calls the Lua script makes (static, by name through the Lua bridge). Each call that
 * has a result takes the Lua function that receives it.
 */
public class SDKHelper {
	private static SDKInterface sdk;

	public static void init(SDKInterface channel) {
		sdk = channel;
		sdk.init();
	}

	public static SDKInterface getSDK() {
		return sdk;
	}

	public static void login(int luaFunction) {
		SDKBase.loginLuaFunction = SDKBase.keep(SDKBase.loginLuaFunction, luaFunction);
		sdk.login();
	}

	public static void logout(int luaFunction) {
		SDKBase.logoutLuaFunction = SDKBase.keep(SDKBase.logoutLuaFunction, luaFunction);
		sdk.logout();
	}

	public static void pay(String payData, int luaFunction) throws JSONException {
		SDKBase.payLuaFunction = SDKBase.keep(SDKBase.payLuaFunction, luaFunction);
		sdk.pay(new JSONObject(payData));
	}

	public static boolean exit() {
		return sdk.exit();
	}
}
