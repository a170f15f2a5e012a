/*
 * Handles the reply to one PostTimerTask upload. It clears uploading so later ticks can send
 * again, and it deletes the sent recentBeans only when the response body parses as OK, otherwise
 * leaving them for the next tick.
 */
package com.bririrex.sdk.storage;

import com.bririrex.game.SGFrameDataJson;
import com.bririrex.game.interf.SGHttpRequestDelegate;
import com.bririrex.sdk.net.SGResponseJson;

final class UploadCallback extends SGHttpRequestDelegate {
	final SGDataCenter dataCenter; 
	
	UploadCallback(SGDataCenter dataCenter) {
		this.dataCenter = dataCenter;
	}
	
	@Override
	public final void onComplete(SGResponseJson responseJson) {
		dataCenter.uploading = false;
		
		SGFrameDataJson frameDataJson = new SGFrameDataJson().init(responseJson.bodyString(), false);
		
		if (frameDataJson.isOK()) {
			SGDBDataCenter.delete(new SGDBHelper(dataCenter.mContext), dataCenter.recentBeans);
		}
	}
}
