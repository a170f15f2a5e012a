/*
 * Base for HTTP callbacks; SGHttpClient calls onComplete on its worker thread, with a null body on
 * failure.
 */
package com.bririrex.game.interf;

import com.bririrex.sdk.net.SGResponseJson;

/**
 * 网络请求的回调，成功失败都会回调 onComplete
 *
 */
public abstract class SGHttpRequestDelegate {
	public abstract void onComplete(SGResponseJson responseJson);
}
