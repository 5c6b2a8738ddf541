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
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * The universal search of the app's server (ApiClient.search), part of the ApiServer stand-in: mount it at
 * "api/v1/search". The test adds items to sections ("channels", "radio", "vod", "people"); GET api/v1/search?q=&type=&limit=
 * answers, per section (all of them for type "all"), the items whose name or title contains q (case-insensitive,
 * at least 2 characters), at most limit each. The searched queries are kept. GET api/v1/search/trending answers the
 * trending queries the test adds, {success, items[{query, type, search_count}]}.
 */
public final class SearchServer implements HttpHandler {
    private final Map<String, List<JsonObject>> sections = new LinkedHashMap<>();
    private final List<String> queries = new ArrayList<>();
    private final JsonArray trending = new JsonArray();

    public synchronized void add(String section, JsonObject item) {
        sections.computeIfAbsent(section, k -> new ArrayList<>()).add(item);
    }

    /** A trending query and how often it was searched. */
    public synchronized void addTrending(String query, int searchCount) {
        JsonObject item = new JsonObject();
        item.addProperty("query", query);
        item.addProperty("type", "all");
        item.addProperty("search_count", searchCount);
        trending.add(item);
    }

    public synchronized List<String> queries() {
        return new ArrayList<>(queries);
    }

    @Override
    public synchronized void handle(HttpExchange exchange) throws IOException {
        JsonObject root = new JsonObject();
        if (exchange.getRequestURI().getPath().equals("/api/v1/search/trending")) {
            root.addProperty("success", true);
            root.add("items", trending);
            answer(exchange, 200, root.toString());
            return;
        }
        if (!exchange.getRequestURI().getPath().equals("/api/v1/search")) {
            root.addProperty("success", false);
            root.addProperty("error", "not_found");
            answer(exchange, 404, root.toString());
            return;
        }
        Map<String, String> params = new HashMap<>();
        String raw = exchange.getRequestURI().getRawQuery();
        for (String pair : raw == null ? new String[0] : raw.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                params.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        String q = params.getOrDefault("q", "").trim().toLowerCase(Locale.ROOT);
        String type = params.getOrDefault("type", "all");
        int limit = Integer.parseInt(params.getOrDefault("limit", "8"));
        if (q.length() < 2) {
            root.addProperty("success", false);
            root.addProperty("error", "query_too_short");
            answer(exchange, 422, root.toString());
            return;
        }
        queries.add(q);
        JsonArray found = new JsonArray();
        int total = 0;
        for (Map.Entry<String, List<JsonObject>> section : sections.entrySet()) {
            if (!"all".equals(type) && !type.equals(section.getKey())) {
                continue;
            }
            JsonArray items = new JsonArray();
            for (JsonObject item : section.getValue()) {
                if (items.size() < limit && matches(item, q)) {
                    items.add(item);
                }
            }
            if (items.size() > 0) {
                JsonObject entry = new JsonObject();
                entry.addProperty("type", section.getKey());
                entry.addProperty("title", section.getKey());
                entry.addProperty("total", items.size());
                entry.add("items", items);
                found.add(entry);
                total += items.size();
            }
        }
        root.addProperty("success", true);
        root.addProperty("query", q);
        root.addProperty("type", type);
        root.addProperty("total", total);
        root.add("sections", found);
        answer(exchange, 200, root.toString());
    }

    private static boolean matches(JsonObject item, String q) {
        for (String field : new String[]{"display_name", "name_english", "name_farsi", "display_title", "title_english"}) {
            if (item.has(field) && item.get(field).getAsString().toLowerCase(Locale.ROOT).contains(q)) {
                return true;
            }
        }
        return false;
    }
}
