package com.telteria.plats;

import com.telteria.entry.DwAppInfo;

/**
 * Holds the app info the game gives at start; the records (DwOnLine) read the ids from here.
 * Before dwSetAppInfo the ids are those of an empty DwAppInfo (0 and null).
 */
public class DwUnionPlats {
	
	private static DwUnionPlats instance;
	
	private DwAppInfo mAppInfo = new DwAppInfo();
	
	public static synchronized DwUnionPlats getInstance() {
		if (instance == null) {
			instance = new DwUnionPlats();
		}
		return instance;
	}
	
	public void dwSetAppInfo(DwAppInfo appInfo) {
		mAppInfo = appInfo;
	}
	
	public int dwGetPlatId() {
		return mAppInfo.dwPlatId;
	}
	
	public int dwGetGameId() {
		return mAppInfo.dwGameId;
	}
	
	public String dwGetAppId() {
		return mAppInfo.dwAppId;
	}
	
	public String dwGetADChannelId() {
		return mAppInfo.dwADChannelId;
	}
}
