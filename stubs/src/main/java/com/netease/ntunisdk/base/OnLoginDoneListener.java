// Stand-in for the UniSDK base: the game's listener for login results (0 = logged in).
package com.netease.ntunisdk.base;

public interface OnLoginDoneListener {
    void loginDone(int code);
}
