/*
 * Shared constants for the download code: state flags, the retry cap, broadcast action names and a
 * progress format string.
 */
package org.cocos2dx.lua.download;

public interface Constants {

	public static final int FLAG_INIT = 0;
	public static final int FLAG_DOWNLOADING = 1;
	public static final int FLAG_FINISHED = 2;
	/**
	 * Per-thread retry limit, which Downloader also treats as failure of the whole download.
	 */
	public static final int MAX_RETRY_TIMES = 5;
	
	public static final String ACTION_DOWNLOAD_PROGRESS = "com_pelvavik_fm_uc_action_download_progress";
	public static final String ACTION_DOWNLOAD_SUCCESS = "com_pelvavik_fm_uc_action_download_success";
	public static final String ACTION_DOWNLOAD_FAIL = "com_pelvavik_fm_uc_action_download_fail";

	public static final String PROGRESS_TEXT = "下载进度 ：%s%%";
}
