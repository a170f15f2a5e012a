// Stand-in for the UC game SDK's answer of the game-account hook: a result code and a sid.
package cn.uc.gamesdk.callback;

public class GameUserLoginResult {
    private int loginResult;
    private String sid;

    public void setLoginResult(int loginResult) {
        this.loginResult = loginResult;
    }

    public void setSid(String sid) {
        this.sid = sid;
    }
}
