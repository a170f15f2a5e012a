// Stand-in for the zendanix channel SDK: the signed-in account and its session, given to
// GameSDKLoginListener.onLoginSuccess.
package mobi.zendanix.integrate.game;

public class UserInfo {
    private final String loginAccount;
    private final String sessionId;

    public UserInfo(String loginAccount, String sessionId) {
        this.loginAccount = loginAccount;
        this.sessionId = sessionId;
    }

    public String getLoginAccount() {
        return loginAccount;
    }

    public String getSessionId() {
        return sessionId;
    }
}
