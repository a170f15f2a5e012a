/*
 * Gathers the SDK's shared constants in one place: the SDK version and platform ids, a name
 * prefix, the debug log tag, the keys used to store user info, and the log project codes.
 */
package com.telteria.common;

/**
 * Every field is static final with a constant value, so the compiler copies each value into
 * calling classes, and those classes must be rebuilt after a value changes.
 */
public class Config {
	
	
	/**
	 * sdk版本
	 */
	public static final int dw_SdkVer = 1031;
	
	
	/**
	 * Each user-info key below starts with this prefix, but the keys are written out as full
	 * literals rather than built from it.
	 */
	public static final String dw_PREFIX_STR = "dw_";
	
	public static final String dw_DebugLogName = "DwUnionPlats_DEBUG";
	
	
	/**
	 * 渠道平台Id
	 */
	public static final int dw_PlatId= 6037;
	
	/**
	 * 渠道标识
	 */
	public static final String dw_PlatName= "netease";
	
	
	/**
	 * 用户信息存储键
	 */
	public static final String dw_UserInfo_UId = "dw_uid";
	public static final String dw_UserInfo_UName = "dw_uname";
	public static final String dw_UserInfo_UNick = "dw_unick";
	public static final String dw_UserInfo_UPwd = "dw_upwd";
	public static final String dw_UserInfo_UTrackId = "dw_utrackid";
	public static final String dw_UserInfo_UIsFirstInstall = "dw_uinstall";
	public static final String dw_UserInfo_GuestId = "dw_guestid";
	public static final String dw_UserInfo_GuestName = "dw_guestname";
	public static final String dw_UserInfo_AccessToken = "dw_accessToken";
	public static final String dw_UserInfo_Aid = "dw_aid";
	
	
	
	/**
	 * 日志项目相关
	 */
	public static final String dw_log_project_code = "ma54";
	public static final String dw_log_project_source = "netease_p1";
	
	/**
	 * Holds a survey id kept apart from the two project codes above; nothing here links them.
	 */
	public static final String dw_log_SURVEYID = "unisdk_ma54";
	
}
