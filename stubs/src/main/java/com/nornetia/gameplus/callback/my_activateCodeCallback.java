// Stand-in for the publisher's platform SDK: answer to the activation view (-100: the player gave up).
package com.nornetia.gameplus.callback;

import java.util.Map;

public interface my_activateCodeCallback {
    void callback(int code, Map<?, ?> data);
}
