package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Stand-in for the "streamed" live-sports provider that the live-sports tab reads (its base is the provider's
 * base_api_url in the bootstrap's sports_providers; mount this at "api/matches"). The test adds matches (id, title, sport,
 * start time in ms, viewers); the stand-in answers GET api/matches/categories with the sports of the stored matches
 * in the order first added ({"key","title_en"}), GET api/matches/live/popular-viewcount with the matches that
 * have started (start time not after now), most viewers first ({"id","title","category","date","viewers","sources"}),
 * GET api/matches/popular with the matches that have viewers, most viewers first, and GET api/matches/{sport} with that
 * sport's matches, soonest first (the same fields).
 * A match may name the servers that carry it ("source:id", its "sources" [{"source","id"}]); mounted also at
 * "api/stream", it answers GET api/stream/{source}/{id} with that server's streams of the match
 * ({"streamNo","language","hd","embedUrl"}), 404 for a pair it does not carry.
 */
public final class SportsMatches implements HttpHandler {
    private final List<JsonObject> matches = new ArrayList<>();
    private final Map<String, JsonArray> streams = new HashMap<>();
    private final List<String> paths = new ArrayList<>();

    public synchronized void addMatch(String id, String title, String sport, long startMillis, int viewers, String... servers) {
        JsonObject match = new JsonObject();
        match.addProperty("id", id);
        match.addProperty("title", title);
        match.addProperty("category", sport);
        match.addProperty("date", startMillis);
        match.addProperty("viewers", viewers);
        JsonArray sources = new JsonArray();
        for (String server : servers) {
            JsonObject source = new JsonObject();
            source.addProperty("source", server.substring(0, server.indexOf(':')));
            source.addProperty("id", server.substring(server.indexOf(':') + 1));
            sources.add(source);
            streams.putIfAbsent(server, new JsonArray());
        }
        match.add("sources", sources);
        matches.add(match);
    }

    /** A stream that server "source:id" offers for its match. */
    public synchronized void addStream(String server, int number, String language, boolean hd, String embedUrl) {
        JsonObject stream = new JsonObject();
        stream.addProperty("streamNo", number);
        stream.addProperty("language", language);
        stream.addProperty("hd", hd);
        stream.addProperty("embedUrl", embedUrl);
        streams.get(server).add(stream);
    }

    /** The paths asked so far. */
    public synchronized List<String> paths() {
        return new ArrayList<>(paths);
    }

    @Override
    public synchronized void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath().replaceFirst("^/", "");
        paths.add(path);
        JsonArray answer = new JsonArray();
        if (path.equals("api/matches/categories")) {
            Set<String> sports = new LinkedHashSet<>();
            for (JsonObject match : matches) {
                sports.add(match.get("category").getAsString());
            }
            for (String sport : sports) {
                JsonObject category = new JsonObject();
                category.addProperty("key", sport);
                category.addProperty("title_en", Character.toUpperCase(sport.charAt(0)) + sport.substring(1));
                answer.add(category);
            }
        } else if (path.equals("api/matches/live/popular-viewcount")) {
            long now = System.currentTimeMillis();
            List<JsonObject> live = new ArrayList<>();
            for (JsonObject match : matches) {
                if (match.get("date").getAsLong() <= now) {
                    live.add(match);
                }
            }
            live.sort((a, b) -> b.get("viewers").getAsInt() - a.get("viewers").getAsInt());
            live.forEach(answer::add);
        } else if (path.equals("api/matches/popular") || path.matches("api/matches/[^/]+")) {
            String sport = path.substring(12);
            List<JsonObject> found = new ArrayList<>();
            for (JsonObject match : matches) {
                if (sport.equals("popular") ? match.get("viewers").getAsInt() > 0 : sport.equals(match.get("category").getAsString())) {
                    found.add(match);
                }
            }
            found.sort(sport.equals("popular") ? (a, b) -> b.get("viewers").getAsInt() - a.get("viewers").getAsInt()
                    : (a, b) -> Long.compare(a.get("date").getAsLong(), b.get("date").getAsLong()));
            found.forEach(answer::add);
        } else if (path.startsWith("api/stream/") && streams.containsKey(path.substring(11).replaceFirst("/", ":"))) {
            answer = streams.get(path.substring(11).replaceFirst("/", ":"));
        } else {
            ApiServer.answer(exchange, 404, "{\"error\":\"not_found\"}");
            return;
        }
        ApiServer.answer(exchange, 200, answer.toString());
    }
}
