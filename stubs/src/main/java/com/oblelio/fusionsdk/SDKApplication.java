// Stand-in for the fusion SDK's application class, which the game's application extends.
package com.oblelio.fusionsdk;

import android.app.Application;

import com.oblelio.fusionsdk.util.JyLog;

public class SDKApplication extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
        JyLog.i("SDKApplication onCreate " + getPackageName());
    }
}
