/*
 * Holds the four corner positions of the float button and maps result codes to messages.
 * getErrorMsg gives a fixed text for each listed code and 未知错误: followed by the code otherwise,
 * for example 未知错误:-5.
 */
package com.quararex.ghome.sdk.common;

public final class Constants {

	// 悬浮按钮的位置
	public static final int TOP_LEFT = 1;
	public static final int TOP_RIGHT = 2;
	public static final int BOTTOM_LEFT = 3;
	public static final int BOTTOM_RIGHT = 4;

	private Constants() {
	}

	public static String getErrorMsg(int code) {
		switch (code) {
		case -100:
			return "放弃激活";
		case -10869601:
			return "网络请求失败";
		case -10869602:
			return "服务器返回错误";
		case -10869604:
			return "支付失败";
		case -10869608:
			return "登录失败";
		case -10869610:
			return "初始化失败";
		case -10869612:
			return "缺少参数";
		case -10869613:
			return "不支持的命令";
		default:
			return "未知错误:" + code;
		}
	}
}
