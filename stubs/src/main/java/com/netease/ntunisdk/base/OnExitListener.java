// Stand-in for the UniSDK base: the game's listener told to quit once the exit view confirmed it.
package com.netease.ntunisdk.base;

public interface OnExitListener {
    void exitApp();
}
