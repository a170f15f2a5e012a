// Stand-in for the publisher's platform SDK: one POST to its server (URL, form body, sign). The
// executor sends it and answers on the main thread: onSuccess with the JSON reply as a map of texts
// when its code is 0, else onFailure with that map (null when no JSON reply came).
package com.nornetia.gameplus.api.impl.network;

import java.util.Map;

public abstract class GLPostRequest {
    final String url;
    final String body;
    final String sign;

    public GLPostRequest(String url, String body, String sign) {
        this.url = url;
        this.body = body;
        this.sign = sign;
    }

    protected abstract void onSuccess(Map<?, ?> map);

    protected abstract void onFailure(Map<?, ?> map);
}
