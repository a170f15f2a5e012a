// Stand-in for the fusion SDK (a sign-in and billing aggregator): the listener the game hands to
// the SDK, which answers every request through it.
package com.oblelio.fusionsdk.listener;

import com.oblelio.fusionsdk.entity.LoginUserInfo;

public interface FsListener {
    void onInitSuccess();

    void onInitFailed(int type, int errCode, String errMsg);

    void onLoginSuccess(String platformName, LoginUserInfo loginUserInfo);

    void onLoginFailed(String platformName, int type, int errCode, String errMsg);

    void onLogoutSuccess();

    void onLogoutFailed(int type, int errCode, String errMsg);

    void onPaySuccess();

    void onPayFailed(int type, int errCode, String errMsg);

    void onExitSuccess();

    void onExtendResult(int type, String msg);
}
