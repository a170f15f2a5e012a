/*
 * Passes Unity's calls on to the FusionSDK singleton. initCreate hands it the activity and a
 * FusionSdkListener. Calls that need single fields read them from the JSON through parse, while
 * pay and submitGameRoleInfo pass the text on unchanged and logout and exit ignore theirs.
 */
package com.oblelio.F1;

import android.app.Activity;

import com.oblelio.fusionsdk.FusionSDK;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Static calls from Unity_Android_plugins to the fusion SDK. Arguments come as JSON text.
 */
public class FusionSdkUtils {

	public static void initCreate(Activity activity){
		FusionSDK.getInstance().onCreate(activity, new FusionSdkListener());
	}

	public static void initSDK(){
		FusionSDK.getInstance().init();
	}

	public static void login(String strJsonArgs){
		// optString yields "" when platform_name is absent, so the SDK gets an empty platform
		// instead of an exception.
		FusionSDK.getInstance().login(parse(strJsonArgs).optString("platform_name"));
	}

	public static void logout(String strJsonArgs){
		FusionSDK.getInstance().logout();
	}

	public static void showFloatView(String strJsonArgs){
		// A missing is_show reads as false.
		FusionSDK.getInstance().showFloatView(parse(strJsonArgs).optBoolean("is_show"));
	}

	public static void pay(Activity activity, String strJsonArgs){
		FusionSDK.getInstance().pay(activity, strJsonArgs);
	}

	public static void submitGameRoleInfo(String strJsonArgs){
		FusionSDK.getInstance().submitGameRoleInfo(strJsonArgs);
	}

	public static void exit(String strJsonArgs){
		FusionSDK.getInstance().exit();
	}

	/**
	 * Bad JSON prints its stack trace and yields an empty object, so the opt reads above fall back
	 * to their defaults rather than throw.
	 */
	private static JSONObject parse(String strJsonArgs){
		try {
			return new JSONObject(strJsonArgs);
		} catch (JSONException e) {
			e.printStackTrace();
			return new JSONObject();
		}
	}
}
