/*
 * Hosts the Unity player inside a NativeActivity and wires in a game SDK reached through
 * SGGameProxy.instance(). onCreate builds the player view, configures and initializes the SDK, and
 * registers a user listener. That listener reports logins and logouts as messages to the Unity
 * object "NtModule". Each lifecycle callback forwards to the SDK, the player and the DCAgent
 * hooks, and shows or hides the SDK float menu. mLogined, set on a successful login, decides
 * whether onResume shows the menu. Key and motion input is handed to the player through
 * injectEvent.
 */
package com.garritix.dtzr.ly;

import android.app.NativeActivity;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;

import com.dataeye.DCAgent;
import com.bririrex.game.SGGameProxy;
import com.bririrex.game.interf.SGCommonResult;
import com.bririrex.game.interf.SGUserListenerInf;
import com.bririrex.game.model.SGGameConfig;
import com.bririrex.game.model.SGResult;
import com.unity3d.player.UnityPlayer;

import org.json.JSONObject;

public class UnityPlayerNativeActivity extends NativeActivity
{
  /**
   * Created in onCreate and used afterwards by every lifecycle and input override.
   */
  protected UnityPlayer mUnityPlayer;
  private boolean mUpdateQueried = false;
  /**
   * Set by a successful login; onResume reads it to decide whether to show the float menu.
   */
  private boolean mLogined = false;

  @Override protected void onCreate(Bundle savedInstanceState)
  {
	this.requestWindowFeature(android.view.Window.FEATURE_NO_TITLE);
    super.onCreate(savedInstanceState);

    // Passing null to takeSurface keeps NativeActivity from claiming the window surface, so the
    // UnityPlayer view can render into it instead.
    getWindow().takeSurface(null);
    getWindow().setFormat(PixelFormat.RGBX_8888);
    mUnityPlayer = new UnityPlayer(this);
    setContentView(mUnityPlayer);
    mUnityPlayer.requestFocus();

    SGGameConfig gc = new SGGameConfig();
    gc.setDebugState(false);
    gc.setLocation("cn");
    gc.setorientation(1);
    gc.setProductId("YOUR_PRODUCT_ID");
    gc.setSignKey("YOUR_SIGN_KEY");
    // The completion callback is empty, so nothing in this class waits for initialization to
    // finish.
    SGGameProxy.instance().initWithConfig(this, gc, new SGCommonResult() { @Override public void onComplete(SGResult result, Bundle data){} });

    SGGameProxy.instance().setUserListener(this, new SGUserListenerInf() {
      @Override public void onLogin(SGResult sgResult) {
        // The defaults describe a failed login. Success clears the error and takes the session
        // from getMsg, so Unity receives, for example,
        // {"Error":"","SessionID":"<msg>","Platform":0,"UserID":"","OpenID":""}.
        String errmsg = "Login FAILED", session = "";
        if (sgResult.isOK())
        {
          errmsg = ""; session = sgResult.getMsg();
          SGGameProxy.instance().showFloatMenu(UnityPlayer.currentActivity);
          mLogined = true;
        }
        try {
          JSONObject req = new JSONObject();
          req.put("Error",     errmsg);
          req.put("SessionID", session);
          req.put("Platform",  0);
          req.put("UserID",    "");
          req.put("OpenID",    "");
          // Delivers the JSON string to the _OnLogin method of the Unity GameObject named
          // NtModule.
          UnityPlayer.UnitySendMessage("NtModule", "_OnLogin", req.toString());
        } catch (Exception e) {}
      }
      @Override public void onLogout(SGResult sgResult){
        // Only a successful logout hides the menu and notifies Unity, with an empty message.
        if (sgResult.isOK()) {
          SGGameProxy.instance().hideFloatMenu(UnityPlayer.currentActivity);
          UnityPlayer.UnitySendMessage("NtModule", "_OnLogout", "");
        }
      }
    });

    // Runs after the listener is registered, so login events raised during SDK setup already reach
    // the handlers above.
    SGGameProxy.instance().applicationInit(this);
    SGGameProxy.instance().onCreate(this);
    Log.d("Unity","onCreate");
  }

  @Override protected void onDestroy ()
  {
    // The player is shut down before the SDK and DCAgent are told the activity is ending.
    mUnityPlayer.quit();
    SGGameProxy.instance().onDestroy(this);
    DCAgent.onKillProcessOrExit();
    super.onDestroy();
    Log.d("Unity","onDestroy");
  }

  @Override protected void onPause()
  {
    // The base pause runs first, then the player, SDK and menu are paused in turn.
    super.onPause();
    mUnityPlayer.pause();
    SGGameProxy.instance().onPause(this);
    SGGameProxy.instance().hideFloatMenu(this);
    DCAgent.onPause(this);
    Log.d("Unity","onPause");
  }

  @Override protected void onResume()
  {
    // The SDK resumes and the menu is restored before the base resume; the player resumes after
    // it.
    SGGameProxy.instance().onResume(this);
    if (mLogined)
    {
      SGGameProxy.instance().showFloatMenu(this);
    }
    super.onResume();
    mUnityPlayer.resume();
    DCAgent.onResume(this);
    Log.d("Unity","onResume");
  }

  @Override protected void onRestart()
  {
    SGGameProxy.instance().onRestart(this);
    // Unlike onResume, this shows the menu without checking mLogined.
    SGGameProxy.instance().showFloatMenu(this);
    super.onRestart();
    Log.d("Unity","onRestart");
  }

  @Override protected void onStart()
  {
    SGGameProxy.instance().onStart(this);
    // As in onRestart, the menu is shown here whether or not a login has happened.
    SGGameProxy.instance().showFloatMenu(this);
    super.onStart();
    Log.d("Unity","onStart");
  }

  @Override protected void onStop()
  {
    SGGameProxy.instance().onStop(this);
    SGGameProxy.instance().hideFloatMenu(this);
    super.onStop();
    Log.d("Unity","onStop");
  }

  @Override protected void onActivityResult(int requestCode, int resultCode, Intent data)
  {
    super.onActivityResult(requestCode, resultCode, data);
    // Forwards results from activities the SDK started, so it can finish its own flows.
    SGGameProxy.instance().onActivityResult(this, requestCode, resultCode, data);
    Log.d("Unity","onActivityResult");
  }

  @Override protected void onNewIntent(Intent intent)
  {
    SGGameProxy.instance().onNewIntent(intent);
    super.onNewIntent(intent);
    Log.d("Unity","onNewIntent");
  }

  @Override public void onConfigurationChanged(Configuration newConfig)
  {
    super.onConfigurationChanged(newConfig);
    mUnityPlayer.configurationChanged(newConfig);
  }

  @Override public void onWindowFocusChanged(boolean hasFocus)
  {
    super.onWindowFocusChanged(hasFocus);
    mUnityPlayer.windowFocusChanged(hasFocus);
  }

  @Override
  public boolean dispatchKeyEvent(KeyEvent event)
  {
    // ACTION_MULTIPLE key events go straight to the player; all others pass through normal
    // dispatch, which then reaches onKeyDown and onKeyUp below.
    if (event.getAction() == KeyEvent.ACTION_MULTIPLE)
      return mUnityPlayer.injectEvent(event);
    return super.dispatchKeyEvent(event);
  }

  /**
   * Each of these returns whether the player consumed the event, as injectEvent reports.
   */
  @Override public boolean onKeyUp(int keyCode, KeyEvent event)    { return mUnityPlayer.injectEvent(event); }
  @Override public boolean onKeyDown(int keyCode, KeyEvent event)  { return mUnityPlayer.injectEvent(event); }
  @Override public boolean onTouchEvent(MotionEvent event)         { return mUnityPlayer.injectEvent(event); }
  @Override public boolean onGenericMotionEvent(MotionEvent event) { return mUnityPlayer.injectEvent(event); }
}
