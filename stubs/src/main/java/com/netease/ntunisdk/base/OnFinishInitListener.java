// Stand-in for the UniSDK base: the game's listener for the end of a channel's init (0 = done).
package com.netease.ntunisdk.base;

public interface OnFinishInitListener {
    void finishInit(int code);
}
