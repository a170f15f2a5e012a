/*
 * Downloads one fixed byte range of a URL into a shared file using an HTTP Range request, writing
 * at the block's offset through its own RandomAccessFile. The fields read by the polling task are
 * volatile. On an IO error it waits ten seconds and resumes from the bytes already written. It
 * gives up after MAX_RETRY_TIMES failures in a row that bring no data.
 */
package org.cocos2dx.lua.download;

import android.util.Log;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.net.URL;
import java.net.URLConnection;

public class FileDownloadThread extends Thread {

	private static final String TAG = FileDownloadThread.class.getSimpleName();
	private static final int BUFFER_SIZE = 1024;
	
	private URL downloadUrl;//下载路径
	private File file;//保存文件地址
	private int blockSize;
	private int threadId;//线程ID
	private volatile boolean isCompleted = false;
	private volatile int downloadLength = 0;
	private volatile int retry = 0;
	
	public FileDownloadThread(URL downloadUrl, File file, int blocksize, int threadId){
		this.downloadUrl = downloadUrl;
		this.file = file;
		this.threadId = threadId;
		blockSize = blocksize;
	}
	
	@Override
	public void run() {
		BufferedInputStream bis = null;
		RandomAccessFile raf = null;
		
		while(!isCompleted && retry<Constants.MAX_RETRY_TIMES){
			try {
				URLConnection conn = downloadUrl.openConnection();
				conn.setAllowUserInteraction(true);
				//设置连接超时时间  
		        conn.setConnectTimeout(20000);
		        conn.setReadTimeout(20000);
				
				//分段请求网络连接,分段将文件保存到本地.  
	            //计算此线程负责下载的数据范围.  
				int startPos = blockSize * (threadId - 1) + downloadLength;
				int endPos = blockSize * threadId -1;
	            conn.setRequestProperty("Range", "bytes=" + startPos + "-"+ endPos);
				System.out.println(Thread.currentThread().getName() + "  bytes=" + startPos + "-" + endPos);
				
				byte[] buffer = new byte[BUFFER_SIZE];
				int length = 0;
				bis = new BufferedInputStream(conn.getInputStream());
				// Mode rwd writes content synchronously to the device. The threads share the file
				// but write disjoint ranges.
				raf = new RandomAccessFile(file, "rwd");
				raf.seek(startPos);
				
				while( (length = bis.read(buffer, 0, BUFFER_SIZE)) != -1){
					raf.write(buffer, 0, length);
					downloadLength += length;
					retry = 0;//retry置为第0次  
				}
				// Completion is set at end of stream without comparing downloadLength to
				// blockSize.
				isCompleted = true;
				Log.d(TAG, "thread " + threadId + " task has finished,all size:" + downloadLength);
			}catch (IOException e) {
				Log.d(TAG, "onException");
				e.printStackTrace();
				// retry rises only on failure, and the read loop resets it, so the cap counts
				// failures with no progress between them.
				retry++;
				try {
					Thread.sleep(10000);//重试间隔10秒
				}catch (InterruptedException e1) {
					e1.printStackTrace();
				}
			}finally{
				if(bis != null){
					try {
						bis.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
				
				if(raf != null){
					try {
						raf.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			}
		}
	}

	public boolean isCompleted(){
		return isCompleted;
	}
	public int getDownloadLength(){
		return downloadLength;
	}
	public int getRetry(){
		return retry;
	}
}
