/*
 * Runs downloads requested through start intents and republishes their events as broadcasts. A
 * "start" intent builds a Downloader with the given URL and thread count. Its listener updates the
 * shared progress and flag fields and sends the ACTION_* broadcasts that DownloadReceiver handles.
 * The static instance lets other code poll progress and flag while the service lives, and a "stop"
 * intent stops the service and clears that instance.
 */
package org.cocos2dx.lua.download;

import android.annotation.SuppressLint;
import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.util.Log;

public class DownloadService extends Service {
	
	private static final String TAG = DownloadService.class.getSimpleName();
	private int progress = 0;
	private int flag = Constants.FLAG_INIT; //0不在下载 1正在下载   2下载完成
	private static DownloadService instance = null;
	
	public int getProgress(){
		return this.progress;
	}
	
	public int getFlag(){
		return this.flag;
	}
	
	public static DownloadService getInstance(){
		return instance;
	}
    
	@SuppressLint("NewApi")
	private DownloadListener downListener = new DownloadListener() {
    	// One Intent is reused for every broadcast, so extras from earlier events stay attached
    	// when the action changes.
    	int fileSize = 0;
    	Intent intent = new Intent();
		
		@Override
		public void onSuccess(String filename) {
			progress = 100;
			intent.setAction(Constants.ACTION_DOWNLOAD_SUCCESS);
			intent.putExtra("progress", progress);
			intent.putExtra("filename", filename);
			sendBroadcast(intent);
			
			flag = Constants.FLAG_FINISHED;
		}
		
		@Override
		public void onStart(int fileByteSize) {
			fileSize = fileByteSize;
			flag = Constants.FLAG_DOWNLOADING;
		}
		
		@Override
		public void onProgress(int receivedBytes) {
			// Progress is broadcast only in the downloading state, so ticks that arrive after
			// success or failure are dropped.
			if(flag == Constants.FLAG_DOWNLOADING){
				// Percentage from bytes: 250000 of 1000000 received gives 0.25 * 100 = 25.
				progress = (int) ((float)receivedBytes/(float)fileSize * 100.00f);
				intent.setAction(Constants.ACTION_DOWNLOAD_PROGRESS);
				intent.putExtra("progress", progress);
				sendBroadcast(intent);
			}
		}
		
		@Override
		public void onFail(int code) {
			Log.d(TAG , "onFail:" + code);
			intent.setAction(Constants.ACTION_DOWNLOAD_FAIL);
			intent.putExtra("code", code);
			sendBroadcast(intent);
			
			flag = Constants.FLAG_INIT;
		}
	};
			
	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
	
	@Override
	public void onCreate() {
		Log.d(TAG , "DownloadService:onCreate");
		instance = this;
		this.flag = Constants.FLAG_INIT;
		super.onCreate();
	}
	
	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		Log.d(TAG, "onStartCommand");
		if(intent == null){//粘性服务被系统重启时intent为null
			return super.onStartCommand(intent, flags, startId);
		}
		// The intent must carry a "flag" extra of "start" or "stop". Any other value does nothing
		// except return the default start mode.
		String msg = intent.getExtras().getString("flag");
		if(msg.equals("start")){
			String url = intent.getExtras().getString("url");
			int threadNum = intent.getExtras().getInt("num");
			Downloader dl = new Downloader(url);
			dl.setDownloadListener(downListener,threadNum);
			dl.startDownloadApk();
			this.flag = Constants.FLAG_DOWNLOADING;
		}else if(msg.equals("stop")){
			stopSelf();
			instance = null;
		}
		
		return super.onStartCommand(intent, flags, startId);
	}
	
	@Override
	public void onDestroy() {
		Log.d(TAG, "onDestroy");
		super.onDestroy();
	}

}
