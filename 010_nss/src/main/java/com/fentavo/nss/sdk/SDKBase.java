package com.fentavo.nss.sdk;

import android.util.Log;

import com.fentavo.nss.AppActivity;

import org.cocos2dx.lib.Cocos2dxLuaJavaBridge;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Base of the channel adapters. The static callbacks run on the GL thread and hand each result to
 * the Lua function the script gave for it, as {"platform":..,"code":..,"data":..} (platform with
 * login only).
 */
public class SDKBase {
	private static final String TAG = "SDKBase";

	static int loginLuaFunction = 0;
	static int logoutLuaFunction = 0;
	static int payLuaFunction = 0;

	public AppActivity getActivity() {
		return (AppActivity) AppActivity.getContext();
	}

	public static void sdkLoginCallback(String platform, int code, String data) {
		toLua(loginLuaFunction, platform, code, data);
	}

	public static void sdkLogout(int code, String data) {
		toLua(logoutLuaFunction, null, code, data);
	}

	public static void sdkPayCallback(int code, String data) {
		toLua(payLuaFunction, null, code, data);
	}

	/** Keeps the script's new function for a result, releasing the one it replaces. */
	static int keep(int old, int luaFunction) {
		if (old != 0 && old != luaFunction) {
			Cocos2dxLuaJavaBridge.releaseLuaFunction(old);
		}
		return luaFunction;
	}

	private static void toLua(int luaFunction, String platform, int code, String data) {
		JSONObject result = new JSONObject();
		try {
			result.put("platform", platform);
			result.put("code", code);
			result.put("data", data);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		if (luaFunction == 0) {
			Log.w(TAG, "no script function for " + result);
			return;
		}
		Cocos2dxLuaJavaBridge.callLuaFunctionWithString(luaFunction, result.toString());
	}
}
