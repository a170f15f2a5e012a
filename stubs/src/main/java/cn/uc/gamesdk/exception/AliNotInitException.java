// Stand-in for the UC game SDK's exception for an event-API call made before a successful initSdk.
package cn.uc.gamesdk.exception;

public class AliNotInitException extends Exception {
    public AliNotInitException(String message) {
        super(message);
    }
}
