// Stand-in for the zendanix channel SDK: the answer to GameMethod.logout.
package mobi.zendanix.integrate.game;

public interface GameSDKLogoutListener {
    void onLogoutSuccess();

    void onLogoutFailed(int errorCode, String message);
}
