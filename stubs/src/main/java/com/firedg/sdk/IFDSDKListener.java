// Stand-in for the FD SDK's listener interface: the callbacks through which the SDK answers the game.
package com.firedg.sdk;

import com.firedg.sdk.verify.UToken;

public interface IFDSDKListener {
    void onAuthResult(UToken utoken);

    void onInitResult(InitResult initResult);

    void onLoginResult(String result);

    void onLogout();

    void onPayResult(PayResult payResult);

    void onResult(int code, String msg);

    void onSwitchAccount();

    void onSwitchAccount(String result);
}
