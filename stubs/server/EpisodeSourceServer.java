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
 * Part of the API server stand-in (mount it at "api/v1/vod/episodes"): the playback sources of single episodes, by
 * episode code (VodServer holds the episodes themselves and a title's own sources). GET episodes/{code}/sources
 * answers the episode's sources in the shape of a title's; episodes/{code}/subtitles goes on to the VodServer
 * given, which keeps the episodes' subtitles. A request without a bearer token is 401, an unknown episode or another
 * path 404. Requests are logged as "METHOD path".
 */
public final class EpisodeSourceServer implements HttpHandler {
    private final VodServer titles;
    private final Map<String, JsonArray> sources = new LinkedHashMap<>();
    private final List<String> requests = new ArrayList<>();
    private long nextId = 1000;

    public EpisodeSourceServer(VodServer titles) {
        this.titles = titles;
    }

    /** A playback source of an episode; tier "free" or a paid one ("premium", "vip"). */
    public synchronized void addSource(String episodeCode, String name, String url, String tier) {
        JsonObject s = new JsonObject();
        s.addProperty("id", nextId++);
        s.addProperty("is_active", true);
        s.addProperty("source_name", name);
        s.addProperty("player_type", "direct");
        s.addProperty("direct_url", url);
        s.addProperty("access_tier", tier);
        s.addProperty("subscription_only", !"free".equals(tier));
        sources.computeIfAbsent(episodeCode, k -> new JsonArray()).add(s);
    }

    public synchronized List<String> requests() {
        return new ArrayList<>(requests);
    }

    @Override
    public synchronized void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath().replaceFirst("^/", "");
        requests.add(exchange.getRequestMethod() + " " + path);
        exchange.getRequestBody().readAllBytes();
        if (ApiServer.bearer(exchange).isEmpty()) {
            answer(exchange, 401, "{\"success\":false,\"error\":\"unauthorized\"}");
            return;
        }
        String[] parts = path.replaceFirst("^api/v1/vod/episodes/", "").split("/");
        String code = parts.length == 2 ? URLDecoder.decode(parts[0], StandardCharsets.UTF_8) : "";
        if ("subtitles".equals(parts.length == 2 ? parts[1] : "")) {
            titles.handle(exchange);
            return;
        }
        if (!"GET".equals(exchange.getRequestMethod()) || !"sources".equals(parts.length == 2 ? parts[1] : "")
                || !sources.containsKey(code)) {
            answer(exchange, 404, "{\"success\":false,\"error\":\"not_found\"}");
            return;
        }
        JsonObject data = new JsonObject();
        data.add("sources", sources.get(code).deepCopy());
        JsonObject root = new JsonObject();
        root.addProperty("success", true);
        root.add("data", data);
        answer(exchange, 200, root.toString());
    }
}
