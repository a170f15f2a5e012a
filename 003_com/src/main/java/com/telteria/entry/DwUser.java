/*
 * Mutable bean for one user's session, names, device and channel data. Each value is held as a
 * String behind a plain getter and setter, with no validation or coupling between fields.
 */
package com.telteria.entry;

public class DwUser {
	/**
	 * 合作用户帐号
	 */
	private String dwUserId;
	/**
	 * 会话ID
	 */
	private String dwSessionId;
	/**
	 * 用户名
	 */
	private String dwUserName;
	
	/**
	 * 游客名
	 */
	private String dwGuestName;
	/**
	 * 该SDK的版本号
	 */
	private String dwSdkVersion;
	/**
	 * 设备唯一识别码
	 */
	private String dwUdId;
	/**
	 * 平台
	 */
	private String dwPlatform;

	/**
	 * 设备ID
	 */
	private String dwDeviceId;
	/**
	 * 登录渠道类型
	 */
	private String dwLoginChannel;
	/**
	 * 推广渠道
	 */
	private String dwAppChannel;
	/**
	 * 时间戳
	 */
	private String dwTimeStamp="0";
	/**
	 * cpid
	 */
	private String dwCpid="0";
	/**
	 * 渠道用户id
	 */
	private String dwChannel_Userid="0";
	
	public String getDwGuestName() {
		return dwGuestName;
	}
	/**
	 * The cpid, timestamp and channel user id start as the text "0" rather than null, so readers
	 * get "0" until a setter runs. The other fields start as null.
	 */
	public String getDwCpid() {
		return dwCpid;
	}
	public void setDwCpid(String dwCpid) {
		this.dwCpid = dwCpid;
	}
	public String getDwChannel_Userid() {
		return dwChannel_Userid;
	}
	public String getDwTimeStamp() {
		return dwTimeStamp;
	}
	public void setDwTimeStamp(String dwTimeStamp) {
		this.dwTimeStamp = dwTimeStamp;
	}
	/**
	 * Accepts null, which replaces the "0" default.
	 */
	public void setDwChannel_Userid(String dwChannel_Userid) {
		this.dwChannel_Userid = dwChannel_Userid;
	}
	public void setDwGuestName(String dwGuestName) {
		this.dwGuestName = dwGuestName;
	}
	public String getDwSessionId() {
		return dwSessionId;
	}
	public void setDwSessionId(String dwSessionId) {
		this.dwSessionId = dwSessionId;
	}
	/**
	 * Stored as a String while Config.dw_SdkVer is an int, so a caller storing that constant must
	 * convert it, e.g. 1031 to "1031".
	 */
	public String getDwSdkVersion() {
		return dwSdkVersion;
	}
	public void setDwSdkVersion(String dwSdkVersion) {
		this.dwSdkVersion = dwSdkVersion;
	}
	public String getDwUdId() {
		return dwUdId;
	}
	public void setDwUdId(String dwUdId) {
		this.dwUdId = dwUdId;
	}
	public String getDwPlatform() {
		return dwPlatform;
	}
	public void setDwPlatform(String dwPlatform) {
		this.dwPlatform = dwPlatform;
	}
	public String getDwDeviceId() {
		return dwDeviceId;
	}
	public void setDwDeviceId(String dwDeviceId) {
		this.dwDeviceId = dwDeviceId;
	}
	public String getDwLoginChannel() {
		return dwLoginChannel;
	}
	public void setDwLoginChannel(String dwLoginChannel) {
		this.dwLoginChannel = dwLoginChannel;
	}
	public String getDwAppChannel() {
		return dwAppChannel;
	}
	public void setDwAppChannel(String dwAppChannel) {
		this.dwAppChannel = dwAppChannel;
	}
	/**
	 * The same String type as the user ids in DwOrder and DwOnLine, so values copy between them
	 * without conversion.
	 */
	public String getDwUserId() {
		return dwUserId;
	}
	public void setDwUserId(String dwUserId) {
		this.dwUserId = dwUserId;
	}
	public String getDwUserName() {
		return dwUserName;
	}
	public void setDwUserName(String dwUserName) {
		this.dwUserName = dwUserName;
	}
}
