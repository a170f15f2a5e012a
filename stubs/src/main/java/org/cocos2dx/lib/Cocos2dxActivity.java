// Stand-in for the cocos2d-x engine's activity. The engine and its GL renderer can't run here:
// this activity keeps the static context the game's Java code reads, and runs what is queued for
// the GL thread on the UI thread, the one thread a renderer-less host has.
package org.cocos2dx.lib;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

public class Cocos2dxActivity extends Activity {
    private static Context sContext;

    public static Context getContext() {
        return sContext;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        sContext = this;
    }

    public void runOnGLThread(Runnable runnable) {
        runOnUiThread(runnable);
    }
}
