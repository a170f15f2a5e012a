// Stand-in for the game servers: serves the static files under stubs/src/main/resources/www
// (Range requests included, through Jetty's ResourceHandler) and the few endpoints that the parts
// call, each answered from what its request sends. Listens on 127.0.0.1 only; the port is the
// setting server.port (18080 unless set), which the parts' data files name.
package host;

import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.eclipse.jetty.http.HttpHeader;
import org.eclipse.jetty.io.Content;
import org.eclipse.jetty.server.Handler;
import org.eclipse.jetty.server.Request;
import org.eclipse.jetty.server.Response;
import org.eclipse.jetty.server.Server;
import org.eclipse.jetty.server.handler.ResourceHandler;
import org.eclipse.jetty.util.Callback;
import org.eclipse.jetty.util.resource.ResourceFactory;

public class ServerStandIn {
    /** One endpoint: the request's query and form parameters and its body in, the reply text out. */
    public interface Endpoint {
        String answer(Map<String, String> params, String body) throws Exception;
    }

    private static final Map<String, Endpoint> endpoints = new ConcurrentHashMap<>();
    private static Server server;

    static {
        // Each part's endpoints register here, one line a part.
        GHomeEndpoints.register();
        SgEndpoints.register();
    }

    public static int port() {
        return Integer.getInteger("server.port", 18080);
    }

    public static String url() {
        return "http://127.0.0.1:" + port();
    }

    /** Adds (or replaces) the endpoint answering requests to this path. */
    public static void handle(String path, Endpoint endpoint) {
        endpoints.put(path, endpoint);
    }

    /** Starts the server once in this JVM; later calls do nothing. */
    public static synchronized void start() throws Exception {
        if (server != null) {
            return;
        }
        Server s = new Server(new InetSocketAddress("127.0.0.1", port()));
        ResourceHandler files = new ResourceHandler();
        files.setBaseResource(ResourceFactory.of(files).newClassLoaderResource("www"));
        files.setDirAllowed(false);
        s.setHandler(new Handler.Sequence(new EndpointHandler(), files));
        s.setErrorHandler((request, response, callback) -> { callback.succeeded(); return true; }); // errors (a missing file's 404) carry no body
        try {
            s.start();
            System.out.println("server stand-in on " + url());
        } catch (java.io.IOException e) {
            // Another run's stand-in already serves this port (and the same files): use that one.
            System.out.println("server stand-in: " + url() + " is already served, " + e.getMessage());
        }
        server = s;
    }

    static Map<String, String> parse(String text, Map<String, String> into) {
        if (text == null || text.isEmpty()) {
            return into;
        }
        for (String pair : text.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            into.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
        return into;
    }

    private static class EndpointHandler extends Handler.Abstract {
        @Override
        public boolean handle(Request request, Response response, Callback callback) throws Exception {
            Endpoint endpoint = endpoints.get(Request.getPathInContext(request));
            if (endpoint == null) {
                return false;
            }
            String body = Content.Source.asString(request, StandardCharsets.UTF_8);
            Map<String, String> params = parse(request.getHttpURI().getQuery(), new HashMap<>());
            String type = request.getHeaders().get(HttpHeader.CONTENT_TYPE);
            if (type != null && type.startsWith("application/x-www-form-urlencoded")) {
                parse(body, params);
            }
            String reply;
            try {
                reply = endpoint.answer(params, body);
                response.setStatus(200);
            } catch (Exception e) {
                reply = String.valueOf(e.getMessage());
                response.setStatus(400);
            }
            System.out.println("server stand-in: " + request.getMethod() + " " + request.getHttpURI().getPathQuery() + " -> " + reply);
            response.getHeaders().put(HttpHeader.CONTENT_TYPE, "text/plain; charset=utf-8");
            Content.Sink.write(response, true, reply, callback);
            return true;
        }
    }
}
