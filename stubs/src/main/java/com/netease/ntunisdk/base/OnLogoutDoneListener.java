// Stand-in for the UniSDK base: the game's listener for logout results (0 = logged out).
package com.netease.ntunisdk.base;

public interface OnLogoutDoneListener {
    void logoutDone(int code);
}
