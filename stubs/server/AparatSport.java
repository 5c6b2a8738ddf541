package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Stand-in for the Aparat sports site, the "aparat" live-sports provider (its base is the provider's base_api_url in
 * the bootstrap's sports_providers; mount this at "aparat" and give the base as ApiServer.url() + "aparat"). The test
 * adds matches (a competition, uuid, title, start as "HH:mm", thumbnail, the match's HLS stream); the stand-in answers
 * GET api/fa/v1/sport/sport/get_home_data with the matches grouped by competition in the order first added,
 * {"match":[{"title","match_detail":[{"uuid","title","start_time_hour_minute","thumb_website"}]}]}, and
 * GET api/fa/v1/sport/sport/get_match_with_uuid?uuid= with that match and its stream
 * {"uuid","title","live_stream":{"hls":url}}; an unknown uuid or path is 404.
 */
public final class AparatSport implements HttpHandler {
    private final Map<String, JsonArray> competitions = new LinkedHashMap<>();
    private final Map<String, JsonObject> matches = new LinkedHashMap<>();

    public synchronized void addMatch(String competition, String uuid, String title, String startHourMinute, String thumbnail, String hlsUrl) {
        JsonObject detail = new JsonObject();
        detail.addProperty("uuid", uuid);
        detail.addProperty("title", title);
        detail.addProperty("start_time_hour_minute", startHourMinute);
        detail.addProperty("thumb_website", thumbnail);
        competitions.computeIfAbsent(competition, c -> new JsonArray()).add(detail);
        JsonObject match = detail.deepCopy();
        JsonObject stream = new JsonObject();
        stream.addProperty("hls", hlsUrl);
        match.add("live_stream", stream);
        matches.put(uuid, match);
    }

    @Override
    public synchronized void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath().replaceFirst("^/[^/]+/", "");
        String query = exchange.getRequestURI().getQuery();
        if (path.equals("api/fa/v1/sport/sport/get_home_data")) {
            JsonArray groups = new JsonArray();
            competitions.forEach((title, details) -> {
                JsonObject group = new JsonObject();
                group.addProperty("title", title);
                group.add("match_detail", details);
                groups.add(group);
            });
            JsonObject home = new JsonObject();
            home.add("match", groups);
            ApiServer.answer(exchange, 200, home.toString());
        } else if (path.equals("api/fa/v1/sport/sport/get_match_with_uuid") && query != null && query.startsWith("uuid=")
                && matches.containsKey(query.substring(5))) {
            ApiServer.answer(exchange, 200, matches.get(query.substring(5)).toString());
        } else {
            ApiServer.answer(exchange, 404, "{\"error\":\"not_found\"}");
        }
    }
}
