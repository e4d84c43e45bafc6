/*
 * Stand-in for a remote environment's sign-in API (a sign-in service is not rebuilt here): an HTTP
 * server on 127.0.0.1 that issues app tokens for its app and data centers, access tokens for its
 * users, and lists its data centers, all as JSON. Settings come from a properties file: port,
 * appId, appSecuret, users (comma-separated phone numbers) and datacenters (comma-separated
 * accountId:name pairs).
 */
package stubs;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import org.apache.commons.io.IOUtils;

/**
 * Issues app tokens only for the configured appId, appSecuret and a listed accountId, and access
 * tokens only for a listed user holding an app token issued by this same server. App tokens stay
 * in memory until the process stops and never expire, while access tokens are random and kept
 * nowhere, so nothing later checks them. Errors come back with HTTP 200 and state "error". With
 * port 0 a free port is chosen, which getPort reports.
 */
public class EnvServer {

    private final HttpServer server;

    private final String appId;

    private final String appSecuret;

    private final List<String> users;

    private final Map<String, String> datacenters = new LinkedHashMap<>();

    private final Set<String> appTokens = ConcurrentHashMap.newKeySet();

    public EnvServer(Properties settings) throws IOException {
        appId = settings.getProperty("appId");
        appSecuret = settings.getProperty("appSecuret");
        users = Arrays.asList(settings.getProperty("users", "").split("\\s*,\\s*"));
        for (String pair : settings.getProperty("datacenters", "").split("\\s*,\\s*")) {
            int colon = pair.indexOf(':');
            datacenters.put(pair.substring(0, colon), pair.substring(colon + 1));
        }
        int port = Integer.parseInt(settings.getProperty("port", "0"));
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/api/getAppToken.do", exchange -> reply(exchange, getAppToken(read(exchange))));
        server.createContext("/api/login.do", exchange -> reply(exchange, login(read(exchange))));
        server.createContext("/auth/getAllDatacenters.do", exchange -> reply(exchange, JSON.toJSONString(listDatacenters())));
    }

    public static void main(String[] args) throws IOException {
        Properties settings = new Properties();
        try (InputStream in = new FileInputStream(args[0])) {
            settings.load(in);
        }
        EnvServer envServer = new EnvServer(settings);
        envServer.start();
        System.out.println("EnvServer listening on http://127.0.0.1:" + envServer.getPort());
    }

    public void start() {
        server.start();
    }

    public void stop() {
        server.stop(0);
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    private String getAppToken(JSONObject request) {
        if (!appId.equals(request.getString("appId")) || !appSecuret.equals(request.getString("appSecuret"))) {
            return error("appId or appSecuret is wrong");
        }
        if (!datacenters.containsKey(request.getString("accountId"))) {
            return error("unknown accountId " + request.getString("accountId"));
        }
        String token = "app-" + UUID.randomUUID();
        appTokens.add(token);
        return success("app_token", token);
    }

    private String login(JSONObject request) {
        if (!appTokens.contains(request.getString("apptoken"))) {
            return error("apptoken is invalid");
        }
        if (!users.contains(request.getString("user"))) {
            return error("unknown user " + request.getString("user"));
        }
        return success("access_token", "access-" + UUID.randomUUID());
    }

    private List<Map<String, String>> listDatacenters() {
        List<Map<String, String>> list = new ArrayList<>();
        for (Map.Entry<String, String> datacenter : datacenters.entrySet()) {
            Map<String, String> item = new LinkedHashMap<>();
            item.put("accountId", datacenter.getKey());
            item.put("accountName", datacenter.getValue());
            list.add(item);
        }
        return list;
    }

    private static String success(String tokenKey, String token) {
        JSONObject data = new JSONObject();
        data.put(tokenKey, token);
        JSONObject reply = new JSONObject();
        reply.put("state", "success");
        reply.put("data", data);
        return reply.toJSONString();
    }

    private static String error(String why) {
        JSONObject reply = new JSONObject();
        reply.put("state", "error");
        reply.put("errorMsg", why);
        return reply.toJSONString();
    }

    private static JSONObject read(HttpExchange exchange) throws IOException {
        JSONObject request = JSON.parseObject(IOUtils.toString(exchange.getRequestBody(), StandardCharsets.UTF_8));
        return request == null ? new JSONObject() : request;
    }

    private static void reply(HttpExchange exchange, String json) throws IOException {
        byte[] body = json.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=UTF-8");
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
