// Stand-in for the publisher's platform SDK: answer to the platform logout.
package com.nornetia.gameplus.callback;

import java.util.Map;

public interface LogoutCallback {
    void callback(int resultCode, String des, Map<String, String> data);
}
