package server;

import static server.ApiServer.answer;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.time.OffsetDateTime;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;

/**
 * Part of the API server stand-in, mounted with {@link #mount} at "api/v1/vod/playback" and
 * "api/v1/user/me/library/playback": what a signed-in account's player reports of the titles it plays, kept in the
 * account's playback sessions in the {@link AccountStore}, and the account's watch history and continue-watching
 * list made from them. Every request needs the account's token as Bearer (else 401).
 * POST api/v1/vod/playback/start {"vod_content_id","vod_episode_id"?,"vod_video_source_id"?,
 * "playback_position_seconds","duration_seconds"} opens a session of a title the {@link VodServer} has (else 404):
 * {"success":true,"data":{"session_uuid","session_id"}}; POST api/v1/vod/playback/{session_uuid}/heartbeat and .../stop
 * (the same fields) keep the session's position and duration (an unknown session 404).
 * GET api/v1/user/me/library/playback answers {"success":true,"data":{"history":[entries],"continue_watching":[entries]}}:
 * the latest session of each title (or episode), newest first; the continue-watching list leaves out the finished
 * ones (93 % or two minutes or less left, as the app counts them), the ones left less than a minute in (the app keeps
 * a title's progress from 60 s on) and the dismissed ones. An entry is
 * {"session_id","session_uuid","playback_key","content_id","content_key","content_type","title","episode_id",
 * "episode_key","season_number","episode_number","subtitle","source_id","position_seconds","duration_seconds",
 * "progress_percent","is_completed","hidden_from_continue","updated_at"}.
 * POST api/v1/user/me/library/playback/dismiss {"session_id"?,"session_uuid"?} takes the sessions of that session's
 * title (or episode) off the continue-watching list (a later session of it comes back); an unknown session 404.
 */
public final class VodPlayback implements HttpHandler {
    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ssXXX");
    private final AccountStore store;
    private final VodServer vod;
    private long lastSession;

    public VodPlayback(AccountStore store, VodServer vod) {
        this.store = store;
        this.vod = vod;
    }

    /** Mounts this part at its paths. */
    public void mount(ApiServer server) {
        server.mount("api/v1/vod/playback", this);
        server.mount("api/v1/user/me/library/playback", this);
    }

    /** The account's continue-watching list now, each entry its key (the episode's code, else the title's) and
     *  position: "m1 at 1500". */
    public List<String> continueWatching(String userId) {
        synchronized (store) {
            List<String> list = new ArrayList<>();
            for (JsonObject entry : library(store.account(userId), true)) {
                list.add(entry.get("playback_key").getAsString() + " at " + entry.get("position_seconds").getAsInt());
            }
            return list;
        }
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath().replaceFirst("^/", "").replaceFirst("/$", "");
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        boolean post = "POST".equals(exchange.getRequestMethod());
        synchronized (store) {
            AccountStore.Account account = store.caller(exchange);
            if (account == null) {
                return;
            }
            JsonObject request = body.isBlank() ? new JsonObject() : JsonParser.parseString(body).getAsJsonObject();
            String[] parts = path.replaceFirst("^api/v1/vod/playback/?", "").split("/");
            JsonObject data = new JsonObject();
            if (!post && path.equals("api/v1/user/me/library/playback")) {
                data.add("history", array(library(account, false)));
                data.add("continue_watching", array(library(account, true)));
            } else if (post && path.equals("api/v1/user/me/library/playback/dismiss")) {
                JsonObject session = find(account, request);
                if (session == null) {
                    answer(exchange, 404, "{\"success\":false,\"error\":\"session_not_found\"}");
                    return;
                }
                account.playback.values().stream().filter(s -> key(s).equals(key(session)))
                        .forEach(s -> s.addProperty("hidden_from_continue", true));
            } else if (post && path.equals("api/v1/vod/playback/start")) {
                JsonObject item = vod.playbackItem(number(request, "vod_content_id"), number(request, "vod_episode_id"));
                if (item == null) {
                    answer(exchange, 404, "{\"success\":false,\"error\":\"content_not_found\"}");
                    return;
                }
                item.addProperty("session_id", ++lastSession);
                item.addProperty("session_uuid", UUID.randomUUID().toString());
                item.addProperty("source_id", number(request, "vod_video_source_id"));
                item.addProperty("hidden_from_continue", false);
                report(account, item, request);
                data.add("session_uuid", item.get("session_uuid"));
                data.add("session_id", item.get("session_id"));
            } else if (post && parts.length == 2 && (parts[1].equals("heartbeat") || parts[1].equals("stop"))
                    && account.playback.containsKey(URLDecoder.decode(parts[0], StandardCharsets.UTF_8))) {
                JsonObject session = account.playback.get(URLDecoder.decode(parts[0], StandardCharsets.UTF_8));
                report(account, session, request);
                data.add("session_uuid", session.get("session_uuid"));
            } else {
                answer(exchange, 404, "{\"success\":false,\"error\":\"not_found\"}");
                return;
            }
            JsonObject root = new JsonObject();
            root.addProperty("success", true);
            root.add("data", data);
            answer(exchange, 200, root.toString());
        }
    }

    /** Keeps the position and duration reported for the session, which becomes the account's latest. */
    private static void report(AccountStore.Account account, JsonObject session, JsonObject request) {
        int position = Math.max(0, (int) number(request, "playback_position_seconds"));
        int duration = Math.max(0, (int) number(request, "duration_seconds"));
        int percent = duration > 0 ? Math.min(100, Math.round(position * 100f / duration)) : 0;
        session.addProperty("position_seconds", position);
        session.addProperty("duration_seconds", duration);
        session.addProperty("progress_percent", percent);
        session.addProperty("is_completed", duration > 0 && (percent >= 93 || duration - position <= 120));
        session.addProperty("updated_at", OffsetDateTime.now(ZoneOffset.UTC).format(TIME));
        account.playback.remove(session.get("session_uuid").getAsString());
        account.playback.put(session.get("session_uuid").getAsString(), session);
    }

    /** The latest session of each title or episode, newest first; for continue watching, the unfinished ones left a
     *  minute in or more, not dismissed. */
    static List<JsonObject> library(AccountStore.Account account, boolean continuing) {
        List<JsonObject> sessions = new ArrayList<>(account.playback.values());
        List<JsonObject> entries = new ArrayList<>();
        Set<String> seen = new HashSet<>();
        for (int i = sessions.size() - 1; i >= 0; i--) {
            JsonObject session = sessions.get(i);
            if (seen.add(key(session)) && !(continuing && (session.get("is_completed").getAsBoolean()
                    || session.get("hidden_from_continue").getAsBoolean() || session.get("position_seconds").getAsInt() < 60))) {
                JsonObject entry = session.deepCopy();
                entry.addProperty("playback_key", key(session));
                entries.add(entry);
            }
        }
        return entries;
    }

    /** The account's session that the request names by session_uuid or session_id, or null. */
    private static JsonObject find(AccountStore.Account account, JsonObject request) {
        for (JsonObject session : account.playback.values()) {
            if (request.has("session_uuid") && session.get("session_uuid").getAsString().equals(request.get("session_uuid").getAsString())
                    || request.has("session_id") && session.get("session_id").getAsLong() == request.get("session_id").getAsLong()) {
                return session;
            }
        }
        return null;
    }

    /** A session's title, or its episode: the episode's code when it has one, else the title's. */
    private static String key(JsonObject session) {
        return session.has("episode_key") ? session.get("episode_key").getAsString() : session.get("content_key").getAsString();
    }

    private static long number(JsonObject request, String name) {
        return request.has(name) && !request.get(name).isJsonNull() ? request.get(name).getAsLong() : 0;
    }

    private static JsonArray array(List<JsonObject> entries) {
        JsonArray array = new JsonArray();
        entries.forEach(array::add);
        return array;
    }
}
