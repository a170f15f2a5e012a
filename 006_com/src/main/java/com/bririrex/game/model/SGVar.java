/*
 * Mutable static state shared by the framework: initWithConfig sets orientation and productId,
 * submitExtendData sets serverId, and channel "uc" goes into the login string.
 */
package com.bririrex.game.model;

/**
 * 框架的全局变量
 *
 */
public class SGVar {
	public static SGUser meUser = new SGUser();
	/** 1 横屏，其它竖屏 */
	public static int orientation = 1;
	public static String productId = "";
	public static String serverId = "";
	public static String channel = "uc";
	public static String partner = "";
	public static String advertiseId = "";
	public static String adChannelChildId = "";
}
