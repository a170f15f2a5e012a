/*
 * Channel exit handler; SGGameProxy calls exit only when has3rdExitView returns true.
 */
package com.bririrex.game.interf;

import android.app.Activity;

public interface SGExiterInf {
	void exit(Activity activity, SGExitCallbackInf callBack);

	boolean has3rdExitView(Activity activity);
}
