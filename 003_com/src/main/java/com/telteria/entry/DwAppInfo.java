/*
 * Mutable holder for app setup values: debug flag, platform and game ids, API address, app
 * credentials, ad channel, screen orientation, Android context and GL view.
 */
package com.telteria.entry;

import android.content.Context;
import android.opengl.GLSurfaceView;

public class DwAppInfo {
	
	/**
	 * 是否为调试模式
	 */
	public boolean dwDebugMode = false;
	/**
	 * Both ids stay 0 until assigned.
	 */
	public int dwPlatId = 0;
	public int dwGameId = 0;
	public String dwApiUrl;
	public String dwAppId;
	public String dwAppKey;
	public String dwSecretkey;
	public String dwADChannelId;//激活渠道号
	
	/**
	 * 屏幕方向
	 */
	public int dwScreenOrientation = 0;
	
	
	/**
	 * 上下文
	 */
	public Context mContext;
	
	
	/**
	 * 游戏中GL窗口
	 */
	public GLSurfaceView dwGL;
	
	
	/**
	 * Jf游戏Id
	 */
	public String dwJfGameId;
	
}
