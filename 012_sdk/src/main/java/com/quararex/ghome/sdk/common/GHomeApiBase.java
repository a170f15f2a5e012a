package com.quararex.ghome.sdk.common;

import android.app.Activity;
import android.widget.Toast;

import com.nornetia.gameplus.log.LogDebugger;

import java.util.Map;

public abstract class GHomeApiBase implements IGHomeApi {

	/** Hands code, message and data to the game's callback on the UI thread. */
	protected void doCallback(Activity activity, final IGHomeApi.Callback callback, final int code, final String msg,
			final Map<String, String> data) {
		LogDebugger.println("GHome callback -> code=" + code + " msg=" + msg + " data=" + data);
		if (callback == null) {
			return;
		}
		Runnable answer = new Runnable() {
			public void run() {
				callback.callback(code, msg, data);
			}
		};
		if (activity != null) {
			activity.runOnUiThread(answer);
		} else {
			answer.run();
		}
	}

	/** As above, first logging what the step (1 initialize, 2 login, 3 pay, 4 logout) tells. */
	protected void doCallback(Activity activity, IGHomeApi.Callback callback, int step, String log, String detail, int code,
			String msg, Map<String, String> data) {
		LogDebugger.println("GHome step " + step + ": " + log + (detail == null || detail.length() == 0 ? "" : " " + detail));
		doCallback(activity, callback, code, msg, data);
	}

	/** Shows the message as a toast, then calls back. */
	protected void doToastAndCallback(Activity activity, IGHomeApi.Callback callback, int code, String msg,
			Map<String, String> data) {
		toast(activity, msg);
		doCallback(activity, callback, code, msg, data);
	}

	/** Shows what the step tells (log) as a toast, then calls back with code, message and data. */
	protected void doToastAndCallback(Activity activity, IGHomeApi.Callback callback, int step, String log, String detail,
			int code, String msg, Map<String, String> data) {
		toast(activity, log);
		doCallback(activity, callback, step, log, detail, code, msg, data);
	}

	private static void toast(final Activity activity, final String text) {
		if (activity == null || text == null || text.length() == 0) {
			return;
		}
		activity.runOnUiThread(new Runnable() {
			public void run() {
				Toast.makeText(activity, text, Toast.LENGTH_SHORT).show();
			}
		});
	}
}
