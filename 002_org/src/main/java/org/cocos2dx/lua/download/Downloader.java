/*
 * Downloads a file from a URL into a folder on external storage using several parallel ranged
 * requests. startDownloadApk takes the target name from the last URL segment and launches a
 * downloadTask thread. That thread reads the content length, splits it into equal blocks, starts
 * one FileDownloadThread per block, and polls them every half second, reporting the summed bytes
 * to the listener. The target path is kept in a static field so other code can read the latest
 * name.
 */
package org.cocos2dx.lua.download;

import android.annotation.SuppressLint;
import android.os.Environment;
import android.util.Log;

import java.io.File;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;

public class Downloader{
	private static final String TAG = Downloader.class.getSimpleName();
	
	private String mUrl = "";
	private int downloadedSize = 0;
	private int fileSize = 0;
	private int m_threadNum = 5;
	private static String downloadName = "";

	DownloadListener downloadListener = null;
	
	public Downloader(String url){
		this.mUrl = url;
	}
	
	public void setDownloadListener(DownloadListener listener,int threadNum){
		this.downloadListener = listener;
		this.m_threadNum = threadNum;
	}
	
	public static String getDownloadFilename()
	{
		return downloadName;
	}
	public void startDownloadApk(){
		final String url = mUrl;
		Log.d(TAG, "url:"+url);
		
		// When external storage is not mounted nothing happens, and no listener callback fires.
		if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {//sd卡可用
			String dowloadDir = Environment.getExternalStorageDirectory() + "/shinian/";
			File file = new File(dowloadDir);
			if(!file.exists())
				file.mkdirs();
			
			int fileNameStart = url.lastIndexOf("/");
			// Example: a URL ending in /files/game.apk is saved as game.apk in the shinian folder.
			String fileName = url.substring(fileNameStart+1);
			downloadName = dowloadDir + fileName;
			
			downloadTask task = new downloadTask(url, m_threadNum, downloadName);
			task.start();
        }
	}
	
	public class downloadTask extends Thread{
		
		private String urlStr;
		private int threadNum = 1;
		private String fileName;
		private int blockSize;
		
		public downloadTask(String urlStr, int threadNum, String fileName){
			this.urlStr = urlStr;
			this.threadNum = threadNum;
			this.fileName = fileName;
		}
		
		@SuppressLint("NewApi")
		@Override
		public void run() {
			FileDownloadThread[] threads = new FileDownloadThread[threadNum];
			try {
				URL url = new URL(urlStr);
				URLConnection conn = url.openConnection();
				fileSize = conn.getContentLength();
				if (conn instanceof HttpURLConnection)
					((HttpURLConnection) conn).disconnect();
				// A length that is not positive, such as an unknown or empty one, reports failure
				// code 0.
				if (fileSize > 0) {
					downloadListener.onStart(fileSize);
					
					//计算每条线程下载的数据长度  
					blockSize = (fileSize % threadNum)==0? (fileSize / threadNum) : (fileSize/threadNum)+1;
					Log.d(TAG, "fileSize:"+fileSize+"  blockSize:"+blockSize);
					File file = new File(fileName);
	
					for(int i=0;i<threads.length;i++){
						//循环开启下载支线程  
						threads[i] = new FileDownloadThread(url, file, blockSize, (i+1));
						threads[i].setName("Thread:"+i);
						threads[i].start();
					}
					
					boolean isfinished = false;
					while(!isfinished){
						isfinished = true;
						int totalSize = 0;
						
						for(int i=0;i<threads.length;i++){
							// One thread reaching the retry cap fails the whole download and ends
							// polling.
							if(threads[i].getRetry() >= Constants.MAX_RETRY_TIMES){
								isfinished = true;
								downloadListener.onFail(1);
								break;
							}
							
							totalSize += threads[i].getDownloadLength();
							if(!threads[i].isCompleted()){
								isfinished = false;
							}
						}
						downloadedSize = totalSize;
						// Success is reported only when the summed length equals fileSize exactly.
						if(downloadedSize > 0 && downloadedSize <fileSize)
							downloadListener.onProgress(downloadedSize);
						else if(downloadedSize > 0 && downloadedSize == fileSize){
							downloadListener.onSuccess(downloadName);
						}
						
						//休眠0.5秒
						Thread.sleep(500);
					}
				}else{
					downloadListener.onFail(0);
				}
	
			} catch (MalformedURLException e) {
				e.printStackTrace();
				downloadListener.onFail(1);
			} catch (IOException e) {
				e.printStackTrace();
				downloadListener.onFail(1);
			} catch (InterruptedException e) {
				e.printStackTrace();
				downloadListener.onFail(1);
			}
		}
	}
}
