// Stand-in for the zendanix channel SDK: the answer to the exit dialog of GameMethod.exit.
package mobi.zendanix.integrate.game;

public interface GameSDKExitListener {
    void onExit(int errorCode, String message);

    void onCancel(int errorCode, String message);
}
