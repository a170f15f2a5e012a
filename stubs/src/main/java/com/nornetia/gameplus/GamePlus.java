// Stand-in for the publisher's platform SDK (game settings, app configuration, handshake, device
// id, sign-in state, activation view, logout, order status, scan-pay state). Everything that comes
// from its server is asked of Config.DOMAIN, which points at the server stand-in on this machine.
package com.nornetia.gameplus;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.EditText;
import android.widget.Toast;

import com.nornetia.gameplus.api.impl.network.GLPostRequest;
import com.nornetia.gameplus.api.impl.network.GLRequestExecutor;
import com.nornetia.gameplus.callback.CheckPayOrderStatusCallback;
import com.nornetia.gameplus.callback.ConfigurationCallback;
import com.nornetia.gameplus.callback.LogoutCallback;
import com.nornetia.gameplus.callback.my_activateCodeCallback;
import com.nornetia.gameplus.callback.my_handshakeCallback;
import com.nornetia.gameplus.config.Assembly;
import com.nornetia.gameplus.config.Config;
import com.nornetia.gameplus.log.LogDebugger;
import com.nornetia.gameplus.model.LoginInfoModel;
import com.nornetia.gameplus.util.EncoderUtil;
import com.nornetia.gameplus.util.IMEIUtil;

import java.security.SecureRandom;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import org.json.JSONObject;

public class GamePlus {
    /** Scan pay: 1 after a QR code was read, 2 while the pay that carries it runs, else 0. */
    public static int payTypeStatus = 0;
    /** The text of the last QR code read. */
    public static String codeKey = "";

    private static String gameId = "";
    private static String marketCode = "";
    private static String sdkVersion = "";
    private static String channelSdkVersion = "";
    private static String token = "";
    private static LoginInfoModel loginInfo = new LoginInfoModel();

    public static void setMarketCode(String code) {
        marketCode = code;
    }

    public static void setSdkVersion(String version) {
        sdkVersion = version;
    }

    public static void setChannelSdkVersion(String version) {
        channelSdkVersion = version;
    }

    public static void my_initGame(Activity activity, String id) {
        gameId = id;
        LogDebugger.println("GamePlus.my_initGame gameId=" + id);
    }

    public static void setLogEnabled(boolean enabled) {
        Assembly.showDebugLog = enabled;
    }

    /** The fields every request carries besides its own. */
    public static Map<String, String> commonFields() {
        Map<String, String> fields = new LinkedHashMap<String, String>();
        fields.put("gameid", gameId);
        fields.put("marketcode", marketCode);
        fields.put("sdkversion", sdkVersion);
        fields.put("channelsdkversion", channelSdkVersion);
        fields.put("token", token);
        return fields;
    }

    public static void my_getAppConfiguration(Activity activity, String market, final ConfigurationCallback callback) {
        GLRequestExecutor.doAsync(new GLPostRequest(Config.DOMAIN + "/v1/gameplus/configuration",
                "marketcode=" + EncoderUtil.encode(market), "") {
            protected void onSuccess(Map<?, ?> map) {
                callback.callback(0, text(map, "message"), text(map, "data"));
            }

            protected void onFailure(Map<?, ?> map) {
                callback.callback(code(map), message(map), "");
            }
        });
    }

    /** Agrees a new 3DES key (Config.RANDOM_KEY) and a session token with the server. */
    public static void my_handshake(Activity activity, final my_handshakeCallback callback) {
        final String key = randomKey();
        String body = "key=" + EncoderUtil.encode(key) + "&deviceid=" + EncoderUtil.encode(getDeviceId(activity));
        GLRequestExecutor.doAsync(new GLPostRequest(Config.DOMAIN + "/v1/gameplus/handshake", body, "") {
            protected void onSuccess(Map<?, ?> map) {
                try {
                    token = new JSONObject(text(map, "data")).getString("token");
                    Config.RANDOM_KEY = key;
                } catch (Exception e) {
                    LogDebugger.print("GamePlus.my_handshake -> " + e);
                }
                callback.callback(map);
            }

            protected void onFailure(Map<?, ?> map) {
                callback.callback(map);
            }
        });
    }

    public static String getDeviceId(Activity activity) {
        return IMEIUtil.getDeviceIdAndroidId(activity);
    }

    public static void setLoginInfo(Activity activity, LoginInfoModel info) {
        loginInfo = info;
    }

    /** Asks the player for an activation code and has the server check it; giving up answers -100. */
    public static void my_activateView(final Activity activity, final my_activateCodeCallback callback,
            final boolean cancelable, final boolean isPortrait) {
        final EditText input = new EditText(activity);
        input.setId(android.R.id.edit);
        input.setHint("激活码");
        new AlertDialog.Builder(activity)
                .setTitle("激活账号")
                .setView(input)
                .setCancelable(cancelable)
                .setPositiveButton("激活", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        String body = "userid=" + EncoderUtil.encode(loginInfo.getUserid())
                                + "&ticket=" + EncoderUtil.encode(loginInfo.getTicket())
                                + "&code=" + EncoderUtil.encode(input.getText().toString().trim());
                        GLRequestExecutor.doAsync(new GLPostRequest(Config.DOMAIN + "/v1/gameplus/activate", body, "") {
                            protected void onSuccess(Map<?, ?> map) {
                                callback.callback(0, map);
                            }

                            protected void onFailure(Map<?, ?> map) {
                                Toast.makeText(activity, message(map), Toast.LENGTH_SHORT).show();
                                my_activateView(activity, callback, cancelable, isPortrait);
                            }
                        });
                    }
                })
                .setNegativeButton("放弃", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        callback.callback(-100, new HashMap<String, String>());
                    }
                })
                .show();
    }

    public static void my_logout(Activity activity, final LogoutCallback callback) {
        String body = "userid=" + EncoderUtil.encode(loginInfo.getUserid())
                + "&ticket=" + EncoderUtil.encode(loginInfo.getTicket());
        GLRequestExecutor.doAsync(new GLPostRequest(Config.DOMAIN + "/v1/gameplus/logout", body, "") {
            protected void onSuccess(Map<?, ?> map) {
                loginInfo = new LoginInfoModel();
                callback.callback(0, text(map, "message"), texts(map));
            }

            protected void onFailure(Map<?, ?> map) {
                callback.callback(code(map), message(map), texts(map));
            }
        });
    }

    public static void checkOrderStatus(Activity activity, String orderId, boolean isPortrait,
            final CheckPayOrderStatusCallback callback) {
        String body = "orderid=" + EncoderUtil.encode(orderId) + "&userid=" + EncoderUtil.encode(loginInfo.getUserid());
        GLRequestExecutor.doAsync(new GLPostRequest(Config.DOMAIN + "/v1/gameplus/order/status", body, "") {
            protected void onSuccess(Map<?, ?> map) {
                callback.callback(0, text(map, "message"), texts(map));
            }

            protected void onFailure(Map<?, ?> map) {
                callback.callback(code(map), message(map), texts(map));
            }
        });
    }

    private static String randomKey() {
        String letters = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789";
        SecureRandom random = new SecureRandom();
        StringBuilder key = new StringBuilder();
        for (int i = 0; i < 24; i++) {
            key.append(letters.charAt(random.nextInt(letters.length())));
        }
        return key.toString();
    }

    private static String text(Map<?, ?> map, String key) {
        Object value = map == null ? null : map.get(key);
        return value == null ? "" : value.toString();
    }

    private static int code(Map<?, ?> map) {
        try {
            return Integer.parseInt(text(map, "code"));
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    private static String message(Map<?, ?> map) {
        return map == null ? "network error" : text(map, "message");
    }

    private static Map<String, String> texts(Map<?, ?> map) {
        Map<String, String> copy = new HashMap<String, String>();
        if (map != null) {
            for (Map.Entry<?, ?> e : map.entrySet()) {
                copy.put(String.valueOf(e.getKey()), String.valueOf(e.getValue()));
            }
        }
        return copy;
    }
}
