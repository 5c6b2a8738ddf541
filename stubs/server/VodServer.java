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
 * The VOD part of the app's server stand-in (mount it at "api/v1/vod"): titles with their seasons, episodes and
 * playback sources, and people with the titles they are credited in. The test puts them in; the stand-in serves
 * GET people/{id} (the person and the titles that credit them), GET contents/{code} (the title with its seasons
 * and episodes) and GET contents/{code}/sources (its active sources). A request without a bearer token is 401,
 * an unknown person, title or path 404. Each request is logged as "METHOD path" (no query).
 */
public final class VodServer implements HttpHandler {
    private final Map<String, JsonObject> titles = new LinkedHashMap<>();
    private final Map<String, JsonArray> seasons = new LinkedHashMap<>();
    private final Map<String, JsonArray> episodes = new LinkedHashMap<>();
    private final Map<String, JsonArray> sources = new LinkedHashMap<>();
    private final Map<Long, JsonObject> people = new LinkedHashMap<>();
    /** person id -> [title code, character] */
    private final Map<Long, List<String[]>> credits = new LinkedHashMap<>();
    private final List<String> requests = new ArrayList<>();
    private long nextId = 1;

    /** A movie or series ("movie"/"series"); exclusive titles are for subscribers only. */
    public synchronized void addTitle(String code, String type, String title, boolean exclusive) {
        JsonObject t = new JsonObject();
        t.addProperty("id", nextId++);
        t.addProperty("unique_code", code);
        t.addProperty("type", type);
        t.addProperty("title", title);
        t.addProperty("is_exclusive", exclusive);
        titles.put(code, t);
        seasons.put(code, new JsonArray());
        episodes.put(code, new JsonArray());
        sources.put(code, new JsonArray());
    }

    public synchronized void addSeason(String code, long seasonId, int number, String title) {
        JsonObject s = new JsonObject();
        s.addProperty("season_id", seasonId);
        s.addProperty("number", number);
        s.addProperty("title", title);
        seasons.get(code).add(s);
    }

    public synchronized void addEpisode(String code, long seasonId, String episodeCode, int number, String title) {
        JsonObject e = new JsonObject();
        e.addProperty("episode_id", nextId++);
        e.addProperty("episode_code", episodeCode);
        e.addProperty("episode_number", number);
        e.addProperty("season_id", seasonId);
        e.addProperty("title", title);
        episodes.get(code).add(e);
    }

    /** A playback source of a title; tier "free" or a paid one ("premium", "vip"). */
    public synchronized void addSource(String code, String name, String url, String tier) {
        JsonObject s = new JsonObject();
        s.addProperty("id", nextId++);
        s.addProperty("is_active", true);
        s.addProperty("source_name", name);
        s.addProperty("player_type", "direct");
        s.addProperty("direct_url", url);
        s.addProperty("access_tier", tier);
        s.addProperty("subscription_only", !"free".equals(tier));
        sources.get(code).add(s);
    }

    public synchronized void addPerson(long id, String name, String biography, String birthday, String birthPlace) {
        JsonObject p = new JsonObject();
        p.addProperty("id", id);
        p.addProperty("display_name", name);
        p.addProperty("biography", biography);
        p.addProperty("birthday", birthday);
        p.addProperty("birth_place", birthPlace);
        people.put(id, p);
        credits.put(id, new ArrayList<>());
    }

    /** What the person is known for (their department, e.g. "Acting"). */
    public synchronized void knownFor(long personId, String department) {
        people.get(personId).addProperty("known_for_department", department);
    }

    /** The person plays character in the title. */
    public synchronized void credit(long personId, String code, String character) {
        credits.get(personId).add(new String[]{code, character});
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
            answer(exchange, 401, error("unauthorized"));
            return;
        }
        String[] parts = path.replaceFirst("^api/v1/vod/", "").split("/");
        for (int i = 0; i < parts.length; i++) {
            parts[i] = URLDecoder.decode(parts[i], StandardCharsets.UTF_8);
        }
        JsonObject data = null;
        if (!"GET".equals(exchange.getRequestMethod())) {
            data = null;
        } else if (parts.length == 2 && "people".equals(parts[0])) {
            data = person(parts[1]);
        } else if (parts.length == 2 && "contents".equals(parts[0]) && titles.containsKey(parts[1])) {
            data = titles.get(parts[1]).deepCopy();
            data.add("seasons", seasons.get(parts[1]).deepCopy());
            data.add("episodes", episodes.get(parts[1]).deepCopy());
        } else if (parts.length == 3 && "contents".equals(parts[0]) && "sources".equals(parts[2]) && titles.containsKey(parts[1])) {
            data = new JsonObject();
            data.add("sources", sources.get(parts[1]).deepCopy());
        }
        if (data == null) {
            answer(exchange, 404, error("not_found"));
            return;
        }
        JsonObject root = new JsonObject();
        root.addProperty("success", true);
        root.add("data", data);
        answer(exchange, 200, root.toString());
    }

    private JsonObject person(String idText) {
        long id;
        try {
            id = Long.parseLong(idText);
        } catch (NumberFormatException e) {
            return null;
        }
        JsonObject p = people.get(id);
        if (p == null) {
            return null;
        }
        JsonObject answer = p.deepCopy();
        JsonArray list = new JsonArray();
        for (String[] credit : credits.get(id)) {
            JsonObject title = titles.get(credit[0]);
            if (title == null) {
                continue;
            }
            JsonObject item = new JsonObject();
            item.add("id", title.get("id"));
            item.add("slug", title.get("unique_code"));
            item.add("media_type", title.get("type"));
            item.add("title", title.get("title"));
            item.addProperty("character", credit[1]);
            list.add(item);
        }
        answer.add("credits", list);
        return answer;
    }

    private static String error(String code) {
        JsonObject root = new JsonObject();
        root.addProperty("success", false);
        root.addProperty("error", code);
        return root.toString();
    }
}
