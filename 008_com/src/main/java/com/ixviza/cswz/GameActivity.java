/*
 * Hosts the Cocos2d-x Lua game and passes each Android lifecycle event and activity result on to
 * the FDSDK singleton. It holds a screen wake lock only while the activity is in the foreground:
 * the lock is taken in onResume and dropped in onPause or onDestroy. onCreate connects the SDK to
 * the game by registering SDKListener, handing the activity to SDKApi (which initialises the SDK),
 * and then signalling onCreate to the SDK.
 */
package com.ixviza.cswz;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.PowerManager;

import com.firedg.sdk.FDSDK;
import com.ixviza.lib.DeviceInfo;

import org.cocos2dx.lua.AppActivity;

public class GameActivity extends AppActivity {
	
	private PowerManager.WakeLock wakeLock = null;
	
	/**
	 * The null check stops repeated onResume calls from stacking a second lock;
	 * SCREEN_DIM_WAKE_LOCK keeps the screen on, possibly dimmed, while the game runs.
	 */
	private void acquireWakeLock() {
		if (wakeLock == null) {
			PowerManager pm = (PowerManager) getSystemService(Context.POWER_SERVICE);
			wakeLock = pm.newWakeLock(PowerManager.SCREEN_DIM_WAKE_LOCK, this.getClass().getCanonicalName());
			wakeLock.acquire();
		}		
	}
	
	private void releaseWakeLock() {
		if (wakeLock != null && wakeLock.isHeld()) {
			wakeLock.release();
			// Clearing the field lets the next acquireWakeLock create a fresh lock.
			wakeLock = null;
		}		
	}
	
	/**
	 * 主线程回调
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// The SDK sees the result before the Cocos base class does.
		FDSDK.getInstance().onActivityResult(requestCode, resultCode, data);
	    super.onActivityResult(requestCode, resultCode, data);
	}
	
	/**
	 * 主线程回调
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		DeviceInfo.init(this);
		
		releaseWakeLock();
		
		super.onCreate(savedInstanceState);
		
		// 设置游戏SDK回调对象
	    FDSDK.getInstance().setSDKListener(new SDKListener(this));
	    // SDKApi为游戏自定义类
	    SDKApi.init(this);
		
		// 在主线程中初始化游戏SDK
	    FDSDK.getInstance().onCreate();		
	}
	
	/**
	 * 主线程回调
	 */
	public void onDestroy() {
		releaseWakeLock();
		
		FDSDK.getInstance().onDestroy();
	    super.onDestroy();
	}
	
	/**
	 * 主线程回调
	 */
	public void onNewIntent(Intent intent) {
	    FDSDK.getInstance().onNewIntent(intent);
	    super.onNewIntent(intent);
	}
	
	/**
	 * 主线程回调
	 */
	public void onPause() {
		releaseWakeLock();
		
		FDSDK.getInstance().onPause();
	    super.onPause();
	}
	
	/**
	 * 主线程回调
	 */
	public void onRestart() {
		FDSDK.getInstance().onRestart();
		super.onRestart();
	}
	
	/**
	 * 主线程回调
	 */
	public void onResume() {
		FDSDK.getInstance().onResume();
	    acquireWakeLock();
	    super.onResume();
	}
	
	/**
	 * 主线程回调
	 */
	public void onStart() {
		FDSDK.getInstance().onStart();
	    super.onStart();
	}
	
	/**
	 * 主线程回调
	 */
	public void onStop() {
		FDSDK.getInstance().onStop();
		super.onStop();
	}
		
}
