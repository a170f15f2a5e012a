/*
 * Builds a snapshot of app and device data once, in the constructor. The platform, game, app and
 * ad-channel ids come from the DwUnionPlats singleton, the version from the package manager, and
 * the device details from Tools and Build.
 */
package com.telteria.entry;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;

import com.telteria.common.Config;
import com.telteria.common.Tools;
import com.telteria.plats.DwUnionPlats;

public class DwOnLine {
	
	public int dwPlatId = Config.dw_PlatId;
	public int dwGameId = 100101;
	
	public String dwAppId;
	public String dwADChannelId ="";

	public int dwAppVercode;
	public String dwAppVername;
	
	public String dwGUID;
	//设备信息

	public String dwUserId;
	public String dwOSVer;
	public String dwNetType;
	public String dwPhoneNo;
	public String dwPhoneModel;
	public String dwPhoneResolution;
	
	/**
	 * If getPackageInfo throws NameNotFoundException, every assignment after it is skipped, so the
	 * plat id keeps its Config value, the game id keeps 100101, the channel stays empty and the
	 * other fields stay null.
	 */
	public DwOnLine(Context mContext,String uid){
		try {
			PackageInfo packageInfo = mContext.getApplicationContext()
			.getPackageManager()
			.getPackageInfo(mContext.getPackageName(), 0);
			dwPlatId = DwUnionPlats.getInstance().dwGetPlatId();
			dwGameId = DwUnionPlats.getInstance().dwGetGameId();
			dwAppId = DwUnionPlats.getInstance().dwGetAppId();
			dwADChannelId = DwUnionPlats.getInstance().dwGetADChannelId();
			
			dwAppVercode = packageInfo.versionCode;
			dwAppVername = packageInfo.versionName;
			dwGUID = Tools.getGUID(mContext);
			dwUserId = uid;
			
			dwOSVer = Build.VERSION.RELEASE;
			
			int NetType = Tools.getConnectedTypeCode(mContext);
			String NetType_MCCandMNC = Tools.getMobileMCCandMNC(mContext);
			
			
			// Joins the int code and the MCC/MNC text as a string, e.g. code 1 and "X" give "1X".
			dwNetType = NetType+NetType_MCCandMNC;
			dwPhoneNo = "";
			dwPhoneModel = Build.MODEL;
			dwPhoneResolution = Tools.getScreenResolution(mContext);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
	}
}
