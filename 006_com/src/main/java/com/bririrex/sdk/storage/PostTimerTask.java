/*
 * Runs one tick of SGDataCenter's upload timer. It reads up to batchSize stored records and posts
 * their info strings as a JSON array in the data field to the configured upload URL, leaving
 * deletion to UploadCallback.
 */
package com.bririrex.sdk.storage;

import android.os.Bundle;

import com.bririrex.game.config.SGConfig;
import com.bririrex.sdk.model.DCBean;
import com.bririrex.sdk.net.SGHttpClient;

import java.util.TimerTask;

import org.json.JSONArray;

final class PostTimerTask extends TimerTask {
	final SGDataCenter dataCenter;
	PostTimerTask(SGDataCenter dataCenter) {
		this.dataCenter = dataCenter;
	}
	@Override
	public final void run() {
		if (null == dataCenter.mContext) {
			throw new RuntimeException("MEDBDataCenter has not been inited,Context is null");
		}
		
		// The uploading flag stays set until UploadCallback clears it, so a tick does nothing
		// while an upload is pending. recentBeans keeps the sent rows for that callback to delete.
		if (dataCenter.uploading) {
			return;
		}
		
		dataCenter.recentBeans = SGDBDataCenter.queryRecent(new SGDBHelper(dataCenter.mContext), dataCenter.batchSize);
		if (dataCenter.recentBeans == null || dataCenter.recentBeans.length == 0) {
			return;
		}
		
		dataCenter.uploading = true;
		JSONArray jsonArray = new JSONArray();
		for (DCBean data : dataCenter.recentBeans) {
			jsonArray.put(data.getInfo());
		}
		
		Bundle post = new Bundle();
		post.putString("data", jsonArray.toString());
		
		new SGHttpClient().postAsync(SGConfig.instance().getUploadLogURL(), post, new UploadCallback(dataCenter));
	}
}
