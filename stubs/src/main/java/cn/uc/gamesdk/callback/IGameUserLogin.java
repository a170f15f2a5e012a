// Stand-in for the UC game SDK's game-account hook: the game checks a name and password itself.
package cn.uc.gamesdk.callback;

public interface IGameUserLogin {
    GameUserLoginResult process(String userName, String passWord);
}
