/*
 * Scans a QR code from the camera preview. The camera is opened and previewing on each resume and
 * released on each pause, and every preview frame is decoded as a QR code until one succeeds. The
 * decoded text goes into GamePlus.codeKey, with payTypeStatus set to 1 for the next pay. The
 * activity then finishes, and the callback stored in QRCodeStaticField gets code 0 with codeKey
 * and the stored extend.
 */
package com.quararex.ghome.sdk;

import android.app.Activity;
import android.hardware.Camera;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.nornetia.gameplus.GamePlus;
import com.nornetia.gameplus.log.LogDebugger;
import com.quararex.ghome.sdk.common.IGHomeApi;

import java.util.HashMap;
import java.util.Map;

/** Reads a QR code from the camera's preview and hands its text to the next pay (scan pay). */
public class QRCodeScanActivity extends Activity implements Camera.PreviewCallback {
	private Camera camera;

	@Override
	protected void onResume() {
		super.onResume();
		camera = Camera.open();
		camera.setPreviewCallback(this);
		camera.startPreview();
	}

	@Override
	protected void onPause() {
		if (camera != null) {
			// Dropping the callback before stopping keeps frames from arriving after the camera is
			// released.
			camera.setPreviewCallback(null);
			camera.stopPreview();
			camera.release();
			camera = null;
		}
		super.onPause();
	}

	@Override
	public void onPreviewFrame(byte[] data, Camera camera) {
		Camera.Size size = camera.getParameters().getPreviewSize();
		String text;
		try {
			// Reads the frame's leading luminance bytes over the whole preview size, without
			// mirroring.
			PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(data, size.width, size.height, 0, 0, size.width, size.height, false);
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
