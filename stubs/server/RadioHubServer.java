package server;

import static server.ApiServer.answer;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The radio part of the app's server stand-in (mount it at "api/v1/radio"): the categories and their stations,
 * which the test puts in. GET hub answers {success, selected_key, categories[], featured[], stations[]}: the
 * selected category is the asked selected_key when known, else the first one; stations are the selected
 * category's; featured are the stations marked featured, at most popular_limit. A request without a bearer
 * token is 401, any other path 404; while the test has made it unavailable, the hub is 503. The stations' sources are the channel part's (ChannelServer).
 */
public final class RadioHubServer implements HttpHandler {
    private final Map<String, JsonObject> categories = new LinkedHashMap<>();
    private final Map<String, List<JsonObject>> stations = new LinkedHashMap<>();
    private final List<String> featured = new ArrayList<>();
    private final List<String> requests = new ArrayList<>();
    private int nextId = 1;
    private boolean available = true;

    /** A country or genre category of the hub. */
    public synchronized void addCategory(String key, String countryCode, String labelEnglish, String labelFarsi) {
        JsonObject c = new JsonObject();
        c.addProperty("key", key);
        c.addProperty("kind", countryCode.isEmpty() ? "genre" : "country");
        c.addProperty("country_code", countryCode);
        c.addProperty("label_farsi", labelFarsi);
        c.addProperty("label_english", labelEnglish);
        c.addProperty("menu_item_id", categories.size() + 1);
        categories.put(key, c);
        stations.put(key, new ArrayList<>());
    }

    /** A station of a category, known by its unique code; a featured one is also in the hub's popular row. */
    public synchronized void addStation(String categoryKey, String code, String name, boolean isFeatured) {
        JsonObject s = new JsonObject();
        s.addProperty("id", nextId++);
        s.addProperty("unique_code", code);
        s.addProperty("name_english", name);
        s.addProperty("display_name", name);
        s.addProperty("type", "radio");
        s.addProperty("country_code", categories.get(categoryKey).get("country_code").getAsString());
        stations.get(categoryKey).add(s);
        if (isFeatured) {
            featured.add(code);
        }
    }

    /** A station's view count, which the hub sends as aggregated_views. */
    public synchronized void setViews(String code, int views) {
        for (List<JsonObject> list : stations.values()) {
            for (JsonObject s : list) {
                if (code.equals(s.get("unique_code").getAsString())) {
                    s.addProperty("aggregated_views", views);
                }
            }
        }
    }

    /** While unavailable, the hub answers 503 (the server is down for the radio). */
    public synchronized void setAvailable(boolean up) {
        available = up;
    }

    /** The requests so far, "GET api/v1/radio/hub?selected_key=..." (with the query). */
    public synchronized List<String> requests() {
        return new ArrayList<>(requests);
    }

    @Override
    public synchronized void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath().replaceFirst("^/", "");
        String query = exchange.getRequestURI().getRawQuery();
        requests.add(exchange.getRequestMethod() + " " + path + (query == null ? "" : "?" + query));
        exchange.getRequestBody().readAllBytes();
        if (ApiServer.bearer(exchange).isEmpty()) {
            answer(exchange, 401, "{\"success\":false,\"error\":\"unauthorized\"}");
            return;
        }
        if (!"api/v1/radio/hub".equals(path) || !"GET".equals(exchange.getRequestMethod())) {
            answer(exchange, 404, "{\"success\":false,\"error\":\"not_found\"}");
            return;
        }
        if (!available) {
            answer(exchange, 503, "{\"success\":false,\"error\":\"unavailable\"}");
            return;
        }
        Map<String, String> params = new LinkedHashMap<>();
        for (String pair : query == null ? new String[0] : query.split("&")) {
            String[] kv = pair.split("=", 2);
            params.put(URLDecoder.decode(kv[0], StandardCharsets.UTF_8),
                    kv.length > 1 ? URLDecoder.decode(kv[1], StandardCharsets.UTF_8) : "");
        }
        String selected = params.getOrDefault("selected_key", "");
        if (!categories.containsKey(selected)) {
            selected = categories.isEmpty() ? "" : categories.keySet().iterator().next();
        }
        int limit = Integer.parseInt(params.getOrDefault("popular_limit", "15"));
        JsonArray categoryList = new JsonArray();
        JsonArray featuredList = new JsonArray();
        for (Map.Entry<String, JsonObject> c : categories.entrySet()) {
            JsonObject copy = c.getValue().deepCopy();
            copy.addProperty("station_count", stations.get(c.getKey()).size());
            categoryList.add(copy);
            for (JsonObject s : stations.get(c.getKey())) {
                if (featured.contains(s.get("unique_code").getAsString()) && featuredList.size() < limit) {
                    featuredList.add(s.deepCopy());
                }
            }
        }
        JsonArray stationList = new JsonArray();
        for (JsonObject s : stations.getOrDefault(selected, new ArrayList<>())) {
            stationList.add(s.deepCopy());
        }
        JsonObject root = new JsonObject();
        root.addProperty("success", true);
        root.addProperty("selected_key", selected);
        root.add("categories", categoryList);
        root.add("featured", featuredList);
        root.add("stations", stationList);
        answer(exchange, 200, root.toString());
    }
}
