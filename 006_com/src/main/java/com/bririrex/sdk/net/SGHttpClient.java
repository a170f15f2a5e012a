/*
 * Sends form-encoded POST requests on a background thread and hands the reply body, or null on any
 * failure, to an SGHttpRequestDelegate.
 */
package com.bririrex.sdk.net;

import android.os.Bundle;

import com.bririrex.game.interf.SGHttpRequestDelegate;
import com.bririrex.game.utils.SGLog;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

/**
 * 简单的 HTTP 请求
 *
 */
public class SGHttpClient {

	/**
	 * 在新线程里以表单 POST params，成功失败都回调 delegate（失败时内容为 null）
	 */
	public void postAsync(final String url, final Bundle params, final SGHttpRequestDelegate delegate) {
		// Each request gets a new thread, and onComplete runs on that thread, so a delegate that
		// touches views must switch to the UI thread itself.
		new Thread(new Runnable() {
			@Override
			public void run() {
				delegate.onComplete(new SGResponseJson(post(url, params)));
			}
		}).start();
	}

	private String post(String url, Bundle params) {
		HttpURLConnection conn = null;
		try {
			StringBuilder form = new StringBuilder();
			// Example: a="x y" and b=1 give "a=x+y&b=1". Each value goes through String.valueOf,
			// so a null value is sent as "null".
			for (String key : params.keySet()) {
				if (form.length() > 0) {
					form.append('&');
				}
				form.append(URLEncoder.encode(key, "UTF-8")).append('=')
						.append(URLEncoder.encode(String.valueOf(params.get(key)), "UTF-8"));
			}
			conn = (HttpURLConnection) new URL(url).openConnection();
			conn.setRequestMethod("POST");
			conn.setDoOutput(true);
			// Connect and read each time out after 15 seconds, which surfaces as an exception and
			// a null result.
			conn.setConnectTimeout(15000);
			conn.setReadTimeout(15000);
			conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
			OutputStream out = conn.getOutputStream();
			out.write(form.toString().getBytes("UTF-8"));
			out.close();
			// A non-2xx status makes getInputStream throw, so an error reply yields null rather
			// than a body.
			InputStream in = conn.getInputStream();
			ByteArrayOutputStream body = new ByteArrayOutputStream();
			byte[] buffer = new byte[4096];
			for (int n; (n = in.read(buffer)) > 0; ) {
				body.write(buffer, 0, n);
			}
			in.close();
			return body.toString("UTF-8");
		} catch (Exception e) {
			SGLog.e("post " + url + ": " + e);
			return null;
		} finally {
			if (conn != null) {
				conn.disconnect();
			}
		}
	}
}
