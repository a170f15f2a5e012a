/*
 * Receives the outcome of an asynchronous framework call, such as initialization through
 * initCallBack.
 */
package com.bririrex.game.interf;

import android.os.Bundle;

import com.bririrex.game.model.SGResult;

public interface SGCommonResult {
	void onComplete(SGResult result, Bundle data);
}
