/*
 * Cocos2dx activity that calls SDKInit.init once its own onCreate has run. It then passes each
 * lifecycle callback, new intent, activity result, saved state and configuration change on to the
 * SDKInterface from SDKHelper.getSDK(), each after the super call. getSDK returns whatever
 * SDKHelper.init last stored, so a channel must be stored by then.
 */
package com.fentavo.nss;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

import com.fentavo.nss.sdk.SDKHelper;
import com.fentavo.nss.sdk.SDKInit;

import org.cocos2dx.lib.Cocos2dxActivity;

/**
 * The game's start: the cocos2dx activity, which sets up the channel SDK and passes its lifecycle
 * on to it.
 */
public class AppActivity extends Cocos2dxActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Runs after super.onCreate, so the cocos2dx setup is complete when the channel starts.
		SDKInit.init();
	}

	@Override
	protected void onResume() {
		super.onResume();
		SDKHelper.getSDK().onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
		SDKHelper.getSDK().onPause();
	}

	@Override
	protected void onStop() {
		super.onStop();
		SDKHelper.getSDK().onStop();
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		SDKHelper.getSDK().onRestart();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		SDKHelper.getSDK().onDestroy();
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		SDKHelper.getSDK().onNewIntent(intent);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		SDKHelper.getSDK().onActivityResult(requestCode, resultCode, data);
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		SDKHelper.getSDK().onSaveInstanceState(outState);
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		SDKHelper.getSDK().onConfigurationChanged(newConfig);
	}
}
