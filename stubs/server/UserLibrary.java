package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Part of the API server stand-in: a signed-in account's library in the {@link AccountStore} (its favourites and its
 * watch list), mounted at "api/v1/user/me/library". A test may save titles to it as another device of the account
 * would. Every request needs the account's token as Bearer (else 401). GET api/v1/user/me/library answers
 * {"success":true,"favorites":[rows],"watchlist":[rows]}, a row being {"content_type","content_key","title",
 * "subtitle","image_url","sort_index"}; POST api/v1/user/me/library/favorites or .../watchlist
 * ({"mode":"merge","items":[rows],"remove_items":[{"content_type","content_key"}]}) puts the rows into that list
 * (a row of the same type and key is replaced), drops the removed ones and answers {"success":true}.
 * POST api/v1/user/me/library/migrate-channel-favorites {"channel_codes":[codes]} (an install's channel favourites, at
 * its first sync) adds each code the favourites lack as a row {"content_type":"channel","content_key"} and answers
 * {"success":true}. While the test has the pulls fail, GET api/v1/user/me/library answers 500.
 */
public final class UserLibrary implements HttpHandler {
    private final AccountStore store;
    private boolean failPulls;

    public UserLibrary(AccountStore store) {
        this.store = store;
    }

    /** A title (type "movie" or "series") saved to the account's watch list elsewhere. */
    public void saveToWatchlist(String userId, String type, String key, String title) {
        JsonObject row = new JsonObject();
        row.addProperty("content_type", type);
        row.addProperty("content_key", key);
        row.addProperty("title", title);
        synchronized (store) {
            store.account(userId).library.get("watchlist").put(type + "::" + key, row);
        }
    }

    /** While set, the library's pull answers a server error. */
    public void failPulls(boolean fail) {
        synchronized (store) {
            failPulls = fail;
        }
    }

    /** The account's favourites now, "type::key" each. */
    public List<String> favorites(String userId) {
        return rows(userId, "favorites");
    }

    /** The account's watch list now, "type::key" each. */
    public List<String> watchlist(String userId) {
        return rows(userId, "watchlist");
    }

    private List<String> rows(String userId, String list) {
        synchronized (store) {
            return new ArrayList<>(store.account(userId).library.get(list).keySet());
        }
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath().replaceFirst("^/", "").replaceFirst("/$", "");
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        synchronized (store) {
            AccountStore.Account account = store.caller(exchange);
            if (account == null) {
                return;
            }
            Map<String, Map<String, JsonObject>> library = account.library;
            String list = path.substring(path.lastIndexOf('/') + 1);
            JsonObject root = new JsonObject();
            root.addProperty("success", true);
            if ("GET".equals(exchange.getRequestMethod()) && path.equals("api/v1/user/me/library")) {
                if (failPulls) {
                    ApiServer.answer(exchange, 500, "{\"success\":false,\"error\":\"server_error\"}");
                    return;
                }
                for (String name : List.of("favorites", "watchlist")) {
                    JsonArray rows = new JsonArray();
                    library.get(name).values().forEach(rows::add);
                    root.add(name, rows);
                }
            } else if ("POST".equals(exchange.getRequestMethod()) && path.equals("api/v1/user/me/library/migrate-channel-favorites")) {
                for (JsonElement code : JsonParser.parseString(body).getAsJsonObject().getAsJsonArray("channel_codes")) {
                    JsonObject row = new JsonObject();
                    row.addProperty("content_type", "channel");
                    row.addProperty("content_key", code.getAsString());
                    library.get("favorites").putIfAbsent(key(row), row);
                }
            } else if ("POST".equals(exchange.getRequestMethod()) && path.equals("api/v1/user/me/library/" + list)
                    && library.containsKey(list)) {
                JsonObject request = JsonParser.parseString(body).getAsJsonObject();
                for (JsonElement item : request.getAsJsonArray("items")) {
                    JsonObject row = item.getAsJsonObject();
                    library.get(list).put(key(row), row);
                }
                for (JsonElement item : request.getAsJsonArray("remove_items")) {
                    library.get(list).remove(key(item.getAsJsonObject()));
                }
            } else {
                ApiServer.answer(exchange, 404, "{\"success\":false,\"error\":\"not_found\"}");
                return;
            }
            ApiServer.answer(exchange, 200, root.toString());
        }
    }

    private static String key(JsonObject row) {
        return row.get("content_type").getAsString() + "::" + row.get("content_key").getAsString();
    }
}
