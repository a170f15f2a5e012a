package com.meldelia.wuhujiang;

import android.os.Bundle;
import android.view.KeyEvent;

import com.meldelia.wuhujiang.platform.SDKAbstract;
import com.meldelia.wuhujiang.youai.platform.UCPlatform;

import java.util.Iterator;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The game's cocos2dx activity. It creates the channel platform and passes it the Lua script's
 * calls (static, by name through the Lua bridge; run on the UI thread, where the platform shows
 * its dialogs), the back key and the lifecycle.
 */
public class AppActivity extends Cocos2dxActivity {
    private static AppActivity instance;
    private static SDKAbstract platform;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        instance = this;
        platform = new UCPlatform();
        platform.initSDK(this);
    }

    /** The login scene; the Lua function receives {"sdktype":..,"token":..}. */
    public static void showLoginScene(int luaFunction) {
        final Bundle bundle = new Bundle();
        bundle.putInt("luaCallbackFunction", luaFunction);
        instance.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                platform.showLoginScene(bundle);
            }
        });
    }

    public static void switchAccount() {
        instance.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                platform.switchAccount(new Bundle());
            }
        });
    }

    /** The role has entered a server: roleId, roleName, roleLevel, serverId, serverName. */
    public static void loginServer(String params) throws JSONException {
        final Bundle bundle = toBundle(params);
        instance.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                platform.loginServer(bundle);
            }
        });
    }

    /** A payment: amount, openId, serverId, roleId, roleName. */
    public static void showPayScene(String params) throws JSONException {
        final Bundle bundle = toBundle(params);
        instance.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                platform.showPayScene(bundle);
            }
        });
    }

    private static Bundle toBundle(String params) throws JSONException {
        JSONObject json = new JSONObject(params);
        Bundle bundle = new Bundle();
        for (Iterator<String> keys = json.keys(); keys.hasNext(); ) {
            String key = keys.next();
            bundle.putString(key, json.getString(key));
        }
        return bundle;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && platform.onKeyDown(keyCode, event)) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onResume() {
        super.onResume();
        platform.resume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        platform.pause();
    }

    @Override
    protected void onDestroy() {
        platform.destroy();
        super.onDestroy();
    }
}
