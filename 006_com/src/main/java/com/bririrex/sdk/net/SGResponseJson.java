/*
 * Wraps a reply body from SGHttpClient; bodyString is null when the request failed.
 */
package com.bririrex.sdk.net;

/**
 * 请求的返回内容，请求失败时为 null
 *
 */
public class SGResponseJson {
	private String body;

	public SGResponseJson(String body) {
		this.body = body;
	}

	public String bodyString() {
		return body;
	}
}
