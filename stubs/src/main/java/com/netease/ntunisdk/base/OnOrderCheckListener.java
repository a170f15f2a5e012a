// Stand-in for the UniSDK base: the game's listener for a finished order (status 1 paid, 3 failed).
package com.netease.ntunisdk.base;

public interface OnOrderCheckListener {
    void orderCheckDone(OrderInfo order);
}
