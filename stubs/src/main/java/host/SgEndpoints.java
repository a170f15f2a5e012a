// Stand-in for the SG game servers that 006 calls: the role server's roleinfo_by_uuid (the create
// time of a role, fixed the first time that uuid is asked for) and the event log upload (a data
// array of query strings, answered with a frame: code 1000 when rows came, -1 otherwise).
package host;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONArray;

public class SgEndpoints {
    private static final Map<String, Long> createTimes = new ConcurrentHashMap<>();

    public static void register() {
        ServerStandIn.handle("/sg/roleinfo_by_uuid", (params, body) -> {
            String uuid = params.get("uuid");
            if (uuid == null || uuid.isEmpty()) {
                throw new IllegalArgumentException("uuid missing");
            }
            long createTime = createTimes.computeIfAbsent(uuid, k -> System.currentTimeMillis() / 1000);
            return "{\"UUID\":\"" + uuid + "\",\"CreateTime\":" + createTime + "}";
        });
        ServerStandIn.handle("/sg/log", (params, body) -> {
            JSONArray rows;
            try {
                rows = new JSONArray(params.get("data"));
            } catch (Exception e) {
                rows = new JSONArray();
            }
            if (rows.length() == 0) {
                return "{\"code\":-1,\"msg\":\"no rows\"}";
            }
            StringBuilder funcs = new StringBuilder();
            for (int i = 0; i < rows.length(); i++) {
                Map<String, String> row = ServerStandIn.parse(rows.getString(i), new HashMap<>());
                funcs.append(i == 0 ? "" : " ").append(row.get("func"));
            }
            return "{\"code\":1000,\"msg\":\"" + rows.length() + " rows: " + funcs + "\"}";
        });
    }
}
