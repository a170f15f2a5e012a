// Stand-in for the zendanix channel SDK: the answer to GameMethod.onCreate (SDK start-up).
package mobi.zendanix.integrate.game;

public interface GameSDKInitListener {
    void onInitSuccess();

    void onInitFailed(int errorCode, String message);
}
