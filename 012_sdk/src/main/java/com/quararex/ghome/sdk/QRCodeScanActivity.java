package com.quararex.ghome.sdk;

import android.app.Activity;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.nornetia.gameplus.GamePlus;
import com.nornetia.gameplus.log.LogDebugger;
import com.quararex.ghome.sdk.common.IGHomeApi;

import host.CameraStandIn;

import java.util.HashMap;
import java.util.Map;

/** Reads a QR code from the camera's preview and hands its text to the next pay (scan pay). */
public class QRCodeScanActivity extends Activity implements CameraStandIn.PreviewCallback {

	@Override
	protected void onResume() {
		super.onResume();
		CameraStandIn.open(this);
	}

	@Override
	protected void onPause() {
		CameraStandIn.release();
		super.onPause();
	}

	public void onPreviewFrame(byte[] data, int width, int height) {
		String text;
		try {
			PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(data, width, height, 0, 0, width, height, false);
			text = new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(source))).getText();
		} catch (ReaderException e) {
			return;// 这一帧里没有二维码，继续扫
		}
		LogDebugger.println("QRCodeScanActivity -> codeKey=" + text);
		GamePlus.codeKey = text;
		GamePlus.payTypeStatus = 1;// 下一次支付带上codeKey

		Map<String, String> result = new HashMap<String, String>();
		result.put("codeKey", text);
		result.put("extend", QRCodeStaticField.qrcodeExtend);
		IGHomeApi.Callback callback = QRCodeStaticField.qrcodeCallback;
		finish();
		if (callback != null) {
			callback.callback(0, "扫码成功", result);
		}
	}
}
