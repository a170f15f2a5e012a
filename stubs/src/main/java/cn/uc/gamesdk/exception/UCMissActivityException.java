// Stand-in for the UC game SDK's exception for a call made without an activity.
package cn.uc.gamesdk.exception;

public class UCMissActivityException extends Exception {
    public UCMissActivityException(String message) {
        super(message);
    }
}
