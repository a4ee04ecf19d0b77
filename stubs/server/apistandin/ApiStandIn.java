// Stand-in for the VK and Facebook web APIs, which cannot be reached here: a small server that
// answers the two calls the app makes (VKService, FacebookService) from the data file
// stubs/api-data.json. It binds 127.0.0.1 only.
package apistandin;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ApiStandIn {
    private static final Pattern FB_FRIENDS = Pattern.compile("/v2\\.8/([^/]+)/friends");
    /** The keys VK sends whatever fields are asked for. */
    private static final List<String> VK_BASE_KEYS = Arrays.asList("user_id", "first_name", "last_name");
    /** VK's "contacts" field brings both phone numbers. */
    private static final Map<String, List<String>> VK_FIELD_KEYS = new HashMap<>();

    static {
        VK_FIELD_KEYS.put("contacts", Arrays.asList("mobile_phone", "home_phone"));
    }

    private final HttpServer server;
    private final JsonObject data;
    private final byte[] photo;

    private ApiStandIn(int port, Path dataFile) throws IOException {
        try (Reader reader = Files.newBufferedReader(dataFile, StandardCharsets.UTF_8)) {
            data = new Gson().fromJson(reader, JsonObject.class);
        }
        photo = Files.readAllBytes(dataFile.resolveSibling("photo.png"));
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/method/friends.get", this::vkFriends);
        server.createContext("/v2.8/", this::facebookFriends);
        // Every path under /photos/ gets the same image bytes, read once from photo.png beside the
        // data file.
        server.createContext("/photos/", exchange -> send(exchange, 200, "image/png", photo));
    }

    public static ApiStandIn start(int port, Path dataFile) throws IOException {
        ApiStandIn standIn = new ApiStandIn(port, dataFile);
        standIn.server.start();
        return standIn;
    }

    /** The base URL to give the app, ending in a slash. */
    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public void stop() {
        server.stop(0);
    }

    private void vkFriends(HttpExchange exchange) throws IOException {
        Map<String, String> query = query(exchange);
        // The answer comes from the account that holds the access token. A user_id parameter is
        // not read here, while VK's friends.get returns the friends of the user it names.
        JsonObject account = account("vk", query.get("access_token"));
        JsonObject answer = new JsonObject();
        if (account == null) {
            JsonObject error = new JsonObject();
            error.addProperty("error_code", 5);
            error.addProperty("error_msg", "User authorization failed: invalid access_token.");
            answer.add("error", error);
        } else {
            List<String> fields = Arrays.asList(query.getOrDefault("fields", "").split(","));
            JsonArray friends = new JsonArray();
            for (JsonElement element : account.getAsJsonArray("friends")) {
                JsonObject friend = element.getAsJsonObject();
                JsonObject out = new JsonObject();
                for (Map.Entry<String, JsonElement> entry : friend.entrySet()) {
                    if (VK_BASE_KEYS.contains(entry.getKey()) || asked(fields, entry.getKey())) {
                        out.add(entry.getKey(), withServerUrl(entry.getValue()));
                    }
                }
                friends.add(out);
            }
            answer.add("response", friends);
        }
        sendJson(exchange, 200, answer);
    }

    private static boolean asked(List<String> fields, String key) {
        for (String field : fields) {
            if (field.equals(key) || VK_FIELD_KEYS.getOrDefault(field, Arrays.asList()).contains(key)) {
                return true;
            }
        }
        return false;
    }

    private void facebookFriends(HttpExchange exchange) throws IOException {
        Matcher path = FB_FRIENDS.matcher(exchange.getRequestURI().getPath());
        JsonObject account = account("facebook", query(exchange).get("access_token"));
        if (!path.matches() || account == null || !account.get("id").getAsString().equals(path.group(1))) {
            JsonObject error = new JsonObject();
            error.addProperty("message", "Invalid OAuth access token.");
            error.addProperty("type", "OAuthException");
            error.addProperty("code", 190);
            JsonObject answer = new JsonObject();
            answer.add("error", error);
            sendJson(exchange, 400, answer);
            return;
        }
        JsonArray friends = new JsonArray();
        for (JsonElement friend : account.getAsJsonArray("friends")) {
            // Each stored friend is sent whole, whatever the fields parameter asks for. The Graph
            // API sends only the requested fields, id and name when none are given.
            friends.add(withServerUrl(friend));
        }
        JsonObject answer = new JsonObject();
        answer.add("data", friends);
        sendJson(exchange, 200, answer);
    }

    private JsonObject account(String network, String token) {
        for (JsonElement account : data.getAsJsonObject(network).getAsJsonArray("accounts")) {
            if (account.getAsJsonObject().get("token").getAsString().equals(token)) {
                return account.getAsJsonObject();
            }
        }
        return null;
    }

    /** Photo URLs in the data start with {server}: they point at this server. */
    private JsonElement withServerUrl(JsonElement value) {
        return new Gson().fromJson(value.toString().replace("{server}/", url()), JsonElement.class);
    }

    private static Map<String, String> query(HttpExchange exchange) {
        Map<String, String> query = new HashMap<>();
        String raw = exchange.getRequestURI().getRawQuery();
        for (String pair : raw == null ? new String[0] : raw.split("&")) {
            String[] parts = pair.split("=", 2);
            query.put(URLDecoder.decode(parts[0], StandardCharsets.UTF_8),
                    parts.length > 1 ? URLDecoder.decode(parts[1], StandardCharsets.UTF_8) : "");
        }
        return query;
    }

    private static void sendJson(HttpExchange exchange, int status, JsonObject body) throws IOException {
        send(exchange, status, "application/json", body.toString().getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    /** Arguments: the port (0 for any free one) and the data file (stubs/api-data.json). */
    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 0;
        Path dataFile = Paths.get(args.length > 1 ? args[1] : "stubs/api-data.json");
        ApiStandIn standIn = start(port, dataFile);
        System.out.println("VK and Facebook API stand-in at " + standIn.url());
        System.out.println("Give it to the app as -Dvk.api.url=" + standIn.url() + " -Dfb.api.url=" + standIn.url());
    }
}
