/*
 * Static bridge between a native library and Java or Unity code. ntInitConfigOfdctool stores the
 * shared context and listener and clears the last upload id. It must run before ntGetNetworktype,
 * which reads connectivity through that context. OnToolCallback records each new upload id and
 * passes it on twice: to the listener on the UI thread, and by reflection to Unity as an
 * OnSdkMsgCallback message. The native setters forward configuration to the library, which the
 * static initializer loads when the class is first used.
 */
package com.netease.unisdk.dctool;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;
import android.util.Log;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class unisdkdctool
{
	private static Context unisdkdctoolCtx;
	private static unisdkdctoolListener dctoolListener = null;
	private static String uploadID = null;
	/**
	 * The Unity GameObject that receives the callback. "Main Camera" is used until
	 * setCallbackModule replaces it.
	 */
	private static String U3DModuleName = "Main Camera";
	private static Class<?> _U3dCls = null;

	/**
	 * Resolves UnityPlayer by name once and caches the class, so this file compiles without the
	 * Unity classes being present.
	 */
	private static Class<?> getUnityPlayerClass() throws ClassNotFoundException {
		if (_U3dCls == null)
			_U3dCls = Class.forName("com.unity3d.player.UnityPlayer");
		return _U3dCls;
	}

	public static void setCallbackModule(String moduleName) {
		U3DModuleName = moduleName;
		Log.d("unisdk", "SdkDCTOOL setCallbackModule:" + moduleName);
	}

	public static void unity3dSendMessage(String message) {
		try {
			Method method = getUnityPlayerClass().getMethod("UnitySendMessage", String.class, String.class, String.class);
			Log.i("unisdk", "begin U3d send msg...");
			// UnitySendMessage is static, so the receiver argument is ignored. Any reflection
			// failure is printed and swallowed, so callers are never thrown an exception.
			method.invoke(getUnityPlayerClass(), U3DModuleName, "OnSdkMsgCallback", message);
			Log.i("unisdk", "end U3d send msg...");
		} catch (NoSuchMethodException e) {
			e.printStackTrace();
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		} catch (InvocationTargetException e) {
			e.printStackTrace();
		}
	}

	public static void ntInitConfigOfdctool(Context ctx, unisdkdctoolListener dl)
	{
		unisdkdctoolCtx = ctx;
		dctoolListener = dl;
		// Clearing the last id means the next OnToolCallback is delivered even if it repeats the
		// previous id.
		uploadID = null;
	}
	
	public static String ntGetNetworktype()
	{
		// "unknown" is returned when the network is disconnected, is neither WIFI nor MOBILE, or
		// when any exception occurs. An example is a null context because init was never called.
		String network = "unknown";
		try {
		ConnectivityManager cm = (ConnectivityManager)unisdkdctoolCtx.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cm.getActiveNetworkInfo();
		
		String _tempNet = "NONE";
		if ( info != null && info.isConnected())
		{
			_tempNet = info.getTypeName();
			if (_tempNet.equalsIgnoreCase("WIFI"))
			{
				network = "wifi";
			} else if ( _tempNet.equalsIgnoreCase("MOBILE"))
			{
				int ntcode = info.getSubtype();   
	            String _strSubTypeName = info.getSubtypeName();
	            switch (ntcode) {
                case TelephonyManager.NETWORK_TYPE_GPRS:
                case TelephonyManager.NETWORK_TYPE_EDGE:
                case TelephonyManager.NETWORK_TYPE_CDMA:
                case TelephonyManager.NETWORK_TYPE_1xRTT:
                case TelephonyManager.NETWORK_TYPE_IDEN:
                    network = "2G";
                    break;

                case TelephonyManager.NETWORK_TYPE_UMTS:
                case TelephonyManager.NETWORK_TYPE_EVDO_0:
                case TelephonyManager.NETWORK_TYPE_HSPA:
                case TelephonyManager.NETWORK_TYPE_EHRPD:
                case TelephonyManager.NETWORK_TYPE_EVDO_A:
                case TelephonyManager.NETWORK_TYPE_EVDO_B:
                case TelephonyManager.NETWORK_TYPE_HSDPA:
                case TelephonyManager.NETWORK_TYPE_HSPAP:
                case TelephonyManager.NETWORK_TYPE_HSUPA:
                	network = "3G";
                    break;
                case TelephonyManager.NETWORK_TYPE_LTE:
                	network = "4G";
                    break;

                // Subtypes not listed above fall back to the subtype name. The three listed 3G
                // standards map to "3G", and any other name, such as a newer radio type, is
                // returned as given.
                default: 
                    if(_strSubTypeName.equalsIgnoreCase("TD-SCDMA")||
                        _strSubTypeName.equalsIgnoreCase("WCDMA")||
                        _strSubTypeName.equalsIgnoreCase("CDMA2000"))
                    {
                    	network = "3G";
                    }
                    else
                    {
                    	network = _strSubTypeName;
                    }
                    break;				
				}
			}
		}

		}catch ( Exception e) 
		{
			e.printStackTrace();
		}

		Log.i("unisdk", "Getting NETWORK_TYPE in java : " + network);
		return network;
	}
	
    public static void OnToolCallback(String uploadID)
    {
        try
        {
            Log.i("unisdk", "OnToolCallback : " + uploadID);
            Log.i("unisdk", "OnToolCallback, current thread=" + Thread.currentThread().getId());
            
            // Ignores a repeat of the last recorded id. For example, "abc" followed by "abc" is
            // forwarded only once, while "abc" followed by "def" forwards both.
            if (null == unisdkdctool.uploadID || !unisdkdctool.uploadID.equals(uploadID))
            {
                unisdkdctool.uploadID = uploadID;
                // uploadID is already set at this point. If finishUploadID throws, for example
                // because the context is not an Activity, the catch below skips the Unity message,
                // and a retry of the same id is ignored.
                finishUploadID(uploadID);
                unity3dSendMessage(uploadID);
            }
        } catch (Exception e)
        {
            e.printStackTrace();
        }
    }
    
    private static void finishUploadID(final String result){
		// No delivery happens when either value is null. This includes the case where
		// getNetworktype registered a null listener.
		if(null != dctoolListener && null != unisdkdctoolCtx){
			Activity act = ((Activity)unisdkdctoolCtx);
			
			// A finishing activity drops the notification instead of posting it.
			if(!act.isFinishing()){
				act.runOnUiThread(new Runnable(){

					@Override
					public void run(){
						Log.i("unisdk", "onUploadID, current thread=" + Thread.currentThread().getId());
						dctoolListener.onUploadID(result);						
					}
				});
			}
		}
	}

	/**
	 * Implemented in the unisdkdctool native library. Calling any of these before the library has
	 * loaded fails with UnsatisfiedLinkError.
	 */
	public static native void ntResetDocument();
	public static native void ntSetChannelSDKInitial(boolean flag);
	public static native void ntSetUploadURL(String uploadURL);
	public static native void ntStart();
	public static native void ntSetServerPort(int serverPort);
	public static native void ntSetServerIP(String serverIP);
	public static native void ntSetGroupId(String groupId);
	public static native void ntSetScene(int scene);
	public static native void ntSetSaURL(String saURL);
	public static native void ntSetLogOpen(boolean flag);
	public static native void ntSetChannelName(String channelName);
	public static native void ntSetChannelSDKSignIn(boolean flag);
	public static native void ntSetChannelSDKPayment(boolean flag);
	public static native void ntSetStartType(String startType);
	public static native void ntSetProduct(String product);
	public static native void ntSetOs(String os);
	public static native void ntSetOsVersion(String osVersion);
	public static native void ntSetMobileType(String mobileType);
	public static native void ntSetRegion(int region);
	public static native void ntSetRegionURL(String regionURL);
	public static native void ntSetServerListURL(String serverListURL);
	public static native void ntSetPatchListURL(String patchListURL);
	public static native void ntSetPatchURL(String patchURL);
	public static native void ntSetNetworkType(String networkType);
	public static native void ntSetUserName(String userName);
	public static native void ntSetServerName(String serverName);
	
	static
	{
		// Runs once when the class is initialized, so even ntInitConfigOfdctool or
		// ntGetNetworktype need the native library to be present.
		System.loadLibrary("unisdkdctool");
	}
}
