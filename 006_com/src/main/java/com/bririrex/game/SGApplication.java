/*
 * Keeps the running Application in a static field so code without a Context can reach one;
 * getContext returns null until onCreate has run.
 */
package com.bririrex.game;

import android.app.Application;
import android.content.Context;

/**
 * 框架的 Application，游戏的 Application 需继承它
 *
 */
public class SGApplication extends Application {
	private static SGApplication sInstance;

	public static Context getContext() {
		return sInstance;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		sInstance = this;
	}
}
