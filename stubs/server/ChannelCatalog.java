package server;

import static server.ApiServer.answer;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Part of the ApiServer stand-in: the channel catalogue, mounted at "api/v1/channels". It keeps channels in memory
 * (the test adds them with their category slugs and the presets they are listed under) and answers
 * GET api/v1/channels (a Bearer token is required) with the channels matching preset=, category_slugs[]=, type=,
 * q= (part of a name) or unique_codes[]=, one page at a time (page=, per_page= 1..100):
 * {"success":true,"data":[...],"meta":{"current_page","last_page","total","per_page"}}.
 */
public final class ChannelCatalog implements HttpHandler {
    private final List<JsonObject> channels = new ArrayList<>();
    private final Map<JsonObject, List<String>> slugs = new LinkedHashMap<>();
    private final Map<JsonObject, List<Integer>> presets = new LinkedHashMap<>();
    private final List<String> queries = new ArrayList<>();

    /** Adds a channel under the given presets (the app's list ids) and category slugs. */
    public synchronized void add(JsonObject channel, int[] presetIds, String... categorySlugs) {
        channels.add(channel);
        List<Integer> ids = new ArrayList<>();
        for (int id : presetIds) {
            ids.add(id);
        }
        presets.put(channel, ids);
        slugs.put(channel, List.of(categorySlugs));
    }

    /** The query strings of the list requests so far. */
    public synchronized List<String> queries() {
        return new ArrayList<>(queries);
    }

    @Override
    public synchronized void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath().replaceFirst("^/", "").replaceFirst("/$", "");
        if (ApiServer.bearer(exchange).isEmpty()) {
            answer(exchange, 401, "{\"success\":false,\"error\":\"unauthorized\"}");
            return;
        }
        if (!"GET".equals(exchange.getRequestMethod()) || !"api/v1/channels".equals(path)) {
            answer(exchange, 404, "{\"success\":false,\"error\":\"not_found\"}");
            return;
        }
        String query = exchange.getRequestURI().getRawQuery();
        queries.add(query == null ? "" : URLDecoder.decode(query, StandardCharsets.UTF_8));
        Map<String, List<String>> params = new LinkedHashMap<>();
        for (String pair : (query == null ? "" : query).split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                params.computeIfAbsent(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8), k -> new ArrayList<>())
                        .add(URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject channel : channels) {
            if (matches(channel, params)) {
                found.add(channel);
            }
        }
        int perPage = Math.max(1, Math.min(100, number(params, "per_page", 30)));
        int lastPage = Math.max(1, (found.size() + perPage - 1) / perPage);
        int page = Math.max(1, number(params, "page", 1));
        JsonArray data = new JsonArray();
        for (int i = (page - 1) * perPage; i < found.size() && i < page * perPage; i++) {
            data.add(found.get(i));
        }
        JsonObject meta = new JsonObject();
        meta.addProperty("current_page", page);
        meta.addProperty("last_page", lastPage);
        meta.addProperty("total", found.size());
        meta.addProperty("per_page", perPage);
        JsonObject root = new JsonObject();
        root.addProperty("success", true);
        root.add("data", data);
        root.add("meta", meta);
        answer(exchange, 200, root.toString());
    }

    private boolean matches(JsonObject channel, Map<String, List<String>> params) {
        if (params.containsKey("preset")) {
            return presets.get(channel).contains(Integer.parseInt(params.get("preset").get(0)));
        }
        if (params.containsKey("category_slugs[]")) {
            for (String slug : params.get("category_slugs[]")) {
                if (slugs.get(channel).contains(slug)) {
                    return true;
                }
            }
            return false;
        }
        if (params.containsKey("type")) {
            return params.get("type").get(0).equals(text(channel, "type"));
        }
        if (params.containsKey("unique_codes[]")) {
            return params.get("unique_codes[]").contains(text(channel, "unique_code"));
        }
        if (params.containsKey("q")) {
            String q = params.get("q").get(0).toLowerCase(Locale.ROOT);
            return text(channel, "name_english").toLowerCase(Locale.ROOT).contains(q)
                    || text(channel, "name_farsi").toLowerCase(Locale.ROOT).contains(q);
        }
        return true;
    }

    private static String text(JsonObject object, String key) {
        JsonElement value = object.get(key);
        return value == null || value.isJsonNull() ? "" : value.getAsString();
    }

    private static int number(Map<String, List<String>> params, String key, int fallback) {
        try {
            return params.containsKey(key) ? Integer.parseInt(params.get(key).get(0)) : fallback;
        } catch (NumberFormatException e) {
            return fallback;
        }
    }
}
