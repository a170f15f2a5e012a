/*
 * Payment backend; price is in hundredths of the currency unit, which UCPayImpl divides by 100.
 */
package com.bririrex.game.interf;

import android.app.Activity;

public interface SGPayInf {
	void payFixed(Activity activity, String title, String productId, int price, int count, String extra, SGPayCallBackInf callBack);
}
