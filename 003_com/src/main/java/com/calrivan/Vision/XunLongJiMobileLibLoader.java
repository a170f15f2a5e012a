/*
 * Loads the native libraries in its static initializer: the two audio engine libraries first, then
 * the app library named by getLibName. The initializer runs once, when the class is first used,
 * for example through getLibName.
 */
package com.calrivan.Vision;

import android.util.Log;

/***
 * 加载原生库
 */
public class XunLongJiMobileLibLoader
  {
    private static String TAG = "XunLongJiMobileLibLoader";
    static
    {
      Log.v(TAG, "===== 1. XunLongJiMobileLibLoader:: Static Constructor");
      System.loadLibrary("fmodex"); //外部音频引擎库
      System.loadLibrary("fmodevent");
      Log.v(TAG, "===== 2. XunLongJiMobileLibLoader:: Static Constructor");
      System.loadLibrary(getLibName());// do NOT change this,
      Log.v(TAG, "===== 3. XunLongJiMobileLibLoader:: Static Constructor");
    }

    public static String getLibName(){
      return "XunLongJiMobileApp";
    }
  }
