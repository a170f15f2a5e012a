// Stand-in for the publisher's platform SDK: answer to the app configuration request (data is JSON text).
package com.nornetia.gameplus.callback;

public interface ConfigurationCallback {
    void callback(int code, String message, String data);
}
