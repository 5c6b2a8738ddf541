package server;

import static server.ApiServer.answer;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The VOD part of the app's server stand-in (mount it at "api/v1/vod"): titles with their seasons, episodes,
 * playback sources and subtitles, and people with the titles they are credited in. The test (or start.json) puts
 * them in; the stand-in serves GET people/{id} (the person and the titles that credit them), GET contents/{code} (the
 * title with its seasons and the first season's episodes), GET contents/{code}/sources (its active sources),
 * GET contents/{code}/seasons/{number}/episodes?page=&per_page= (a season's episodes by number, a page at a time,
 * with meta.last_page; an episode in either answer carries its season), GET contents/{code}/similar (the other titles of its type that share a genre with it),
 * GET contents/{code}/subtitles, GET episodes/{code}/subtitles (an episode's; EpisodeSourceServer, mounted at
 * "api/v1/vod/episodes", hands these on), and GET catalog (the titles filtered by content_type, genre_ids, collection_ids,
 * year, is_animation, has_persian_dub and has_persian_subtitle, comma lists matching any, sorted by sort=newest
 * (the default), oldest or title, paged by page and per_page, with meta.current_page and meta.last_page) and
 * GET catalog/filters (the groups the catalog filters by, each option taken from the stored titles; a group's picks
 * go back to the catalog under the group's key). A request without a bearer token is 401, an unknown person, title,
 * season or path 404. Each request is logged as "METHOD path" (no query).
 */
public final class VodServer implements HttpHandler {
    private final Map<String, JsonObject> titles = new LinkedHashMap<>();
    private final Map<String, JsonArray> seasons = new LinkedHashMap<>();
    private final Map<String, JsonArray> episodes = new LinkedHashMap<>();
    private final Map<String, JsonArray> sources = new LinkedHashMap<>();
    private final Map<String, JsonArray> subtitles = new LinkedHashMap<>();
    private final Map<Long, JsonObject> people = new LinkedHashMap<>();
    /** person id -> [title code, character] */
    private final Map<Long, List<String[]>> credits = new LinkedHashMap<>();
    private final List<String> requests = new ArrayList<>();
    private long nextId = 1;
    /** Catalog query parameter -> the title's field it filters by. */
    private static final Map<String, String> FILTERS = Map.of("content_type", "type", "genre_ids", "genres",
            "collection_ids", "collection_ids", "year", "year", "is_animation", "is_animation",
            "has_persian_dub", "has_persian_dub", "has_persian_subtitle", "has_persian_subtitle");

    /** A movie or series ("movie"/"series"); exclusive titles are for subscribers only. */
    public synchronized void addTitle(String code, String type, String title, boolean exclusive) {
        JsonObject t = new JsonObject();
        t.addProperty("unique_code", code);
        t.addProperty("type", type);
        t.addProperty("title", title);
        t.addProperty("is_exclusive", exclusive);
        addTitle(t);
    }

    /**
     * A title as start.json holds it: unique_code, type and title, and what the catalog reads (year, genres as
     * [{id, name, name_en, name_fa}], collection_ids, is_animation, has_persian_dub, has_persian_subtitle); its
     * "seasons" ([{season_id, number, title, episodes: [{episode_code, episode_number, title, subtitles}]}]), "sources"
     * ([{source_name, direct_url, access_tier}]) and "subtitles" ([{language_code, title, url}], the title's and each
     * episode's) are kept as addSeason, addEpisode, addSource and addSubtitle keep them.
     */
    public synchronized void addTitle(JsonObject given) {
        JsonObject t = given.deepCopy();
        JsonElement givenSeasons = t.remove("seasons");
        JsonElement givenSources = t.remove("sources");
        JsonElement givenSubtitles = t.remove("subtitles");
        String code = t.get("unique_code").getAsString();
        t.addProperty("id", nextId++);
        for (String flag : new String[]{"is_exclusive", "is_animation", "has_persian_dub", "has_persian_subtitle"}) {
            t.addProperty(flag, t.has(flag) && t.get(flag).getAsBoolean());
        }
        titles.put(code, t);
        seasons.put(code, new JsonArray());
        episodes.put(code, new JsonArray());
        sources.put(code, new JsonArray());
        for (JsonElement element : givenSeasons == null ? new JsonArray() : givenSeasons.getAsJsonArray()) {
            JsonObject s = element.getAsJsonObject();
            long seasonId = s.get("season_id").getAsLong();
            addSeason(code, seasonId, s.get("number").getAsInt(), s.get("title").getAsString());
            for (JsonElement e : s.getAsJsonArray("episodes")) {
                JsonObject episode = e.getAsJsonObject();
                addEpisode(code, seasonId, episode.get("episode_code").getAsString(),
                        episode.get("episode_number").getAsInt(), episode.get("title").getAsString());
                addSubtitles(episode.get("episode_code").getAsString(), episode.get("subtitles"));
            }
        }
        for (JsonElement element : givenSources == null ? new JsonArray() : givenSources.getAsJsonArray()) {
            JsonObject source = element.getAsJsonObject();
            addSource(code, source.get("source_name").getAsString(), source.get("direct_url").getAsString(),
                    source.get("access_tier").getAsString());
        }
        addSubtitles(code, givenSubtitles);
    }

    /** The subtitles ([{language_code, title, url}], or none) of the title or episode with that code. */
    private void addSubtitles(String code, JsonElement given) {
        for (JsonElement element : given == null ? new JsonArray() : given.getAsJsonArray()) {
            JsonObject sub = element.getAsJsonObject();
            addSubtitle(code, sub.get("language_code").getAsString(), sub.get("title").getAsString(), sub.get("url").getAsString());
        }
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

    /** A subtitle file of the title or of the episode with that code, in the language (a code such as "fa"), as the player lists it. */
    public synchronized void addSubtitle(String code, String language, String title, String url) {
        JsonObject s = new JsonObject();
        s.addProperty("id", nextId++);
        s.addProperty("language_code", language);
        s.addProperty("title", title);
        s.addProperty("url", url);
        s.addProperty("format", url.substring(url.lastIndexOf('.') + 1));
        s.addProperty("is_ready", true);
        subtitles.computeIfAbsent(code, k -> new JsonArray()).add(s);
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

    /** What a playback library entry says of the title with that id and of its episode with that id (0: none):
     *  {"content_id","content_key","content_type","title"} and, for an episode, {"episode_id","episode_key",
     *  "season_number","episode_number","subtitle"}; null for an unknown title. */
    public synchronized JsonObject playbackItem(long contentId, long episodeId) {
        for (JsonObject title : titles.values()) {
            if (title.get("id").getAsLong() != contentId) {
                continue;
            }
            String code = title.get("unique_code").getAsString();
            JsonObject item = new JsonObject();
            item.addProperty("content_id", contentId);
            item.addProperty("content_key", code);
            item.addProperty("content_type", title.get("type").getAsString());
            item.addProperty("title", title.get("title").getAsString());
            for (JsonElement e : episodes.get(code)) {
                JsonObject episode = e.getAsJsonObject();
                if (episode.get("episode_id").getAsLong() == episodeId) {
                    item.addProperty("episode_id", episodeId);
                    item.addProperty("episode_key", episode.get("episode_code").getAsString());
                    seasons.get(code).forEach(s -> {
                        if (s.getAsJsonObject().get("season_id").equals(episode.get("season_id"))) {
                            item.add("season_number", s.getAsJsonObject().get("number"));
                        }
                    });
                    item.add("episode_number", episode.get("episode_number"));
                    item.add("subtitle", episode.get("title"));
                }
            }
            return item;
        }
        return null;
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
        JsonObject root = new JsonObject();
        root.addProperty("success", true);
        boolean known = parts.length >= 2 && "contents".equals(parts[0]) && titles.containsKey(parts[1]);
        String what = parts.length >= 3 ? parts[2] : "";
        JsonElement data = null;
        if (!"GET".equals(exchange.getRequestMethod())) {
            data = null;
        } else if (parts.length == 2 && "people".equals(parts[0])) {
            data = person(parts[1]);
        } else if (known && parts.length == 2) {
            JsonObject title = titles.get(parts[1]).deepCopy();
            JsonArray list = seasons.get(parts[1]);
            title.add("seasons", list.deepCopy());
            title.add("episodes", list.isEmpty() ? new JsonArray() : episodesOf(parts[1], list.get(0).getAsJsonObject()));
            data = title;
        } else if (known && parts.length == 3 && "sources".equals(what)) {
            JsonObject list = new JsonObject();
            list.add("sources", sources.get(parts[1]).deepCopy());
            data = list;
        } else if (known && parts.length == 3 && "similar".equals(what)) {
            data = similar(titles.get(parts[1]));
        } else if (parts.length == 3 && "subtitles".equals(what) && (known || "episodes".equals(parts[0]) && isEpisode(parts[1]))) {
            data = subtitles.getOrDefault(parts[1], new JsonArray()).deepCopy();
        } else if (known && parts.length == 5 && "seasons".equals(what) && "episodes".equals(parts[4])) {
            JsonObject season = season(parts[1], parts[3]);
            data = season == null ? null : page(episodesOf(parts[1], season), exchange, 10, root);
        } else if (parts.length == 1 && "catalog".equals(parts[0])) {
            data = page(catalog(exchange), exchange, 30, root);
        } else if (parts.length == 2 && "catalog".equals(parts[0]) && "filters".equals(parts[1])) {
            data = filters();
        }
        if (data == null) {
            answer(exchange, 404, error("not_found"));
            return;
        }
        root.add("data", data);
        answer(exchange, 200, root.toString());
    }

    /** The season of the title with that number, or null. */
    private JsonObject season(String code, String number) {
        for (JsonElement s : seasons.get(code)) {
            if (s.getAsJsonObject().get("number").getAsString().equals(number)) {
                return s.getAsJsonObject();
            }
        }
        return null;
    }

    /** Whether a title has an episode with that code. */
    private boolean isEpisode(String episodeCode) {
        return episodes.values().stream().flatMap(list -> list.asList().stream())
                .anyMatch(e -> e.getAsJsonObject().get("episode_code").getAsString().equals(episodeCode));
    }

    /** The season's episodes by their number, each with its season. */
    private JsonArray episodesOf(String code, JsonObject season) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : episodes.get(code)) {
            if (e.getAsJsonObject().get("season_id").equals(season.get("season_id"))) {
                JsonObject episode = e.getAsJsonObject().deepCopy();
                episode.add("season", season.deepCopy());
                list.add(episode);
            }
        }
        list.sort(Comparator.comparingInt(e -> e.get("episode_number").getAsInt()));
        JsonArray array = new JsonArray();
        list.forEach(array::add);
        return array;
    }

    /** The other titles of the title's type that share a genre with it, as catalog items. */
    private JsonArray similar(JsonObject title) {
        List<String> genres = values(title, "genres");
        JsonArray list = new JsonArray();
        for (JsonObject other : titles.values()) {
            if (other != title && other.get("type").equals(title.get("type"))
                    && values(other, "genres").stream().anyMatch(genres::contains)) {
                list.add(item(other));
            }
        }
        return list;
    }

    /** The titles that the query's filters let through (a comma list matches any of its values), sorted by it. */
    private JsonArray catalog(HttpExchange exchange) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject title : titles.values()) {
            boolean match = true;
            for (Map.Entry<String, String> filter : FILTERS.entrySet()) {
                String wanted = VodFeedback.query(exchange, filter.getKey());
                match &= wanted == null || values(title, filter.getValue()).stream().anyMatch(List.of(wanted.split(","))::contains);
            }
            if (match) {
                found.add(item(title));
            }
        }
        Comparator<JsonObject> byYear = Comparator.comparingInt(t -> t.has("year") ? t.get("year").getAsInt() : 0);
        String sort = String.valueOf(VodFeedback.query(exchange, "sort")).split(",")[0];
        found.sort("title".equals(sort) ? Comparator.comparing(t -> t.get("title").getAsString())
                : "oldest".equals(sort) ? byYear : byYear.reversed());
        JsonArray array = new JsonArray();
        found.forEach(array::add);
        return array;
    }

    /** The catalog's filter groups: the types, genres and years of the stored titles, and the sorts. */
    private JsonObject filters() {
        JsonObject data = new JsonObject();
        group(data, "content_type", "Type", "type");
        group(data, "genre_ids", "Genres", "genres");
        group(data, "year", "Year", "year");
        JsonArray sorts = new JsonArray();
        for (String[] sort : new String[][]{{"newest", "Newest"}, {"oldest", "Oldest"}, {"title", "Title"}}) {
            JsonObject option = option(sort[0]);
            option.addProperty("title", sort[1]);
            sorts.add(option);
        }
        data.add("sort", sorts);
        data.addProperty("sort_title", "Sort");
        return data;
    }

    /** A group of options, one for each value the stored titles have in the field (a genre is its own option). */
    private void group(JsonObject data, String key, String label, String field) {
        Map<String, JsonObject> options = new LinkedHashMap<>();
        for (JsonObject title : titles.values()) {
            JsonElement value = title.get(field);
            for (JsonElement e : value == null ? new JsonArray() : value.isJsonArray() ? value.getAsJsonArray() : List.of(value)) {
                JsonObject option = e.isJsonObject() ? e.getAsJsonObject().deepCopy() : option(e.getAsString());
                options.putIfAbsent(option.get("id").getAsString(), option);
            }
        }
        JsonArray list = new JsonArray();
        options.values().forEach(list::add);
        data.add(key, list);
        data.addProperty(key + "_title", label);
    }

    private static JsonObject option(String value) {
        JsonObject option = new JsonObject();
        option.addProperty("id", value);
        option.addProperty("title", value);
        return option;
    }

    /** The title's values in the field as the query names them: ids of a list of objects, "1"/"0" for a flag. */
    private static List<String> values(JsonObject title, String field) {
        JsonElement value = title.get(field);
        List<String> values = new ArrayList<>();
        for (JsonElement e : value == null ? new JsonArray() : value.isJsonArray() ? value.getAsJsonArray() : List.of(value)) {
            JsonElement v = e.isJsonObject() ? e.getAsJsonObject().get("id") : e;
            values.add(v.getAsJsonPrimitive().isBoolean() ? (v.getAsBoolean() ? "1" : "0") : v.getAsString());
        }
        return values;
    }

    /** A title as the catalog and the similar list give it (with its type as content_type). */
    private static JsonObject item(JsonObject title) {
        JsonObject item = title.deepCopy();
        item.add("content_type", title.get("type"));
        return item;
    }

    /** The page of the list that the query's page and per_page ask for; the paging goes into root's meta. */
    private static JsonArray page(JsonArray list, HttpExchange exchange, int perPageByDefault, JsonObject root) {
        int perPage = positive(VodFeedback.query(exchange, "per_page"), perPageByDefault);
        int page = positive(VodFeedback.query(exchange, "page"), 1);
        JsonArray data = new JsonArray();
        for (int i = (page - 1) * perPage; i < Math.min(list.size(), page * perPage); i++) {
            data.add(list.get(i));
        }
        JsonObject meta = new JsonObject();
        meta.addProperty("current_page", page);
        meta.addProperty("last_page", Math.max(1, (list.size() + perPage - 1) / perPage));
        meta.addProperty("per_page", perPage);
        meta.addProperty("total", list.size());
        root.add("meta", meta);
        return data;
    }

    private static int positive(String text, int otherwise) {
        try {
            return Math.max(1, Integer.parseInt(text));
        } catch (NumberFormatException e) {
            return otherwise;
        }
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
