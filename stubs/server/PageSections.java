package server;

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
 * Part of the ApiServer stand-in: the server-driven pages, mounted at "api/v1/page-sections" and
 * "api/v1/page-section-feed". The test adds sections (key, title, section type) to a page ("home", "cinema", ...)
 * and items to a section; the stand-in keeps them in order and answers (a Bearer token is required; an unknown page
 * or section is 404):
 * GET api/v1/page-sections/{page}: {"success":true,"sections":[{..., "items":[the first items], "items_total":n}]};
 * GET api/v1/page-sections/{page}/{section}/items: one page of the section's items (page=, per_page=) with its meta;
 * GET api/v1/page-section-feed/{page}: per_page= sections from cursor= on (none: from the first), with
 * "pagination":{"next_cursor","has_more","feed_id"}; a cursor this feed did not hand out is 409.
 * Made with the {@link AccountStore}, the home page of a signed-in account that has unfinished titles begins with its
 * continue-watching section ("continue_watching", its items the continue-watching entries that {@link VodPlayback}
 * keeps for the account).
 */
public final class PageSections implements HttpHandler {
    /** Items a page answer carries per section; the rest come through the section's items pages. */
    public static final int ITEMS_PER_SECTION = 12;

    private final Map<String, Map<String, JsonObject>> pages = new LinkedHashMap<>();
    private final Map<String, List<JsonObject>> items = new LinkedHashMap<>();
    private final List<String> queries = new ArrayList<>();
    private final AccountStore store;

    public PageSections() {
        this(null);
    }

    public PageSections(AccountStore store) {
        this.store = store;
    }

    /** Adds an (empty) section to a page. */
    public synchronized void addSection(String page, String key, String title, String sectionType) {
        JsonObject section = new JsonObject();
        section.addProperty("key", key);
        section.addProperty("title", title);
        section.addProperty("section_type", sectionType);
        pages.computeIfAbsent(page, p -> new LinkedHashMap<>()).put(key, section);
        items.put(page + "/" + key, new ArrayList<>());
    }

    /** Adds an item to the end of a section. */
    public synchronized void addItem(String page, String key, JsonObject item) {
        items.get(page + "/" + key).add(item);
    }

    /** The "path?query" of the requests so far. */
    public synchronized List<String> queries() {
        return new ArrayList<>(queries);
    }

    @Override
    public synchronized void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        boolean feed = path.startsWith("/api/v1/page-section-feed");
        String[] parts = path.replaceFirst("^/api/v1/page-section(s|-feed)/?", "").split("/");
        String query = exchange.getRequestURI().getRawQuery();
        queries.add((feed ? "feed:" : "") + String.join("/", parts) + "?" + (query == null ? "" : URLDecoder.decode(query, StandardCharsets.UTF_8)));
        if (ApiServer.bearer(exchange).isEmpty()) {
            ApiServer.answer(exchange, 401, "{\"success\":false,\"error\":\"unauthorized\"}");
            return;
        }
        Map<String, JsonObject> page = pages.get(parts[0]);
        if (page == null || parts.length == 2 || parts.length > 3 || (feed && parts.length != 1)
                || (parts.length == 3 && (!page.containsKey(parts[1]) || !"items".equals(parts[2])))) {
            ApiServer.answer(exchange, 404, "{\"success\":false,\"error\":\"not_found\"}");
            return;
        }
        JsonObject root = new JsonObject();
        root.addProperty("success", true);
        Map<String, String> params = new LinkedHashMap<>();
        for (String pair : (query == null ? "" : query).split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                params.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        if (parts.length == 1) {
            List<JsonObject> all = new ArrayList<>(page.values());
            JsonObject continuing = "home".equals(parts[0]) ? continueWatching(exchange) : null;
            if (continuing != null) {
                all.add(0, continuing);
            }
            int from = 0;
            int to = all.size();
            if (feed) {
                String cursor = params.getOrDefault("cursor", "");
                if (!cursor.isEmpty()) {
                    if (!cursor.matches(parts[0] + ":\\d+")) {
                        ApiServer.answer(exchange, 409, "{\"success\":false,\"error\":\"cursor_unknown\"}");
                        return;
                    }
                    from = Math.min(all.size(), Integer.parseInt(cursor.substring(parts[0].length() + 1)));
                }
                to = Math.min(all.size(), from + Math.max(1, Integer.parseInt(params.getOrDefault("per_page", "6"))));
                JsonObject pagination = new JsonObject();
                pagination.addProperty("next_cursor", to < all.size() ? parts[0] + ":" + to : "");
                pagination.addProperty("has_more", to < all.size());
                pagination.addProperty("feed_id", parts[0] + "-feed");
                root.add("pagination", pagination);
            }
            JsonArray sections = new JsonArray();
            for (JsonObject stored : all.subList(from, to)) {
                JsonObject section = stored.deepCopy();
                if (stored != continuing) {
                    List<JsonObject> list = items.get(parts[0] + "/" + stored.get("key").getAsString());
                    section.add("items", slice(list, 1, ITEMS_PER_SECTION));
                    section.addProperty("items_total", list.size());
                }
                sections.add(section);
            }
            root.add("sections", sections);
        } else {
            List<JsonObject> list = items.get(parts[0] + "/" + parts[1]);
            int perPage = Math.max(1, Math.min(100, Integer.parseInt(params.getOrDefault("per_page", "30"))));
            int current = Math.max(1, Integer.parseInt(params.getOrDefault("page", "1")));
            root.add("data", slice(list, current, perPage));
            JsonObject meta = new JsonObject();
            meta.addProperty("current_page", current);
            meta.addProperty("last_page", Math.max(1, (list.size() + perPage - 1) / perPage));
            meta.addProperty("total", list.size());
            meta.addProperty("per_page", perPage);
            root.add("meta", meta);
        }
        ApiServer.answer(exchange, 200, root.toString());
    }

    /** The continue-watching section of the account the request's token acts for, or null when it acts for none or the
     *  account has no unfinished title. */
    private JsonObject continueWatching(HttpExchange exchange) {
        if (store == null) {
            return null;
        }
        synchronized (store) {
            AccountStore.Account account = store.byToken(ApiServer.bearer(exchange).trim());
            List<JsonObject> entries = account == null ? List.of() : VodPlayback.library(account, true);
            if (entries.isEmpty()) {
                return null;
            }
            JsonObject section = new JsonObject();
            section.addProperty("key", "continue_watching");
            section.addProperty("title", "Continue watching");
            section.addProperty("section_type", "continue_watching");
            section.add("items", slice(entries, 1, entries.size()));
            section.addProperty("items_total", entries.size());
            return section;
        }
    }

    private static JsonArray slice(List<JsonObject> list, int page, int perPage) {
        JsonArray out = new JsonArray();
        for (int i = (page - 1) * perPage; i < list.size() && i < page * perPage; i++) {
            out.add(list.get(i));
        }
        return out;
    }
}
