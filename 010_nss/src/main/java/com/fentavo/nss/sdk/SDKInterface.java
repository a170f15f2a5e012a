/*
 * Declares what one channel adapter must provide: session calls, a pay call and three collect
 * calls that take JSON data, the device id and the channel, and the onX methods. Those share the
 * names and parameters of Activity callbacks, so the host activity can forward each one as it
 * arrives.
 */
package com.fentavo.nss.sdk;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

import org.json.JSONObject;

/**
 * What a channel adapter offers the game: sign-in, pay, exit, data collection and the activity's
 * lifecycle.
 */
public interface SDKInterface {
	void init();

	String getPlatform();

	void payDataCollect(JSONObject payData);

	void createRoleCollect(JSONObject roleData);

	void roleUpdateCollect(JSONObject roleData);

	void login();

	void loginSave(JSONObject payData);

	void userCenter();

	boolean exit();

	boolean isLogin();

	void logout();

	void login(String str);

	void pay(JSONObject payData);

	String getDeviceId();

	void setChannel(String param);

	void onDestroy();

	void onResume();

	void onPause();

	void onStop();

	void onRestart();

	void onNewIntent(Intent intent);

	void onActivityResult(int requestCode, int resultCode, Intent data);

	void onSaveInstanceState(Bundle outState);

	void onConfigurationChanged(Configuration newConfig);
}
