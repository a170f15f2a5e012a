package com.quararex.ghome.sdk;

import android.app.Activity;

import com.quararex.ghome.sdk.common.IGHomeApi;

/** What scanQRCode hands over to QRCodeScanActivity. */
public class QRCodeStaticField {
	public static IGHomeApi.Callback qrcodeCallback;
	public static Activity qrcodeActivity;
	public static String qrcodeExtend;
}
