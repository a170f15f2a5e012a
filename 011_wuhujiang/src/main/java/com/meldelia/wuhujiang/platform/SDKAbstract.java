package com.meldelia.wuhujiang.platform;

import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;

import java.util.HashMap;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxLuaJavaBridge;
import org.json.JSONObject;

/**
 * A channel platform as the game sees it: the script's calls arrive as Bundles, and results go
 * back to the script's Lua functions.
 */
public abstract class SDKAbstract {

    public abstract int getSDKType();

    public abstract void initSDK(Context activity);

    public abstract void setSDKParams(Bundle bundle);

    public abstract void switchAccount(Bundle bundle);

    public abstract void loginServer(Bundle bundle);

    public abstract void loginGame(Bundle bundle);

    public abstract void showLoginScene(Bundle bundle);

    public abstract void showPayScene(Bundle bundle);

    public abstract boolean onKeyDown(int pKeyCode, KeyEvent pKeyEvent);

    public abstract void destroy();

    public abstract void resume();

    public abstract void pause();

    /** Sends the map as a JSON object text to the Lua function, on the GL thread. */
    public void sendDataToLua(Cocos2dxActivity activity, final int luaFunction, HashMap<String, String> data) {
        final String text = new JSONObject(data).toString();
        activity.runOnGLThread(new Runnable() {
            @Override
            public void run() {
                Cocos2dxLuaJavaBridge.callLuaFunctionWithString(luaFunction, text);
            }
        });
    }
}
