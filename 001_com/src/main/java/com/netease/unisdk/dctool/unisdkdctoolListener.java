package com.netease.unisdk.dctool;

/**
 * Told of a new upload ID, on the UI thread.
 */
public interface unisdkdctoolListener
{
	void onUploadID(String id);
}
