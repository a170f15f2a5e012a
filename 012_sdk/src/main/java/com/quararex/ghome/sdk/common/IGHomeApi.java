package com.quararex.ghome.sdk.common;

import android.app.Activity;

import java.util.Map;

public interface IGHomeApi {

	/** The game's answer: a result code (0 is success), its message and the data that goes with it. */
	interface Callback {
		void callback(int code, String msg, Map<String, String> data);
	}

	void create(Activity activity);

	void destroy(Activity activity);

	void initialize(Activity activity, String gameId, Callback callback);

	void login(Activity activity, Callback callback);

	void logout(Activity activity, Callback callback);

	void pay(Activity activity, String orderId, String areaId, String productId, String extend, Callback callback);

	void showFloatIcon(Activity activity, boolean show, int position);

	void doExtend(Activity activity, int command, Map<String, String> params, Callback callback);

	String getChannelCode();

	void scanQRCode(Activity activity, String extend, Callback callback);
}
