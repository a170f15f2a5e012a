/*
 * Logs application creation, then runs SGApplication's own setup.
 */
package com.garritix.dtzr.ly;

import android.util.Log;

import com.bririrex.game.SGApplication;

public class UnityApplication extends SGApplication {
	@Override
	public void onCreate() {
		Log.d("Unity","onApplicationCreate");
		super.onCreate();
	}
}
