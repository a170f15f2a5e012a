// Stand-in for the publisher's platform SDK: sends a GLPostRequest on its own thread as an HTTP
// POST (form body plus the sign and the platform's common fields), reads the JSON reply into a map
// (each top-level value as text, so "data" is JSON text) and answers on the main thread.
package com.nornetia.gameplus.api.impl.network;

import android.os.Handler;
import android.os.Looper;

import com.nornetia.gameplus.GamePlus;
import com.nornetia.gameplus.log.LogDebugger;
import com.nornetia.gameplus.util.EncoderUtil;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONObject;

public class GLRequestExecutor {
    public static void doAsync(final GLPostRequest request) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                Map<String, String> reply = null;
                try {
                    reply = post(request);
                } catch (Exception e) {
                    LogDebugger.print("GLRequestExecutor " + request.url + " -> " + e);
                }
                final Map<String, String> map = reply;
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        if (map != null && "0".equals(map.get("code"))) {
                            request.onSuccess(map);
                        } else {
                            request.onFailure(map);
                        }
                    }
                });
            }
        }, "GLRequestExecutor").start();
    }

    private static Map<String, String> post(GLPostRequest request) throws Exception {
        StringBuilder form = new StringBuilder(request.body == null ? "" : request.body);
        if (request.sign != null && request.sign.length() > 0) {
            form.append(form.length() == 0 ? "" : "&").append("sign=").append(EncoderUtil.encode(request.sign));
        }
        for (Map.Entry<String, String> field : GamePlus.commonFields().entrySet()) {
            form.append(form.length() == 0 ? "" : "&").append(field.getKey()).append('=').append(EncoderUtil.encode(field.getValue()));
        }
        HttpURLConnection connection = (HttpURLConnection) new URL(request.url).openConnection();
        connection.setConnectTimeout(10000);
        connection.setReadTimeout(10000);
        connection.setRequestMethod("POST");
        connection.setDoOutput(true);
        connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=utf-8");
        try {
            OutputStream out = connection.getOutputStream();
            out.write(form.toString().getBytes(StandardCharsets.UTF_8));
            out.close();
            InputStream in = connection.getResponseCode() < 400 ? connection.getInputStream() : connection.getErrorStream();
            ByteArrayOutputStream text = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            for (int n; in != null && (n = in.read(buffer)) > 0; ) {
                text.write(buffer, 0, n);
            }
            JSONObject json = new JSONObject(text.toString("UTF-8"));
            Map<String, String> map = new HashMap<String, String>();
            for (Iterator<String> keys = json.keys(); keys.hasNext(); ) {
                String key = keys.next();
                map.put(key, String.valueOf(json.get(key)));
            }
            return map;
        } finally {
            connection.disconnect();
        }
    }
}
