// Stand-in for the publisher's platform SDK: signs a text with the handshake key (upper-case MD5).
package com.nornetia.gameplus.util;

import com.nornetia.gameplus.config.Config;

public class SignUtil {
    public static String sign(String content) {
        return MD5Util.md5(content + Config.RANDOM_KEY).toUpperCase();
    }
}
