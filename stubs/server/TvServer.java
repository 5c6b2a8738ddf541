package server;

import static server.ApiServer.answer;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the server of the older TV screens (ui/), whose host the tree does not hold: it runs on this machine
 * and keeps channels (per category), movies and a programme guide in memory. It answers api/connect_nova2_getdata.php (POST
 * category=&lt;category id&gt;, "group"&lt;group id&gt; or a JSON array of channel ids; or search=&lt;part of a
 * name&gt;) with the matching channels, cms/api/fetch_movies.php with the movies and cms/api/fetch_epg.php with the
 * guide's programmes. Point ChannelService.baseUrl at {@link #url()}.
 */
public final class TvServer {
    private final HttpServer http;
    private final Map<String, List<JsonObject>> categories = new LinkedHashMap<>();
    private final JsonArray movies = new JsonArray();
    private final JsonArray guide = new JsonArray();

    public TvServer() throws IOException {
        http = HttpServer.create(new InetSocketAddress("localhost", 0), 0);
        http.createContext("/api/connect_nova2_getdata.php", this::channels);
        http.createContext("/cms/api/fetch_movies.php", exchange -> answer(exchange, 200, movies.toString()));
        http.createContext("/cms/api/fetch_epg.php", exchange -> answer(exchange, 200, guide.toString()));
        http.start();
    }

    public String url() {
        return "http://localhost:" + http.getAddress().getPort() + "/";
    }

    public synchronized void addChannel(String category, JsonObject channel) {
        categories.computeIfAbsent(category, c -> new ArrayList<>()).add(channel);
    }

    public synchronized void addMovie(JsonObject movie) {
        movies.add(movie);
    }

    public synchronized void addProgramme(JsonObject programme) {
        guide.add(programme);
    }

    public void stop() {
        http.stop(0);
    }

    private synchronized void channels(HttpExchange exchange) throws IOException {
        Map<String, String> form = new HashMap<>();
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        for (String pair : body.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                form.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                        URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        JsonArray found = new JsonArray();
        String category = form.get("category");
        String search = form.get("search");
        if (category == null && search == null) {
            answer(exchange, 400, "{\"error\":\"category or search is needed\"}");
            return;
        }
        List<String> ids = new ArrayList<>();
        if (category != null && category.startsWith("[")) {
            for (JsonElement id : JsonParser.parseString(category).getAsJsonArray()) {
                ids.add(id.getAsString());
            }
        }
        for (Map.Entry<String, List<JsonObject>> entry : categories.entrySet()) {
            for (JsonObject channel : entry.getValue()) {
                boolean match;
                if (search != null) {
                    match = channel.get("name").getAsString().toLowerCase().contains(search.toLowerCase());
                } else if (category.startsWith("[")) {
                    match = ids.contains(channel.get("id").getAsString());
                } else if (category.startsWith("group")) {
                    match = channel.has("groupId") && category.substring(5).equals(channel.get("groupId").getAsString());
                } else {
                    match = category.equals(entry.getKey());
                }
                if (match && !found.contains(channel)) {
                    found.add(channel);
                }
            }
        }
        answer(exchange, 200, found.toString());
    }
}
