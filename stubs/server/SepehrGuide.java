package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Stand-in for the Sepehr TV schedule server (the base_api_url of the Sepehr entry in the bootstrap's sports_providers; mount
 * this at "sepehr" and give the base as ApiServer.url() + "sepehr"). The test adds programmes of a channel (id,
 * title, start in ms, length in minutes, recordable); GET epg?channel_id=&amp;date=yyyy-MM-dd answers that channel's
 * programmes starting on that day (this machine's time zone), in start order:
 * {"success":true,"data":{"list":[{"id","title","channelId","start","duration","recordable"}]}}.
 * The test may add a recording (its stream) of a recordable programme; GET epg/recordings?channel_id=&amp;program_id=
 * answers that programme's recordings on that channel: {"success":true,"data":{"list":[{"program_id","media":
 * {"streams":[{"src"}]}}]}} (an empty list when it has none).
 */
public final class SepehrGuide implements HttpHandler {
    private final List<JsonObject> programmes = new ArrayList<>();
    private final List<String> queries = new ArrayList<>();
    private final Map<String, List<String>> recordings = new HashMap<>();

    public synchronized void addProgramme(long channelId, String id, String title, long startMillis, int minutes, boolean recordable) {
        JsonObject programme = new JsonObject();
        programme.addProperty("id", id);
        programme.addProperty("title", title);
        programme.addProperty("channelId", channelId);
        programme.addProperty("start", startMillis);
        programme.addProperty("duration", minutes);
        programme.addProperty("recordable", recordable);
        programmes.add(programme);
    }

    public synchronized void addRecording(String programmeId, String streamUrl) {
        recordings.computeIfAbsent(programmeId, id -> new ArrayList<>()).add(streamUrl);
    }

    /** The "channel_id|date" of the guide requests so far. */
    public synchronized List<String> queries() {
        return new ArrayList<>(queries);
    }

    @Override
    public synchronized void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath().replaceFirst("^/[^/]+/", "");
        Map<String, String> params = new HashMap<>();
        String query = exchange.getRequestURI().getRawQuery();
        for (String pair : (query == null ? "" : query).split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                params.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        String channel = params.getOrDefault("channel_id", "");
        if ("GET".equals(exchange.getRequestMethod()) && "epg/recordings".equals(path)) {
            recordings(exchange, channel, params.getOrDefault("program_id", ""));
            return;
        }
        String day = params.getOrDefault("date", "");
        if (!"GET".equals(exchange.getRequestMethod()) || !"epg".equals(path) || channel.isEmpty() || !day.matches("\\d{4}-\\d{2}-\\d{2}")) {
            ApiServer.answer(exchange, 404, "{\"success\":false,\"error\":\"not_found\"}");
            return;
        }
        queries.add(channel + "|" + day);
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject programme : programmes) {
            if (channel.equals(programme.get("channelId").getAsString())
                    && day.equals(format.format(new Date(programme.get("start").getAsLong())))) {
                found.add(programme);
            }
        }
        found.sort((a, b) -> Long.compare(a.get("start").getAsLong(), b.get("start").getAsLong()));
        JsonArray list = new JsonArray();
        found.forEach(list::add);
        answerList(exchange, list);
    }

    private void recordings(HttpExchange exchange, String channel, String programmeId) throws IOException {
        JsonArray list = new JsonArray();
        for (JsonObject programme : programmes) {
            if (programme.get("id").getAsString().equals(programmeId) && channel.equals(programme.get("channelId").getAsString())) {
                for (String src : recordings.getOrDefault(programmeId, List.of())) {
                    JsonObject stream = new JsonObject();
                    stream.addProperty("src", src);
                    JsonArray streams = new JsonArray();
                    streams.add(stream);
                    JsonObject media = new JsonObject();
                    media.add("streams", streams);
                    JsonObject recording = new JsonObject();
                    recording.addProperty("program_id", programmeId);
                    recording.add("media", media);
                    list.add(recording);
                }
            }
        }
        answerList(exchange, list);
    }

    private static void answerList(HttpExchange exchange, JsonArray list) throws IOException {
        JsonObject data = new JsonObject();
        data.add("list", list);
        JsonObject root = new JsonObject();
        root.addProperty("success", true);
        root.add("data", data);
        ApiServer.answer(exchange, 200, root.toString());
    }
}
