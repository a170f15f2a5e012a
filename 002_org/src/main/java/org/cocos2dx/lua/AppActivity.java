/*
 * Lets Lua script start and stop an update download through DownloadService, and reports progress,
 * success and failure back to one Lua function. onCreate stores the activity in a static field and
 * registers a DownloadReceiver for the three download actions; the static script-facing methods
 * use that field, so they need onCreate to have run. Each onProgress, onSuccess and onFail call
 * builds a small JSON object and passes it, on the GL thread, to the function id saved by the last
 * startDownload. onSuccess then opens the file in the package installer.
 */
package org.cocos2dx.lua;

import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;

import java.io.File;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxLuaJavaBridge;
import org.cocos2dx.lua.download.Constants;
import org.cocos2dx.lua.download.DownloadReceiver;
import org.cocos2dx.lua.download.DownloadService;
import org.json.JSONException;
import org.json.JSONObject;

public class AppActivity extends Cocos2dxActivity {
	
	private static final String TAG = AppActivity.class.getSimpleName();
	
	/**
	 * Null until onCreate; startDownload and stopDownload dereference it.
	 */
	private static AppActivity instance = null;
	private static int downloadFunId = -1;//脚本的下载回调
	
	private DownloadReceiver downloadReceiver = null;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		instance = this;
		
		downloadReceiver = new DownloadReceiver();
		IntentFilter filter = new IntentFilter();
		filter.addAction(Constants.ACTION_DOWNLOAD_PROGRESS);
		filter.addAction(Constants.ACTION_DOWNLOAD_SUCCESS);
		filter.addAction(Constants.ACTION_DOWNLOAD_FAIL);
		registerReceiver(downloadReceiver, filter);
	}
	
	@Override
	protected void onDestroy() {
		// Matches the registerReceiver in onCreate.
		unregisterReceiver(downloadReceiver);
		super.onDestroy();
	}
	
	//脚本调用：开始下载更新包, 结果回调到funId
	public static void startDownload(String url, int threadNum, int funId) {
		// Only the latest funId is kept; a later call redirects all further callbacks to the new
		// function.
		downloadFunId = funId;
		Intent intent = new Intent(instance, DownloadService.class);
		intent.putExtra("flag", "start");
		intent.putExtra("url", url);
		intent.putExtra("num", threadNum);
		instance.startService(intent);
	}
	
	//脚本调用：停止下载
	public static void stopDownload() {
		Intent intent = new Intent(instance, DownloadService.class);
		intent.putExtra("flag", "stop");
		instance.startService(intent);
	}
	
	public void onProgress(int progress) {
		Log.d(TAG, "onProgress:" + progress);
		callLua("progress", "progress", progress);
	}
	
	public void onSuccess(String file) {
		Log.d(TAG, "onSuccess:" + file);
		callLua("success", "file", file);
		
		//安装更新包
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setDataAndType(Uri.fromFile(new File(file)), "application/vnd.android.package-archive");
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		startActivity(intent);
	}
	
	public void onFail() {
		Log.d(TAG, "onFail");
		callLua("fail", null, null);
	}
	
	private void callLua(String state, String key, Object value) {
		// -1 means no script has started a download yet, so nothing is sent.
		if (downloadFunId == -1) {
			return;
		}
		JSONObject obj = new JSONObject();
		try {
			obj.put("state", state);
			// A null key gives a state-only object, e.g. onFail sends {"state":"fail"}, while
			// onProgress(100) sends {"state":"progress","progress":100}.
			if (key != null) {
				obj.put(key, value);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		final LuajObject luaj = new LuajObject();
		luaj.setFunId(downloadFunId);
		luaj.setData(obj.toString());
		// The bridge call is posted to the GL thread; luaj is final so the Runnable can capture
		// it.
		runOnGLThread(new Runnable() {
			@Override
			public void run() {
				Cocos2dxLuaJavaBridge.callLuaFunctionWithString(luaj.getFunId(), luaj.getData());
			}
		});
	}
}
