// Stand-in for the UC game SDK's exception for an event-API call made without an activity.
package cn.uc.gamesdk.exception;

public class AliLackActivityException extends Exception {
    public AliLackActivityException(String message) {
        super(message);
    }
}
