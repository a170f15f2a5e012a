// Stand-in for the fusion SDK: the signed-in user handed to FsListener.onLoginSuccess.
package com.oblelio.fusionsdk.entity;

public class LoginUserInfo {
    private final String loginAccount;

    public LoginUserInfo(String loginAccount) {
        this.loginAccount = loginAccount;
    }

    public String getLoginAccount() {
        return loginAccount;
    }
}
