// Stand-in for the UC game SDK's result listener: the SDK answers each call with a code and data.
package cn.uc.gamesdk.open;

public interface UCCallbackListener<T> {
    void callback(int code, T data);
}
