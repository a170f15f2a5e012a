// Stand-in for the zendanix channel SDK: the answer to GameMethod.pay.
package mobi.zendanix.integrate.game;

public interface GameSDKPaymentListener {
    void onPaySuccess();

    void onPayFailed(int errorCode, String message);

    void onPayCancel();
}
