// Stand-in for the 012_sdk servers: the platform's (app configuration, handshake, activation,
// logout, order status) and the game's (UC account login, new UC order). The games, their UC
// settings, activation codes and product prices are the data file www/012_sdk/games.json; the pay
// sign key is the setting gameplus.paykey. An order is unpaid unless a test calls pay(gameOrder).
package host;

import com.nornetia.gameplus.util.DESUtil;
import com.nornetia.gameplus.util.MD5Util;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Requests must follow the order that the static maps enforce: a handshake stores a token-to-key
 * entry, the UC user call needs that token and stores a ticket for the user id, and activate and
 * logout accept only a matching ticket and user id, logout then dropping the ticket. A new order
 * maps its UC order id to the game order, and the status call reports paid only once pay has added
 * that game order. Each game lookup rereads games.json by the gameid parameter. Every reply is a
 * JSON envelope whose code is 0 on success.
 */
public class GHomeEndpoints {
    private static final Map<String, String> keys = new ConcurrentHashMap<>();     // token -> 3DES key
    private static final Map<String, String> tickets = new ConcurrentHashMap<>();  // ticket -> user id
    private static final Map<String, String> orders = new ConcurrentHashMap<>();   // order id -> game order
    private static final Set<String> paid = ConcurrentHashMap.newKeySet();         // game orders paid

    public static void register() {
        ServerStandIn.handle("/v1/gameplus/configuration", (p, body) -> game(p) == null ? error(10, "no such game")
                : ok(game(p).getJSONObject("uc")));
        ServerStandIn.handle("/v1/gameplus/handshake", (p, body) -> {
            if (p.getOrDefault("key", "").length() != 24) {
                return error(1, "bad key");
            }
            String token = MD5Util.md5(p.get("key") + p.get("deviceid") + System.nanoTime());
            keys.put(token, p.get("key"));
            return ok(new JSONObject().put("token", token));
        });
        ServerStandIn.handle("/v1/gchannel/third/account/uc/user", GHomeEndpoints::ucUser);
        ServerStandIn.handle("/v1/gameplus/activate", (p, body) -> {
            if (!p.getOrDefault("userid", "").equals(tickets.get(p.getOrDefault("ticket", "")))) {
                return error(2, "not signed in");
            }
            JSONArray codes = game(p).getJSONArray("codes");
            for (int i = 0; i < codes.length(); i++) {
                if (codes.getString(i).equals(p.get("code"))) {
                    return ok(new JSONObject().put("userid", p.get("userid")));
                }
            }
            return error(3, "wrong activation code");
        });
        ServerStandIn.handle("/v1/gameplus/logout", (p, body) -> {
            String ticket = p.getOrDefault("ticket", "");
            if (!p.getOrDefault("userid", "").equals(tickets.get(ticket))) {
                return error(2, "not signed in");
            }
            tickets.remove(ticket);
            return ok(new JSONObject().put("userid", p.get("userid")));
        });
        ServerStandIn.handle("/v1/ucpay/neworder", GHomeEndpoints::newOrder);
        ServerStandIn.handle("/v1/gameplus/order/status", (p, body) -> {
            String gameOrder = orders.get(p.getOrDefault("orderid", ""));
            if (gameOrder == null) {
                return error(4, "no such order");
            }
            return paid.contains(gameOrder) ? ok(new JSONObject().put("orderid", p.get("orderid")).put("status", "paid"))
                    : error(5, "order not paid");
        });
    }

    /** For tests only: the player paid for this game order. */
    public static void pay(String gameOrder) {
        paid.add(gameOrder);
    }

    // The UC session id names the account: ucid, user id and nickname come from it; the device id
    // sent 3DES-encrypted with the handshake key must match its sign.
    private static String ucUser(Map<String, String> p, String body) throws Exception {
        String key = keys.get(p.getOrDefault("token", ""));
        if (key == null) {
            return error(6, "no handshake");
        }
        String plain = DESUtil.des3decrypt(p.getOrDefault("cipher", ""), key);
        if (!MD5Util.md5(plain + key).toUpperCase().equals(p.get("sign")) || !plain.startsWith("deviceid=")) {
            return error(7, "bad sign");
        }
        String sid = p.getOrDefault("sid", "");
        if (sid.isEmpty()) {
            return error(8, "no sid");
        }
        String ucid = String.valueOf(Long.parseLong(MD5Util.md5(sid).substring(0, 8), 16));
        String userid = "G15" + ucid;
        String ticket = MD5Util.md5(sid + userid + key);
        tickets.put(ticket, userid);
        return ok(new JSONObject().put("ticket", ticket).put("user_id", userid).put("ucid", ucid)
                .put("nickName", "uc" + ucid).put("activation", String.valueOf(game(p).getInt("activation"))));
    }

    // The game's new UC order: the sign over the posted fields must hold; the price is the product's.
    private static String newOrder(Map<String, String> p, String body) throws Exception {
        String key = System.getProperty("gameplus.paykey", "YOUR_PAY_SIGN_KEY");
        String fields = "areaid=" + p.get("areaid") + (p.containsKey("codeKey") ? "&codeKey=" + p.get("codeKey") : "")
                + "&deviceid=" + p.get("deviceid") + "&ext=" + p.get("ext") + "&gameorder=" + p.get("gameorder")
                + "&productid=" + p.get("productid") + "&simid=" + p.get("simid") + "&userid=" + p.get("userid");
        if (!MD5Util.md5((key + fields + key).toLowerCase()).toUpperCase().equals(p.get("sign"))) {
            return error(7, "bad sign");
        }
        String money = game(p).getJSONObject("products").optString(p.getOrDefault("productid", ""), "");
        if (money.isEmpty()) {
            return error(9, "no such product");
        }
        String gameOrder = p.get("gameorder");
        String orderId = "UC" + MD5Util.md5(p.get("gameid") + "/" + gameOrder).substring(0, 16);
        orders.put(orderId, gameOrder);
        String ucSign = MD5Util.md5("accountId=" + p.get("accountid") + "amount=" + money + "callbackInfo=" + gameOrder
                + "notifyUrl=" + p.get("notifyurl") + key);
        return ok(new JSONObject().put("gorder_id", gameOrder).put("money", money).put("sign", ucSign).put("order_id", orderId));
    }

    private static JSONObject game(Map<String, String> p) {
        try (InputStream in = GHomeEndpoints.class.getClassLoader().getResourceAsStream("www/012_sdk/games.json")) {
            return new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8))
                    .optJSONObject(p.getOrDefault("gameid", ""));
        } catch (java.io.IOException | org.json.JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    private static String ok(JSONObject data) {
        return "{\"code\":0,\"message\":\"ok\",\"data\":" + data + "}";
    }

    private static String error(int code, String message) {
        return "{\"code\":" + code + ",\"message\":\"" + message + "\"}";
    }
}
