/*
 * Reads framework settings from SGGameProxy's loaded properties. getUploadLogURL returns null when
 * uploadLogURL is absent, and it needs mProperties to be assigned first.
 */
package com.bririrex.game.config;

import com.bririrex.game.SGGameProxy;

/**
 * 框架配置，取自配置文件 sgconfig.properties
 *
 */
public class SGConfig {
	private static SGConfig uniqueInstance = null;

	public static SGConfig instance() {
		if (null == uniqueInstance) {
			uniqueInstance = new SGConfig();
		}
		return uniqueInstance;
	}

	/**
	 * 日志上报地址
	 */
	public String getUploadLogURL() {
		return SGGameProxy.instance().mProperties.getProperty("uploadLogURL");
	}
}
