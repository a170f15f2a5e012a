/*
 * Turns download broadcasts into calls on the receiving AppActivity: a progress update, a success
 * toast followed by final progress and the file name, or a failure toast and a fail call. The
 * context passed in must be an AppActivity, because each branch casts it.
 */
package org.cocos2dx.lua.download;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.widget.Toast;

import org.cocos2dx.lua.AppActivity;

public class DownloadReceiver extends BroadcastReceiver {
	
	private static final String TAG = DownloadReceiver.class.getSimpleName();
	
	@Override
    public void onReceive(Context context, Intent intent) {
		Log.d(TAG , "onReceive");
		
		String action = intent.getAction();
		// The progress extra is a percentage from 0 to 100, computed by DownloadService's
		// listener.
		if(action.equals(Constants.ACTION_DOWNLOAD_PROGRESS)){
			int pro = intent.getExtras().getInt("progress");
			Log.d(TAG, "progress:"+pro);
			((AppActivity)context).onProgress(pro);
		}else if(action.equals(Constants.ACTION_DOWNLOAD_SUCCESS)){
			Toast.makeText(AppActivity.getContext(), "下载成功", Toast.LENGTH_SHORT).show();
			int pro = intent.getExtras().getInt("progress");
			((AppActivity)context).onProgress(pro);
			String filename = intent.getExtras().getString("filename");
			((AppActivity)context).onSuccess(filename);
		}else if(action.equals(Constants.ACTION_DOWNLOAD_FAIL)){
			Toast.makeText(AppActivity.getContext(), "下载失败", Toast.LENGTH_SHORT).show();
			int code = intent.getExtras().getInt("code");
			// Code 0 comes from Downloader when the content length is not positive, and code 1
			// comes from transfer errors or exhausted retries.
			if(code == 0)
				Log.d(TAG, "下载失败，无法获取更新包大小");
			else
				Log.d(TAG, "下载失败，请稍后重试");
			
			((AppActivity)context).onFail();
		}
	}
}
