package sdkserver;

import com.sun.net.httpserver.HttpServer;

import org.json.JSONObject;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;

import static java.nio.charset.StandardCharsets.UTF_8;

/**
 * Stand-in for the SDK's game server. It listens on the address given (the manifest's
 * Q1SdkServer), serves config.json beside this class, prints and keeps reports, signs in a new
 * guest per request, and answers billing unpaid unless a test sets {@link #paid}.
 */
public class SdkServer {
    public static final List<String> reports = new CopyOnWriteArrayList<>();
    public static boolean paid;
    private static final AtomicInteger lastUserId = new AtomicInteger(10000);

    interface Route {
        JSONObject answer(JSONObject request) throws Exception;
    }

    public static HttpServer start(String address) throws IOException {
        URI uri = URI.create(address);
        HttpServer server = HttpServer.create(new InetSocketAddress(uri.getHost(), uri.getPort()), 0);
        route(server, "/config", request ->
                new JSONObject(new String(SdkServer.class.getResourceAsStream("config.json").readAllBytes(), UTF_8)));
        route(server, "/report", request -> {
            System.out.println("report: " + request);
            reports.add(request.toString());
            return new JSONObject().put("result", 0);
        });
        route(server, "/login", request -> new JSONObject()
                .put("result", 0)
                .put("message", "游客登录成功")
                .put("userId", String.valueOf(lastUserId.incrementAndGet()))
                .put("session", UUID.randomUUID().toString())
                .put("openInfo", "{\"type\":\"guest\"}"));
        route(server, "/pay", request -> {
            String order = request.optString("orderInfo");
            return paid
                    ? new JSONObject().put("result", 0).put("message", "订单 " + order + " 支付成功")
                    : new JSONObject().put("result", 1).put("message", "订单 " + order + " 未支付");
        });
        server.start();
        return server;
    }

    private static void route(HttpServer server, String path, Route route) {
        server.createContext(path, exchange -> {
            int status = 200;
            byte[] out;
            try {
                JSONObject request = new JSONObject(new String(exchange.getRequestBody().readAllBytes(), UTF_8));
                out = route.answer(request).toString().getBytes(UTF_8);
            } catch (Exception e) {
                status = 500;
                out = e.toString().getBytes(UTF_8);
            }
            exchange.sendResponseHeaders(status, out.length);
            try (OutputStream body = exchange.getResponseBody()) {
                body.write(out);
            }
        });
    }
}
