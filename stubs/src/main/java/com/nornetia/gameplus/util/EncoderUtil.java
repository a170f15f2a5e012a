// Stand-in for the publisher's platform SDK: URL encoding (UTF-8) of a form value; null gives "".
package com.nornetia.gameplus.util;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

public class EncoderUtil {
    public static String encode(String value) {
        return value == null ? "" : URLEncoder.encode(value, StandardCharsets.UTF_8);
    }
}
