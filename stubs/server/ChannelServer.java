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
 * The live-channel part of the app's server stand-in (mount it at "api/v1/channels"): the stream sources of each
 * channel, which the test puts in. GET {code}/sources lists them and tells the caller, per source, whether it may
 * play it: a free source yes, a VIP source only for a subscriber, and this stand-in knows no subscribers (the
 * billing stand-in answers unpaid). A request without a bearer token is 401, an unknown channel or path 404.
 */
public final class ChannelServer implements HttpHandler {
    private final Map<String, JsonArray> sources = new LinkedHashMap<>();
    private final List<String> requests = new ArrayList<>();
    private long nextId = 1;

    /** A stream of the channel; vip sources are for subscribers only. */
    public synchronized void addSource(String channelCode, String title, String url, boolean vip) {
        JsonObject s = new JsonObject();
        s.addProperty("id", nextId++);
        s.addProperty("title", title);
        s.addProperty("url", url);
        s.addProperty("type", "hls");
        s.addProperty("is_vip", vip);
        s.addProperty("requires_subscription", vip);
        sources.computeIfAbsent(channelCode, k -> new JsonArray()).add(s);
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
        String[] parts = path.replaceFirst("^api/v1/channels/", "").split("/");
        JsonArray list = parts.length == 2 && "sources".equals(parts[1])
                ? sources.get(URLDecoder.decode(parts[0], StandardCharsets.UTF_8)) : null;
        if (list == null || !"GET".equals(exchange.getRequestMethod())) {
            answer(exchange, 404, "{\"success\":false,\"error\":\"not_found\"}");
            return;
        }
        JsonArray data = new JsonArray();
        for (int i = 0; i < list.size(); i++) {
            JsonObject source = list.get(i).getAsJsonObject().deepCopy();
            boolean access = !source.get("is_vip").getAsBoolean();
            source.addProperty("has_playback_access", access);
            if (!access) {
                source.addProperty("access_denied_reason", "subscription_required");
            }
            data.add(source);
        }
        JsonObject root = new JsonObject();
        root.addProperty("success", true);
        root.add("data", data);
        answer(exchange, 200, root.toString());
    }

    /** A free stream of the channel of the given type, such as "scraped" (a page the app looks the stream up on). */
    public synchronized void addSource(String channelCode, String title, String url, String type) {
        addSource(channelCode, title, url, false);
        JsonArray list = sources.get(channelCode);
        list.get(list.size() - 1).getAsJsonObject().addProperty("type", type);
    }
}
