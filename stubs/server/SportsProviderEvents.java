package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Part of the API server stand-in: the server's proxy of the live-sports providers (the Football 360 and wrestling
 * rows read their events through it), mounted at "api/v1/sports-providers". The test adds a provider's events (an
 * object with "id", "title", "start_time" in seconds, "is_live" and what else the rows show) each with its stream
 * (an object with "url" and "source_type"). A Bearer token is required (else 401).
 * GET api/v1/sports-providers/{slug}/events?limit=&amp;live=1 answers the provider's events in the order added, with
 * live=1 only those that are live, at most limit: {"success":true,"events":[...]};
 * GET api/v1/sports-providers/{slug}/events/{id}/stream answers {"success":true,"data":stream}; an unknown provider,
 * event or path is 404.
 */
public final class SportsProviderEvents implements HttpHandler {
    private final Map<String, List<JsonObject>> events = new LinkedHashMap<>();
    private final Map<String, JsonObject> streams = new HashMap<>();

    public synchronized void addEvent(String slug, JsonObject event, JsonObject stream) {
        events.computeIfAbsent(slug, s -> new ArrayList<>()).add(event);
        streams.put(slug + "/" + event.get("id").getAsString(), stream);
    }

    @Override
    public synchronized void handle(HttpExchange exchange) throws IOException {
        if (ApiServer.bearer(exchange).isEmpty()) {
            ApiServer.answer(exchange, 401, "{\"success\":false,\"error\":\"unauthorized\"}");
            return;
        }
        String[] parts = exchange.getRequestURI().getPath().replaceFirst("^/api/v1/sports-providers/", "").split("/");
        JsonObject root = new JsonObject();
        root.addProperty("success", true);
        if (parts.length == 2 && parts[1].equals("events") && events.containsKey(parts[0])) {
            Map<String, String> params = new HashMap<>();
            String query = exchange.getRequestURI().getQuery();
            for (String pair : (query == null ? "" : query).split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) {
                    params.put(pair.substring(0, eq), pair.substring(eq + 1));
                }
            }
            int limit = Integer.parseInt(params.getOrDefault("limit", "30"));
            boolean liveOnly = "1".equals(params.get("live"));
            JsonArray found = new JsonArray();
            for (JsonObject event : events.get(parts[0])) {
                if (found.size() < limit && (!liveOnly || event.has("is_live") && event.get("is_live").getAsBoolean())) {
                    found.add(event);
                }
            }
            root.add("events", found);
        } else if (parts.length == 4 && parts[1].equals("events") && parts[3].equals("stream")
                && streams.containsKey(parts[0] + "/" + parts[2])) {
            root.add("data", streams.get(parts[0] + "/" + parts[2]));
        } else {
            ApiServer.answer(exchange, 404, "{\"success\":false,\"error\":\"not_found\"}");
            return;
        }
        ApiServer.answer(exchange, 200, root.toString());
    }
}
