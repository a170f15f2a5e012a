/*
 * Initializes the UC game SDK from the game's properties and orientation and reports the outcome
 * to SGGameProxy.initCallBack. On success it registers a logout listener that relays SDK logouts
 * to the game's listener. The singleton keeps the activity given to init, which
 * ucSdkDestoryFloatButton later uses, so init must run before the float button is destroyed.
 */
package com.bririrex.game;

import android.app.Activity;
import android.util.Log;

import cn.uc.gamesdk.UCGameSdk;
import cn.uc.gamesdk.exception.UCCallbackListenerNullException;
import cn.uc.gamesdk.open.GameParamInfo;
import cn.uc.gamesdk.open.UCCallbackListener;
import cn.uc.gamesdk.open.UCLogLevel;
import cn.uc.gamesdk.open.UCOrientation;

import com.bririrex.game.model.SGResult;
import com.bririrex.game.model.SGVar;
import com.bririrex.game.utils.SGLog;

/**
 * UC初始化和游戏接口类
 *
 */
public class UCWrapper {

	private static UCWrapper uniqueInstance = null;  
    
	/**
	 * Stored by init and used by ucSdkDestoryFloatButton; it is null until init runs.
	 */
	private Activity mainActivity = null;
	/**
	 * 监听SDK的退出，注销通知  
	 */
	private UCCallbackListener<String> logoutCallBack = new UCCallbackListener<String>() {
		@Override
		public void callback(int statuscode, String msg) {
			// Status 0 tells the listener, clears the local user and removes the float button. Any
			// other status is passed on as code -990000 with the SDK message. Both branches need
			// UCUserManagerImpl.userListener to be set.
			if (statuscode == 0) {
				// 用户注销登录，切换帐号成功，用户重新登录，请游戏监听此通知
				UCUserManagerImpl.userListener.onLogout(SGResult.succ);//回调通知游戏注销成功
				SGVar.meUser.logout();
				Log.e("logout","logout");
				ucSdkDestoryFloatButton();
			}
			else{

                UCUserManagerImpl.userListener.onLogout(SGResult.withCodeMsg(-990000, msg));
			}
		}
	};  
    
    public static UCWrapper instance() {
        if(null == uniqueInstance) { 
        	uniqueInstance = new UCWrapper();
        } 
        return uniqueInstance;
    }

	/**
	 * 初始化UC的SDK
	 */
	void init(Activity act) {
		mainActivity = act;
		Log.e("init=======start", "init sdk");
		try {
	        //UC初始化信息设置
			GameParamInfo gpi = new GameParamInfo();
	        // cpId and gameId must be integer strings in SGGameProxy's properties. A missing or
	        // non-numeric value makes Integer.valueOf throw, and the outer catch turns that into
	        // an init failure with code -990000.
	        gpi.setCpId(Integer.valueOf(SGGameProxy.instance().mProperties.getProperty("cpId")));
	        gpi.setServerId(0);
	        gpi.setGameId(Integer.valueOf(SGGameProxy.instance().mProperties.getProperty("gameId")));
	        //游戏横竖屏设置（横屏请赋值LANDSCAPE）
	        if(SGVar.orientation == 1) {
	        	gpi.setOrientation(UCOrientation.LANDSCAPE);
			} else {
				gpi.setOrientation(UCOrientation.PORTRAIT);
			}
	        
	        //UC初始化
			UCGameSdk.defaultSdk().initSdk(mainActivity, UCLogLevel.ERROR, false, gpi, new UCCallbackListener<String>() {
		        @Override
		        public void callback(int code, String msg) {
		            if (code == 0) {
		            	Log.e("init===", "success");
		            	try {  
		                    //注册SDK注销(切换用户)监听，并实现回调方法  
		                    UCGameSdk.defaultSdk().setLogoutNotifyListener(logoutCallBack);		                    
		                } catch (UCCallbackListenerNullException e) {  
		                    e.printStackTrace();  
		                }  
		                SGGameProxy.instance().initCallBack(SGResult.withCode(SGResult.CODE_SUCC));
		                
		            } else {
		    			SGGameProxy.instance().initCallBack(SGResult.withCode(-990000));
		            }
		        }
		    });
		} catch (Exception e) {
			SGLog.e("init=======catch");
			SGGameProxy.instance().initCallBack(SGResult.withCode(-990000));
		}	
	}

	/**
	 * 销毁悬浮按钮方法
	 */
	public void ucSdkDestoryFloatButton() {
		mainActivity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				UCGameSdk.defaultSdk().destoryFloatButton(mainActivity);
			}
		});
	}

}
