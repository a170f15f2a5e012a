// Stand-in for the UC game SDK's exception for a null result listener.
package cn.uc.gamesdk.exception;

public class UCCallbackListenerNullException extends Exception {
    public UCCallbackListenerNullException(String message) {
        super(message);
    }
}
