/*
 * Downloads one URL into mDownloadPath/mDownloadFileName on an AsyncTask worker thread, either
 * from scratch or by resuming a file already on disk with an HTTP Range request. doInBackground
 * picks the path: a missing file, or any file when mFullDownload is set because it is deleted
 * first, is written through a FileOutputStream, while an existing file is reopened with
 * RandomAccessFile and extended. The byte count of each chunk read is published and forwarded to
 * ResDownloadCallBack.onProgressUpdate, and the final result code reaches DownloadDone on the UI
 * thread. Cancellation is checked before any file work and after each chunk.
 */
package com.Na.Mileno;

import android.os.AsyncTask;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.URL;

public class DownloadTask extends AsyncTask<String, Integer, Integer>{
	private String mUrl;
	private String mDownloadPath;
	private String mDownloadFileName;
	private final ResDownloadCallBack mCallBack;
	private final boolean mFullDownload;
	/**
	 * Result codes from doInBackground, handed to DownloadDone; the initial 0 is never returned,
	 * since every exit path assigns one of these.
	 */
	public static final int DOWNLOAD_SUCESS = 1;
	public static final int DOWNLOAD_FAILED = 2;
	public static final int WRITE_FILE_FAILED = 3;
	public static final int URL_EMPTY = 4;
	public static final int CANCLEED = 5;
	public DownloadTask(final String url, final String downloadPath, final String filename, final ResDownloadCallBack callback, final boolean fullDownload)
	{
		mUrl = url;
		mCallBack = callback;
		mDownloadPath = downloadPath;
		mDownloadFileName = filename;
		mFullDownload = fullDownload;
	}
	/**
	 * Only calls super; AsyncTask runs this instead of onPostExecute for a cancelled task, so
	 * DownloadDone is not called then.
	 */
	@Override
	protected void onCancelled(Integer result) {
		super.onCancelled();
	}

	@Override
	protected void onPostExecute(Integer result) {
		super.onPostExecute(result);
		mCallBack.DownloadDone(result, mDownloadFileName);
		
		switch (result) {
		case DOWNLOAD_SUCESS:
			break;

		default:
			break;
		}
	}

	@Override
	protected void onProgressUpdate(Integer... values) {
		super.onProgressUpdate(values);
		// values[0] is the size of one chunk, at most 8192 bytes, not a running total; a receiver
		// that wants the bytes so far must add them up.
		mCallBack.onProgressUpdate(values[0]);
	}
	@Override
	protected Integer doInBackground(String... params) {
		Integer result = 0;

		if (mUrl == null)
		{
			result = URL_EMPTY;
			return result;
		}

		InputStream input = null;
	
		OutputStream output = null;
		
		RandomAccessFile raf = null;
		
		
		try {
			Log.d("com.Na.Mileno","url is:" + mUrl);
			
			URL url = new URL(mUrl);
			HttpURLConnection httpConnection = (HttpURLConnection)url.openConnection();
			// Connect and read each time out after 3000 ms; a stalled read throws and lands in the
			// catch as DOWNLOAD_FAILED.
			httpConnection.setConnectTimeout(3000);
			httpConnection.setReadTimeout(3000);

			if(isCancelled()){
				result = CANCLEED;
				return result;
			}
			// mkdir creates only the last level of mDownloadPath; the file's own parent, which is
			// deeper when the name holds separators, is created with mkdirs below.
			File file = new File(mDownloadPath);
			if (!file.exists()) {
				file.mkdir();
			}
			file = new File(mDownloadPath+File.separator+mDownloadFileName);
			if (mFullDownload && file.exists()) {
				file.delete();
				//download all
			}
			File parent = file.getParentFile();
			
			if (!parent.exists()) {
				parent.mkdirs();
			}
			if (!file.exists()) {
				//download all
				System.out.println("dowload all: "+ mDownloadFileName);
				file.createNewFile();
				
				output = new FileOutputStream(file);
				raf = null;
				
				httpConnection.connect();
				int totalLenght = httpConnection.getContentLength();
				input = httpConnection.getInputStream();
				
				byte[] buffer = new byte[8*1024];
				int count = 0;
				while ((count = input.read(buffer)) > 0) 
				{
					output.write(buffer, 0, count);
					//更新显示
					publishProgress(count);
					if (isCancelled()) {
						input.close();
						output.flush();
						output.close();
						result = CANCLEED;
						return result;
					}
				}
				output.flush();
			}
			else{
				long readedSize = file.length();
				raf = null;
				
				// Asks only for the bytes after those already saved: with 1000 bytes on disk the
				// header is "bytes=1000-", and a 206 reply's content length is the remaining
				// count, not the full size.
				httpConnection.setRequestProperty("Range", "bytes=" + readedSize + "-");
				httpConnection.connect();
				int totalLenght = httpConnection.getContentLength();
				input = httpConnection.getInputStream();
				System.out.println("dowload left: "+ mDownloadFileName + " size: "+ (totalLenght - readedSize));


				Log.d("com.Na.Mileno","readedSize: " + readedSize);
				Log.d("com.Na.Mileno","totalLength: " + totalLenght);
				// A length of 0 is treated as already complete, and nothing is read or written. An
				// unknown length (-1, a chunked reply) is read to the end of the stream.
				if (totalLenght == 0) {
					return DOWNLOAD_SUCESS;
				}
				else {
					if (totalLenght < 0) {
						System.out.println("totalLength < 0");
					}
					System.out.println("readedSize < totalLength ");
					// A 200 reply ignored the range and sends the whole file, so it is written from
					// the start. Otherwise "rw" keeps the bytes already on disk, and seeking to their
					// end appends the rest, where a FileOutputStream would truncate.
					if (httpConnection.getResponseCode() == HttpURLConnection.HTTP_OK) {
						readedSize = 0;
					}
					raf = new RandomAccessFile(file, "rw");
					// With a 206 reply this keeps the saved length unchanged; after a 200 reply it
					// cuts the file to 0 so the full body replaces the old content.
					raf.setLength(readedSize);
					//指定从文件的某处开始写数据
					raf.seek(readedSize);
				}
				
				byte[] buffer = new byte[8*1024];
				int count = 0;
				while ((count = input.read(buffer)) > 0) 
				{
					if(raf != null)
					{
						raf.write(buffer, 0, count);
					}
					//更新显示

					publishProgress(count);
					if (isCancelled()) {
						input.close();

						if(raf != null)
						{
							raf.close();
						}
						
						result = CANCLEED;
						return result;
					}
				}
			}
			
			//操作完毕，返回给后台
			result = DOWNLOAD_SUCESS;		

		} 
		catch (Exception e) 
		{

			Log.w("com.Na.Mileno", e);
			Logger.getInstance().LogError("download exception: " + e.getMessage());
			Logger.getInstance().LogError("download exception StackTrace: " + e.getStackTrace().toString());
			result = DOWNLOAD_FAILED;
		}
		finally
		{
			//关闭流
			try 
			{
				if(input != null)
				{
					input.close();
				}
				
				if(output != null)
				{
					output.close();
				}
				
				if(raf != null)
				{
					raf.close();
				}
			} 
			catch (Exception e) 
			{
	
				Logger.getInstance().LogError("download close stream failed exception: " + e.getMessage());
				Logger.getInstance().LogError("download close stream failed exception StackTrace: " + e.getStackTrace().toString());
				// A return in finally replaces any earlier return value, so a failure while
				// closing turns even a success or a cancel into WRITE_FILE_FAILED.
				return WRITE_FILE_FAILED;
			}
		}
		
		return result;
	}
	
	/**
	 *  获取服务器文件的长度
	 */
	private long GetLength()
	{
		// Sends a HEAD request and returns the Content-Length only for a 200 reply; any other
		// status or an exception gives 0, and a reply without a length gives -1.
		long length = 0;
		try { 
			URL url = new URL(mUrl);
			HttpURLConnection httpConnection = (HttpURLConnection)url.openConnection();
			httpConnection.setConnectTimeout(3000);
			httpConnection.setReadTimeout(3000);
			httpConnection.setRequestMethod("HEAD");
			httpConnection.connect();
			
			if (httpConnection.getResponseCode() == HttpURLConnection.HTTP_OK) {
				length = httpConnection.getContentLength();
			}
			else {
				Log.w("com.Na.Mileno", "getlength responsecode: " + httpConnection.getResponseCode());
			}
		}
		catch (Exception e) {
			Log.e("com.Na.Mileno", "getlenght exception " + e);
			e.printStackTrace();
		}

			return length; 
	}
}
