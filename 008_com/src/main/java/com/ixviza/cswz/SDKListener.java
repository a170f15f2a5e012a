/*
 * Adapts FDSDK listener events to SDKApi's static handlers, which forward results to Lua. onResult
 * is first moved onto the main thread through FDSDK. The empty login and switch methods leave
 * those outcomes to onAuthResult, which SDKApi routes by isSwitch.
 */
package com.ixviza.cswz;

import com.firedg.sdk.FDSDK;
import com.firedg.sdk.IFDSDKListener;
import com.firedg.sdk.InitResult;
import com.firedg.sdk.PayResult;
import com.firedg.sdk.verify.UToken;

public class SDKListener implements IFDSDKListener {
	
	private GameActivity context;
	
	public SDKListener(GameActivity context) {
		this.context = context;
	}
	
	@Override
	public void onAuthResult(UToken utoken) {
		SDKApi.onAuthResult(utoken);
	}
	
	@Override
	public void onInitResult(InitResult initResult) {
		SDKApi.onInitResult(initResult);
	}
	
	@Override
	public void onLoginResult(String result) {
	}
	
	@Override
	public void onLogout() {
		SDKApi.onLogout();
	}
	
	@Override
	public void onPayResult(PayResult payResult) {
		SDKApi.onPayResult(payResult);
	}
	
	@Override
	public void onResult(final int code, final String msg) {
		FDSDK.getInstance().runOnMainThread(new Runnable() {
			@Override
			public void run() {
				// Code 23 marks a share result. It first fires the share handler, and then, like
				// every other code, it also reaches the general result handler.
				switch (code) {
				// 分享结果
				case 23:
					SDKApi.onShareResult();                    
					break;
				}
				SDKApi.onResult(code, msg);
			}
		});
	}
	
	@Override
	public void onSwitchAccount() {
	}
	
	@Override
	public void onSwitchAccount(String result) {
	}

}
