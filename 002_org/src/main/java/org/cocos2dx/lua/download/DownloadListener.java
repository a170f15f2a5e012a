/*
 * Callbacks for download start with its size, progress, success with the file name, and failure
 * with a code.
 */
package org.cocos2dx.lua.download;

public interface DownloadListener {

	public void onStart(int fileSize);
	public void onProgress(int progress);
	public void onSuccess(String filename);
	public void onFail(int code);
}
