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
 * guide's programmes. The channel grid's lists (POST page=&lt;n&gt; alone to api/connect_nova2_getdata.php or
 * api/connect_nova_newversion_2025.php) are answered with that page of all the channels, CHANNELS_PER_PAGE a page,
 * category by category in the order added. It also keeps settings per topic and the VAST ad settings: cms/api/fetch_settings.php (POST
 * topic=) answers the topic's settings (a JSON array of setting objects), api/vast_ads_setting.php
 * {"vast_tag","vast_tag_wait_time" (minutes)}. The paths of the channel lists asked are kept. Point ChannelService.baseUrl at
 * {@link #url()}.
 */
public final class TvServer {
    /** Channels in a page of the channel grid's lists. */
    public static final int CHANNELS_PER_PAGE = 20;

    private final HttpServer http;
    private final Map<String, List<JsonObject>> categories = new LinkedHashMap<>();
    private final JsonArray movies = new JsonArray();
    private final JsonArray guide = new JsonArray();
    private final Map<String, JsonArray> settings = new HashMap<>();
    private final List<String> settingsTopics = new ArrayList<>();
    private final List<String> channelPaths = new ArrayList<>();
    private final JsonObject adSettings = new JsonObject();

    public TvServer() throws IOException {
        http = HttpServer.create(new InetSocketAddress("localhost", 0), 0);
        http.createContext("/api/connect_nova2_getdata.php", this::channels);
        http.createContext("/cms/api/fetch_movies.php", exchange -> answer(exchange, 200, movies.toString()));
        http.createContext("/cms/api/fetch_epg.php", exchange -> answer(exchange, 200, guide.toString()));
        http.createContext("/api/connect_nova_newversion_2025.php", this::channels);
        http.createContext("/cms/api/fetch_settings.php", this::settings);
        http.createContext("/api/vast_ads_setting.php", exchange -> answer(exchange, 200, adSettings.toString()));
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

    public synchronized void addSetting(String topic, JsonObject setting) {
        settings.computeIfAbsent(topic, t -> new JsonArray()).add(setting);
    }

    /** The VAST tag the player shows and the minutes it waits between ads. */
    public synchronized void setAdSettings(String vastTag, int waitMinutes) {
        adSettings.addProperty("vast_tag", vastTag);
        adSettings.addProperty("vast_tag_wait_time", waitMinutes);
    }

    /** The topics whose settings were asked so far. */
    public synchronized List<String> settingsTopics() {
        return new ArrayList<>(settingsTopics);
    }

    /** The paths of the channel lists asked so far (such as "api/connect_nova2_getdata.php"). */
    public synchronized List<String> channelPaths() {
        return new ArrayList<>(channelPaths);
    }

    public void stop() {
        http.stop(0);
    }

    private synchronized void settings(HttpExchange exchange) throws IOException {
        String topic = form(exchange).getOrDefault("topic", "");
        settingsTopics.add(topic);
        answer(exchange, 200, settings.getOrDefault(topic, new JsonArray()).toString());
    }

    private static Map<String, String> form(HttpExchange exchange) throws IOException {
        Map<String, String> form = new HashMap<>();
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        for (String pair : body.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                form.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                        URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        return form;
    }

    private synchronized void channels(HttpExchange exchange) throws IOException {
        channelPaths.add(exchange.getRequestURI().getPath().substring(1));
        Map<String, String> form = form(exchange);
        JsonArray found = new JsonArray();
        String category = form.get("category");
        String search = form.get("search");
        String page = form.get("page");
        if (category == null && search == null && page == null) {
            answer(exchange, 400, "{\"error\":\"category, search or page is needed\"}");
            return;
        }
        if (category == null && search == null) {
            List<JsonObject> all = new ArrayList<>();
            categories.values().forEach(all::addAll);
            int first = (Math.max(1, Integer.parseInt(page)) - 1) * CHANNELS_PER_PAGE;
            all.stream().distinct().skip(first).limit(CHANNELS_PER_PAGE).forEach(found::add);
            answer(exchange, 200, found.toString());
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
