package com.lanbevex.jyjh;

import android.util.Log;

import com.unity3d.player.UnityPlayerNativeActivity;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Unity activity shared by the channels. Unity calls the public methods below by name on
 * UnityPlayer.currentActivity; a channel's activity overrides them to reach its SDK. The role
 * fields hold what Unity last sent: UpdatePlayerInfo and CreateRole send a JSON object keyed by
 * the field names (each key present replaces that field), UpdateLevel the new level.
 */
public class CommonActivityWithJPush extends UnityPlayerNativeActivity {
	public static final String TAG = "Unity_Android";

	protected String zoneId;
	protected String zoneName;
	protected String roleName;
	protected String partyName;
	protected String vip;
	protected String roleLevel;
	protected String roleCTime;

	public void Print(String msg) {
		Log.i(TAG, msg);
	}

	public void Login() {
		Print("Login");
	}

	public void Pay(String payInfo) {
		Print("Pay " + payInfo);
	}

	public void LoginOut() {
		Print("LoginOut");
	}

	public void Exit() {
		Print("Exit");
	}

	public void UpdatePlayerInfo(String playerInfo) {
		Print("UpdatePlayerInfo " + playerInfo);
		readRole(playerInfo);
	}

	public void UpdateLevel(int level) {
		Print("UpdateLevel " + level);
		roleLevel = String.valueOf(level);
	}

	public void CreateRole(String roleData) {
		Print("CreateRole " + roleData);
		readRole(roleData);
	}

	private void readRole(String json) {
		try {
			JSONObject role = new JSONObject(json);
			zoneId = role.optString("zoneId", zoneId);
			zoneName = role.optString("zoneName", zoneName);
			roleName = role.optString("roleName", roleName);
			partyName = role.optString("partyName", partyName);
			vip = role.optString("vip", vip);
			roleLevel = role.optString("roleLevel", roleLevel);
			roleCTime = role.optString("roleCTime", roleCTime);
		} catch (JSONException e) {
			Print("bad role data " + json + ": " + e.getMessage());
		}
	}
}
