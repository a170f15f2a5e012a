/*
 * Unity calls this bridge's public methods, and most of them post work to the UI thread with
 * runOnUiThread and forward it to FusionSdkUtils. The forwarded calls cover SDK init, per-platform
 * login, logout, pay, role info, the float view and exit. The constructor reads
 * UnityPlayer.currentActivity, starts NotificationService and calls FusionSdkUtils.initCreate, so
 * it must run after the Unity activity exists. Login requests are JSON with a "platform_name" key,
 * and their results reach Unity through the SDK listener, not through return values. Notification
 * schedules are written straight into NotificationService's static slot arrays.
 */
package com.oblelio.F1;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;

import com.oblelio.fusionsdk.define.FusionPlatform;
import com.unity3d.player.UnityPlayer;

import org.json.JSONException;
import org.json.JSONObject;

public class Unity_Android_plugins {

	public Activity mActivity   = null;
	public Context mContext   = null;

	boolean mRunning = false;

	boolean mIsRunning = false;
	public static final int TIME_IN_FRAME = 50;
	public SensorManager mSensorMgr = null;
	Sensor mSensor = null;

	public float mGX = 0.0f, mGY = 0.0f, mGZ = 0.0f;
	private float mGX_s = 0.0f, mGY_s = 0.0f, mGZ_s = 0.0f;
	private float[] mGX_Sampling = new float[]{0.0f,0.0f,0.0f,0.0f,0.0f,0.0f,0.0f,0.0f,0.0f,0.0f};
	private float[] mGY_Sampling = new float[]{0.0f,0.0f,0.0f,0.0f,0.0f,0.0f,0.0f,0.0f,0.0f,0.0f};
	private float[] mGZ_Sampling = new float[]{0.0f,0.0f,0.0f,0.0f,0.0f,0.0f,0.0f,0.0f,0.0f,0.0f};
	private int count = 0;

	private boolean isGyro = true;

	/**
	 * Starts true, so the first float-view call sends is_show true and the next sends false.
	 */
	private boolean isShowFloatView = true;

	public Unity_Android_plugins(){
		mActivity = UnityPlayer.currentActivity;//获得Activity
		mContext = UnityPlayer.currentActivity;
		// Creating this bridge starts NotificationService. The slot arrays
		// Unity_SendNotificationMsg writes are static, so they exist before that service instance
		// has been constructed.
		mActivity.startService(new Intent(mActivity, NotificationService.class));

		// Runs in the constructor; the later Unity_InitSDK call performs the actual initSDK.
		FusionSdkUtils.initCreate(mActivity);
	}
	
	public void Unity_Init(){
		mActivity.runOnUiThread(new Runnable(){
			@Override
			public void run()
			{
			}
		});	
	}
	
	/**
	 * offset is a slot id from 1001 to 1004, mapped to array index offset-1001; e.g. 1003 writes
	 * index 2. Any other value throws ArrayIndexOutOfBoundsException inside the UI-thread
	 * runnable.
	 */
	public void Unity_SendNotificationMsg(final int offset, final boolean isShow, final int hour, final int minute,
			final String name, final String info){
		mActivity.runOnUiThread(new Runnable(){
			@Override
			public void run(){
				// All five fields of one slot are set together so the service's per-minute check
				// sees a full schedule.
				NotificationService.isShow[offset-1001] = isShow;
				NotificationService.hour[offset-1001] = hour;
				NotificationService.minute[offset-1001] = minute;
				NotificationService.name[offset-1001] = name;
				NotificationService.info[offset-1001] = info;
			}
		});
	}
	
	/**
	 * Each button sends a different GameMain method name with an empty argument; the names must
	 * match the Unity side exactly, spelling included.
	 */
	public void Unity_ShowDialog(final String title, final String content)
    {
    	mActivity.runOnUiThread(new Runnable(){
			@Override
			public void run(){
				 AlertDialog.Builder builder = new AlertDialog.Builder(mActivity);
				 builder.setTitle(title);
			     builder.setMessage(content);
				 /*****成功按钮*******/
				 builder.setPositiveButton("退出游戏", new DialogInterface.OnClickListener() {
								 
					 @Override
					 public void onClick(DialogInterface dialog, int which) {
						 UnityPlayer.UnitySendMessage( "GameMain", "Messgae_ClickConfirm", "");
						 }
				 });
				 /*****取消按钮*******/
				 builder.setNegativeButton("继续", new DialogInterface.OnClickListener() {
								 
					 @Override
					 public void onClick(DialogInterface dialog, int which) {
						UnityPlayer.UnitySendMessage( "GameMain", "Messgae_ClickCancel", "");
						 }
				 });
				 	builder.show();
			}
    	});
    }

	public void onClick(DialogInterface v) {
		
	}

	/**
	 * The finish() below runs on the calling thread right away, while the relaunch and kill run
	 * later on the UI thread.
	 */
	public void restartApplication() {  
		  
		mActivity.runOnUiThread(new Runnable(){ 
			@Override  
	        public void run() { 
			  
	        final Intent intent = mContext.getPackageManager().
	        		getLaunchIntentForPackage(mContext.getPackageName());  
	        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);  
	        mActivity.startActivity(intent);  
	        // The relaunch intent is issued before the process is killed, because nothing after
	        // killProcess runs.
	        android.os.Process.killProcess(android.os.Process.myPid());  
			}  
		});
	     mActivity.finish();  
	}
	// 初始化SDK
	public void Unity_InitSDK(final String sdkName) {
		mActivity.runOnUiThread(new Runnable() {
			public void run() {
				// The sdkName argument is not passed on; initSDK takes no arguments.
				FusionSdkUtils.initSDK();
			}
		});
	}
	
	// 退出游戏
	public void exit(final String strJsonArgs) {
		mActivity.runOnUiThread(new Runnable() {
			public void run() {
				FusionSdkUtils.exit(strJsonArgs);
			}
		});
	}
	
	// 登录
	public void Unity_login(final String strJsonArgs) {
		mActivity.runOnUiThread(new Runnable() {
			public void run() {
				FusionSdkUtils.login(strJsonArgs);
			}
		});
	}

	public void Unity_loginkkuu(){
		mActivity.runOnUiThread(new Runnable() {
			public void run() {
				JSONObject jsObject = new JSONObject();
				System.out.println("Unity_loginkkuu!!!!!!!!!!");
				try {
					// Builds the same {"platform_name": ...} JSON that Unity_login accepts, with
					// the platform fixed.
					jsObject.put("platform_name",FusionPlatform.Platform_KKUU);
					System.out.println("Unity_loginkkuu@@@@@@@@@@@@@@@@@@@@");
					FusionSdkUtils.login(jsObject.toString());
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		});
		
	}
	
	public void Unity_loginQQ(){
		mActivity.runOnUiThread(new Runnable() {
			public void run() {
				JSONObject jsObject = new JSONObject();
				try {
					jsObject.put("platform_name", FusionPlatform.Platform_QQ);
					FusionSdkUtils.login(jsObject.toString());
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		});
	}
	
	public void Unity_loginWeixin(){
		mActivity.runOnUiThread(new Runnable() {
			public void run() {
				JSONObject jsObject = new JSONObject();
				try {
					jsObject.put("platform_name", FusionPlatform.Platform_WX);
					FusionSdkUtils.login(jsObject.toString());
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		});
	}

	public void Unity_loginGuest(){
		mActivity.runOnUiThread(new Runnable() {
			public void run() {
				JSONObject jsObject = new JSONObject();
				try {
					// 游客登录平台名称
					jsObject.put("platform_name", "msdkguest");
					FusionSdkUtils.login(jsObject.toString());
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		});
	}

	// 登出
	public void Unity_loginOut(){
		mActivity.runOnUiThread(new Runnable() {
			public void run() {
				// Called with an empty string as its argument.
				FusionSdkUtils.logout("");
			}
		});
		
	}


	// 切换悬浮窗口的显示状态，参数json格式 {"is_show":true/false}
	public void Unity_showFloatView() {
		mActivity.runOnUiThread(new Runnable() {
			public void run() {
				JSONObject jsObject = new JSONObject();
				try {
					jsObject.put("is_show", isShowFloatView);
					FusionSdkUtils.showFloatView(jsObject.toString());
					// The flag flips only after the request is sent; if put throws JSONException,
					// the same state is sent again next time.
					isShowFloatView = !isShowFloatView;
				} catch (JSONException e) {

				}
			}
		});
	}

	// 充值接口
	public void Unity_pay(final String strJsonArgs) {
		mActivity.runOnUiThread(new Runnable() {
			public void run() {
				// The only SDK call here that also receives the activity.
				FusionSdkUtils.pay(mActivity,strJsonArgs);
			}
		});
	}

	// 提交游戏角色信息
	public void Unity_submitGameRoleInfo(final String strJsonArgs){
		mActivity.runOnUiThread(new Runnable(){
			@Override
			public void run()
			{
				FusionSdkUtils.submitGameRoleInfo(strJsonArgs);
			}
		});
	}

}
