/*
 * Hands the game's exit request to the UC SDK, which shows its own exit view. When the SDK calls
 * back with status -702, the UC float button is destroyed through the UCWrapper singleton and then
 * the optional exit callback runs. has3rdExitView answers true unconditionally, telling callers
 * that the SDK supplies that view.
 */
package com.bririrex.game;

import android.app.Activity;

import cn.uc.gamesdk.UCGameSdk;
import cn.uc.gamesdk.exception.UCCallbackListenerNullException;
import cn.uc.gamesdk.exception.UCMissActivityException;
import cn.uc.gamesdk.open.UCCallbackListener;

import com.bririrex.game.interf.SGExitCallbackInf;
import com.bririrex.game.interf.SGExiterInf;

/**
 * 退出UC的实现
 *
 */
public class UCExiter implements SGExiterInf {
	
	@Override
	public void exit(final Activity activity, final SGExitCallbackInf callBack) {
		System.out.println("===================---------------------------");
		try {
			UCGameSdk.defaultSdk().exitSDK(activity, new UCCallbackListener<String>() {
				@Override
				public void callback(int code, String msg) {
					// Any other status is ignored, so neither the float button nor the game's
					// callback is touched.
					if (-702 == code) {//其它状态请查看“錯誤碼”标签，详情请查看 SDK 接口文档
						//退出成功，执行游戏的退出方法【游戏退出方法需要写在这里】
						UCWrapper.instance().ucSdkDestoryFloatButton();
						if (null != callBack){
							callBack.onExit();
						}
					}
				}
			});

		} catch (UCCallbackListenerNullException e) {
			e.printStackTrace();
		} catch (UCMissActivityException e) {
			e.printStackTrace();
		}
	}

	@Override
	public boolean has3rdExitView(Activity activity) {
		return true;
	}
}
