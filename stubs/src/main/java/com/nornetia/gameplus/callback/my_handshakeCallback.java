// Stand-in for the publisher's platform SDK: answer to the handshake (the server's reply, null without one).
package com.nornetia.gameplus.callback;

import java.util.Map;

public interface my_handshakeCallback {
    void callback(Map<?, ?> data);
}
