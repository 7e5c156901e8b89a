// Stand-in for the CMS back end (the cloud address and the local-server address), which can't be
// had here. Written from the calls of the app's CMSService and the field names of its modules.
package standin;

import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

/**
 * A small HTTP server under /public/api/v1 that keeps its state in memory, loaded from a JSON data
 * file: users (email, password, custId, workstation), logicalPrinters, settings lines and orders
 * with their items; an order or item with "done": true is done. Every call but login needs the
 * x-session, x-custid and x-workstation headers of a session that login gave.
 * Usage: CmsServer PORT DATA_FILE
 */
public class CmsServer {
    public static final String API = "/public/api/v1";

    private final HttpServer server;
    private final JsonObject data;
    private final Map<String, JsonObject> sessions = new HashMap<>();

    public CmsServer(String host, int port, Reader dataFile) throws IOException {
        data = JsonParser.parseReader(dataFile).getAsJsonObject();
        server = HttpServer.create(new InetSocketAddress(host, port), 0);
        server.createContext(API, this::handle);
        server.start();
    }

    public static void main(String[] args) throws IOException {
        CmsServer cms = new CmsServer("127.0.0.1", Integer.parseInt(args[0]),
                Files.newBufferedReader(Paths.get(args[1]), StandardCharsets.UTF_8));
        System.out.println("CMS stand-in on http://127.0.0.1:" + cms.getPort() + API);
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    private synchronized void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath().substring(API.length());
        Map<String, String> query = query(exchange.getRequestURI().getRawQuery());
        boolean post = exchange.getRequestMethod().equals("POST");
        JsonObject body = post ? JsonParser.parseReader(new InputStreamReader(exchange.getRequestBody(),
                StandardCharsets.UTF_8)).getAsJsonObject() : null;
        JsonObject reply;
        if (path.equals("/Auth/LoginKitchenMonitor")) {
            reply = login(body, exchange);
        } else if (session(exchange) == null) {
            reply = refused("Session not valid");
            if (path.equals("/Auth/LogoutKitchenMonitor")) reply = reply.getAsJsonObject("response");
        } else {
            switch (path) {
                case "/Auth/LogoutKitchenMonitor":
                    sessions.remove(exchange.getRequestHeaders().getFirst("x-session"));
                    reply = ok().getAsJsonObject("response");
                    break;
                case "/KitchenMonitor/GetWorkstationData":
                    reply = ok();
                    reply.getAsJsonObject("response").add("logicalPrinters", data.get("logicalPrinters"));
                    reply.getAsJsonObject("response").add("settings", data.get("settings"));
                    break;
                case "/KitchenMonitor/SaveWorkstationData":
                    for (JsonElement line : body.getAsJsonArray("settings")) saveLine(line.getAsJsonObject());
                    reply = ok();
                    break;
                case "/KitchenMonitor/GetOrders":
                    reply = ok();
                    reply.getAsJsonObject("response").add("orders", orders("-1".equals(query.get("done"))));
                    break;
                case "/KitchenMonitor/OrderDone":
                    reply = post ? itemsDone(body.getAsJsonArray("ids")) : orderDone(query.get("id"));
                    break;
                default:
                    reply = refused("Unknown call " + path);
            }
        }
        byte[] bytes = new GsonBuilder().serializeNulls().create().toJson(reply).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().add("Content-Type", "application/json; charset=UTF-8");
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private JsonObject login(JsonObject body, HttpExchange exchange) {
        for (JsonElement element : data.getAsJsonArray("users")) {
            JsonObject user = element.getAsJsonObject();
            if (user.get("email").getAsString().equals(string(body, "username"))
                    && user.get("password").getAsString().equals(string(body, "password"))
                    && user.get("custId").getAsString().equals(string(body, "omega_customerid"))) {
                String session = UUID.randomUUID().toString();
                sessions.put(session, user);
                exchange.getResponseHeaders().add("x-session", session);
                JsonObject reply = ok();
                reply.getAsJsonObject("response").add("workstation", user.get("workstation"));
                return reply;
            }
        }
        return refused("Wrong e-mail, password or customer id");
    }

    private JsonObject session(HttpExchange exchange) {
        JsonObject user = sessions.get(exchange.getRequestHeaders().getFirst("x-session"));
        if (user == null
                || !user.get("custId").getAsString().equals(exchange.getRequestHeaders().getFirst("x-custid"))
                || !user.get("workstation").getAsString().equals(exchange.getRequestHeaders().getFirst("x-workstation"))) {
            return null;
        }
        return user;
    }

    private void saveLine(JsonObject sent) {
        int line = sent.get("LINE").getAsInt();
        JsonArray settings = data.getAsJsonArray("settings");
        for (JsonElement element : settings) {
            if (element.getAsJsonObject().get("LINE").getAsInt() == line) {
                element.getAsJsonObject().add("value", sent.get("value"));
                return;
            }
        }
        JsonObject added = new JsonObject();
        added.addProperty("ID", settings.size() + 1);
        added.addProperty("LINE", line);
        added.add("value", sent.get("value"));
        settings.add(added);
    }

    /**
     * Done or pending orders of the workstations that settings line 1 selects, if it is stored, and
     * of the order type that line 6 names (1 table, 2 takeaway, 3 delivery; any other value: all).
     */
    private JsonArray orders(boolean done) {
        Set<String> workstations = null;
        String type = "-2";
        for (JsonElement element : data.getAsJsonArray("settings")) {
            JsonObject line = element.getAsJsonObject();
            if (line.get("LINE").getAsInt() == 6) type = line.get("value").getAsString();
            if (line.get("LINE").getAsInt() == 1 && !line.get("value").getAsString().isEmpty()) {
                workstations = new HashSet<>();
                for (String id : line.get("value").getAsString().split(",")) workstations.add(id.trim());
            }
        }
        JsonArray orders = new JsonArray();
        for (JsonElement element : data.getAsJsonArray("orders")) {
            JsonObject order = element.getAsJsonObject();
            int table = order.get("TABLENUMBER").getAsInt();
            String kind = table < 10000 ? "1" : table < 20000 ? "2" : "3";
            if (isDone(order) != done
                    || workstations != null && !workstations.contains(order.get("WRKSTID").getAsString())
                    || Set.of("1", "2", "3").contains(type) && !type.equals(kind)) {
                continue;
            }
            JsonObject copy = order.deepCopy();
            if (order.get("items").isJsonArray()) {
                JsonArray items = new JsonArray();
                for (JsonElement item : order.getAsJsonArray("items")) {
                    if (done || !isDone(item.getAsJsonObject())) items.add(item);
                }
                copy.add("items", items);
            }
            orders.add(copy);
        }
        return orders;
    }

    private JsonObject orderDone(String invoice) {
        for (JsonElement element : data.getAsJsonArray("orders")) {
            if (element.getAsJsonObject().get("INVOICENUMBER").getAsString().equals(invoice)) {
                element.getAsJsonObject().addProperty("done", true);
                return ok();
            }
        }
        return refused("No order " + invoice);
    }

    private JsonObject itemsDone(JsonArray ids) {
        for (JsonElement element : data.getAsJsonArray("orders")) {
            JsonObject order = element.getAsJsonObject();
            if (!order.get("items").isJsonArray()) continue;
            boolean all = true;
            for (JsonElement item : order.getAsJsonArray("items")) {
                if (ids.contains(item.getAsJsonObject().get("ID"))) item.getAsJsonObject().addProperty("done", true);
                all &= isDone(item.getAsJsonObject());
            }
            if (all && order.getAsJsonArray("items").size() > 0) order.addProperty("done", true);
        }
        return ok();
    }

    private static boolean isDone(JsonObject object) {
        return object.has("done") && object.get("done").getAsBoolean();
    }

    private static String string(JsonObject object, String name) {
        return object.has(name) && !object.get(name).isJsonNull() ? object.get(name).getAsString() : "";
    }

    private static JsonObject ok() {
        JsonObject response = new JsonObject();
        response.addProperty("status", "ok");
        JsonObject reply = new JsonObject();
        reply.add("response", response);
        return reply;
    }

    private static JsonObject refused(String message) {
        JsonObject reply = ok();
        reply.getAsJsonObject("response").addProperty("status", "error");
        reply.getAsJsonObject("response").addProperty("message", message);
        return reply;
    }

    private static Map<String, String> query(String raw) {
        Map<String, String> query = new HashMap<>();
        if (raw != null) {
            for (String pair : raw.split("&")) {
                String[] parts = pair.split("=", 2);
                query.put(URLDecoder.decode(parts[0], StandardCharsets.UTF_8),
                        parts.length > 1 ? URLDecoder.decode(parts[1], StandardCharsets.UTF_8) : "");
            }
        }
        return query;
    }
}
