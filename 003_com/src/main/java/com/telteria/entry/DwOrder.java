/*
 * Mutable bean for one payment order. Each private field has one plain getter and one setter, with
 * no validation, copying or derived values. Callers fill in product, price, role, channel and user
 * data and read them back in any order. A field that was never set reads as null for strings and 0
 * for numbers.
 */
package com.telteria.entry;

public class DwOrder {
	
	/** 外部订单号 */
	private String dwOutTradeNo;
	/**
	 * 备注
	 */
	private String dwNote;
	/**
	 * 剩余游戏币数量
	 */
	private int dwPointsRemain;
	/**
	 * 剩余可用游戏币数量
	 */
	private int dwFreePointsRemain;
	/**
	 * 角色等级
	 */
	private int dwRoleLevel;
	/**
	 * 角色VIP等级
	 */
	private int dwRoleVipLevel;
	
	
	/**
	 * 游戏大区
	 */
	private String dwGameAid;
	

	/** 商户订单号 */
	private String dwServerOrder;
	/** 提交时间 */
	private String dwSubmitTime;
	/** 商户自定义参数 */
	private String dwEtc;

	private String dwExtended;
	/**
	 * Kept as a String, which matches the String type of DwAppInfo.dwJfGameId, so no conversion is
	 * needed between them.
	 */
	private String dwJfGameId;
	private String dwGameZone;
	/** 支付渠道 */
	private String dwPayChannel;
	/** 推广渠道 */
	private String dwAppChannel;
	/** 平台 */
	private String dwPlatform;
	/** 设备唯一识别码 */
	private String dwUdId;
	/** 角色Id */
	private int dwRoleId;
	/** 产品ID */
	private String dwProductId;
	/** 商品名 */
	private String dwProductName;
	/** 金额 */
	private int dwAmount;
	/** 价格 */
	private long dwPrice;
	/** 角色名 */
	private String dwRoleName;
	/** 兑换比率 */
	private int dwExchangeRate;
	/**
	 * The explicit 0 is the same as the int default, so an order built without setDwPlatId reports
	 * 0, not Config.dw_PlatId.
	 */
	private int dwPlatId = 0;
	/**
	 * Likewise 0, unlike DwOnLine, which starts its game id at 100101.
	 */
	private int dwGameId = 0;
	/** 支付方式 */
	private int dwPayType;
	
	/**
	 * These flags are strings, not booleans, so their value is whatever text the caller stores.
	 */
	private String dwFirstPay;
	private String dwGetItem;
	private int dwPoints;
	private String dwAccessKey;
	private String dwUserName;
	private String dwCtype;
	/**
	 * 赠送的游戏币
	 */
	private int dwFreePoints;
	private String dwPayUrl;
	
	/**
	 * Unlike DwOnLine, nothing here fills this from Build.MODEL, so the caller must copy it in.
	 */
	private String dwPhoneModel;
	/**
	 * The user id is a String, as in DwUser and DwOnLine, while dwRoleId is an int.
	 */
	private String dwUserId;
	
	public String getDwGameAid() {
		return dwGameAid;
	}
	public void setDwGameAid(String dwGameAid) {
		this.dwGameAid = dwGameAid;
	}
	
	

	public int getDwNum() {
		return dwNum;
	}
	public String getDwEtc() {
		return dwEtc;
	}
	public void setDwEtc(String dwEtc) {
		this.dwEtc = dwEtc;
	}
	public void setDwNum(int dwNum) {
		this.dwNum = dwNum;
	}
	

	/**
	 * Declared after its accessors, which Java allows; field order has no effect on behavior.
	 */
	private int dwNum;
	
	/**
	 * Submit time is kept as text, so its format is set by whoever calls the setter.
	 */
	public String getDwSubmitTime() {
		return dwSubmitTime;
	}

	
	public String getDwPayUrl() {
		return dwPayUrl;
	}
	public void setDwPayUrl(String dwPayUrl) {
		this.dwPayUrl = dwPayUrl;
	}
	public void setDwSubmitTime(String dwSubmitTime) {
		this.dwSubmitTime = dwSubmitTime;
	}
	public String getDwServerOrder() {
		return dwServerOrder;
	}
	public void setDwServerOrder(String dwServerOrder) {
		this.dwServerOrder = dwServerOrder;
	}
	
	
	
	
	public String getDwAccessKey() {
		return dwAccessKey;
	}
	public void setDwAccessKey(String dwAccessKey) {
		this.dwAccessKey = dwAccessKey;
	}
	public String getDwUserId() {
		return dwUserId;
	}
	public void setDwUserId(String dwUserId) {
		this.dwUserId = dwUserId;
	}
	public String getDwExtended() {
		return dwExtended;
	}
	
	
	public int getDwPoints() {
		return dwPoints;
	}
	public void setDwPoints(int dwPoints) {
		this.dwPoints = dwPoints;
	}
	

	public String getDwFirstPay() {
		return dwFirstPay;
	}
	public void setDwFirstPay(String dwFirstPay) {
		this.dwFirstPay = dwFirstPay;
	}
	public String getDwGetItem() {
		return dwGetItem;
	}
	public void setDwGetItem(String dwGetItem) {
		this.dwGetItem = dwGetItem;
	}
	public int getDwFreePoints() {
		return dwFreePoints;
	}
	public void setDwFreePoints(int dwFreePoints) {
		this.dwFreePoints = dwFreePoints;
	}
	public void setDwExtended(String dwExtended) {
		this.dwExtended = dwExtended;
	}
	
	
	
	
	public String getDwJfGameId() {
		return dwJfGameId;
	}
	public void setDwJfGameId(String dwJfGameId) {
		this.dwJfGameId = dwJfGameId;
	}
	public String getDwGameZone() {
		return dwGameZone;
	}
	public void setDwGameZone(String dwGameZone) {
		this.dwGameZone = dwGameZone;
	}
	public String getDwPayChannel() {
		return dwPayChannel;
	}
	public void setDwPayChannel(String dwPayChannel) {
		this.dwPayChannel = dwPayChannel;
	}
	
	
	
	public String getDwAppChannel() {
		return dwAppChannel;
	}
	public void setDwAppChannel(String dwAppChannel) {
		this.dwAppChannel = dwAppChannel;
	}
	public String getDwPlatform() {
		return dwPlatform;
	}
	public void setDwPlatform(String dwPlatform) {
		this.dwPlatform = dwPlatform;
	}
	public int getDwRoleId() {
		return dwRoleId;
	}
	public void setDwRoleId(int dwRoleId) {
		this.dwRoleId = dwRoleId;
	}
	public String getDwUdId() {
		return dwUdId;
	}
	public void setDwUdId(String dwUdId) {
		this.dwUdId = dwUdId;
	}
	public String getDwUserName() {
		return dwUserName;
	}
	public void setDwUserName(String dwUserName) {
		this.dwUserName = dwUserName;
	}
	public String getDwPhoneModel() {
		return dwPhoneModel;
	}
	public void setDwPhoneModel(String dwPhoneModel) {
		this.dwPhoneModel = dwPhoneModel;
	}
	public String getDwProductId() {
		return dwProductId;
	}
	public void setDwProductId(String dwProductId) {
		this.dwProductId = dwProductId;
	}
	public String getDwProductName() {
		return dwProductName;
	}
	public void setDwProductName(String dwProductName) {
		this.dwProductName = dwProductName;
	}
	public int getDwAmount() {
		return dwAmount;
	}
	public void setDwAmount(int dwAmount) {
		this.dwAmount = dwAmount;
	}
	/**
	 * Price is a long while dwAmount is an int. The two are stored separately and never compared
	 * or derived from each other here.
	 */
	public long getDwPrice() {
		return dwPrice;
	}
	public void setDwPrice(long dwPrice) {
		this.dwPrice = dwPrice;
	}
	public String getDwCtype() {
		return dwCtype;
	}
	public void setDwCtype(String dwCtype) {
		this.dwCtype = dwCtype;
	}
	public String getDwRoleName() {
		return dwRoleName;
	}
	public void setDwRoleName(String dwRoleName) {
		this.dwRoleName = dwRoleName;
	}
	/**
	 * The rate is only stored; no method here applies it to price or amount.
	 */
	public int getDwExchangeRate() {
		return dwExchangeRate;
	}
	public void setDwExchangeRate(int dwExchangeRate) {
		this.dwExchangeRate = dwExchangeRate;
	}
	
	
	/**
	 * Returns 0 until setDwPlatId runs.
	 */
	public int getDwPlatId() {
		return dwPlatId;
	}
	public void setDwPlatId(int dwPlatId) {
		this.dwPlatId = dwPlatId;
	}
	public int getDwGameId() {
		return dwGameId;
	}
	public void setDwGameId(int dwGameId) {
		this.dwGameId = dwGameId;
	}
	/**
	 * The pay type is a raw int with no named values in this class.
	 */
	public int getDwPayType() {
		return dwPayType;
	}
	public void setDwPayType(int dwPayType) {
		this.dwPayType = dwPayType;
	}
	/**
	 * The outer trade number and dwServerOrder are separate fields, and setting one never touches
	 * the other.
	 */
	public String getDwOutTradeNo() {
		return dwOutTradeNo;
	}
	public void setDwOutTradeNo(String dwOutTradeNo) {
		this.dwOutTradeNo = dwOutTradeNo;
	}
	public String getDwNote() {
		return dwNote;
	}
	public void setDwNote(String dwNote) {
		this.dwNote = dwNote;
	}
	/**
	 * Remaining points and remaining free points are separate counters. Nothing checks that they
	 * stay non-negative or relate to each other.
	 */
	public int getDwPointsRemain() {
		return dwPointsRemain;
	}
	public void setDwPointsRemain(int dwPointsRemain) {
		this.dwPointsRemain = dwPointsRemain;
	}
	public int getDwFreePointsRemain() {
		return dwFreePointsRemain;
	}
	public void setDwFreePointsRemain(int dwFreePointsRemain) {
		this.dwFreePointsRemain = dwFreePointsRemain;
	}
	public int getDwRoleLevel() {
		return dwRoleLevel;
	}
	public void setDwRoleLevel(int dwRoleLevel) {
		this.dwRoleLevel = dwRoleLevel;
	}
	/**
	 * Accepts any int, negative values included.
	 */
	public int getDwRoleVipLevel() {
		return dwRoleVipLevel;
	}
	public void setDwRoleVipLevel(int dwRoleVipLevel) {
		this.dwRoleVipLevel = dwRoleVipLevel;
	}
	
	
	
	
	
}
