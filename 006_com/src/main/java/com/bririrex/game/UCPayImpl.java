/*
 * Turns a fixed-price purchase into a UC SDK payment and reports the UC answer back through
 * SGPayCallBackInf as an SGResult.
 */
package com.bririrex.game;

import android.app.Activity;

import cn.uc.gamesdk.UCGameSdk;
import cn.uc.gamesdk.exception.UCCallbackListenerNullException;
import cn.uc.gamesdk.open.OrderInfo;
import cn.uc.gamesdk.open.PaymentInfo;
import cn.uc.gamesdk.open.UCCallbackListener;

import com.bririrex.game.interf.SGPayCallBackInf;
import com.bririrex.game.interf.SGPayInf;
import com.bririrex.game.model.SGResult;

/**
 * UC支付的实现
 *
 */
public class UCPayImpl implements SGPayInf {

	/**
	 * price 以分为单位，UC 以元为单位；extra 随订单回传给游戏服务器
	 */
	@Override
	public void payFixed(Activity activity, String title, String productId, int price, int count, String extra, final SGPayCallBackInf callBack) {
		PaymentInfo pInfo = new PaymentInfo();
		pInfo.setCustomInfo(extra);
		// Example: price 600 and count 1 give 6.0. price*count is multiplied as an int before the
		// float division.
		pInfo.setAmount(price * count / 100.0F);
		try {
			UCGameSdk.defaultSdk().pay(pInfo, new UCCallbackListener<OrderInfo>() {
				@Override
				public void callback(int code, OrderInfo orderInfo) {
					// 0 支付成功，-500 退出支付页面（未支付），其它为失败
					if (code == 0 && orderInfo != null) {
						// On success the order id becomes the result message.
						callBack.onPay(SGResult.withCodeMsg(SGResult.CODE_SUCC, orderInfo.getOrderId()));
					} else {
						// Any other code, or success without an OrderInfo, yields -990000 with the
						// UC code as text, e.g. "-500".
						callBack.onPay(SGResult.withCodeMsg(-990000, String.valueOf(code)));
					}
				}
			});
		} catch (UCCallbackListenerNullException e) {
			// Raised for a null listener, so the callback gets -990000 with an empty message.
			callBack.onPay(SGResult.withCode(-990000));
		}
	}
}
