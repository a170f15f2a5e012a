// Stand-in for the publisher's platform SDK: answer to the order status check (0: paid).
package com.nornetia.gameplus.callback;

import java.util.Map;

public interface CheckPayOrderStatusCallback {
    void callback(int resultCode, String described, Map<String, String> data);
}
