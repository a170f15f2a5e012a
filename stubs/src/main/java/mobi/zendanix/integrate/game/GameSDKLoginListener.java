// Stand-in for the zendanix channel SDK: the answer to GameMethod.login.
package mobi.zendanix.integrate.game;

public interface GameSDKLoginListener {
    void onLoginSuccess(UserInfo userInfo);

    void onLoginFailed(int errorCode, String message);

    void onLoginCancel();
}
