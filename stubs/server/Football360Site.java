package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the Football 360 site, the "football360" live-sports provider (its base is the provider's
 * base_api_url in the bootstrap's sports_providers; mount this at "football360" and give the base as
 * ApiServer.url() + "football360"). The test adds the posts of its live section (title, page link, thumbnail, start
 * in seconds); GET api/cms/v2/sections/live_streamgame/section_by_posts/?offset=&amp;limit= answers the posts from
 * offset on, at most limit (20 when not given), in the order added:
 * {"data":{"posts":[{"title","link","live_detail":{"thumbnail","start_time"}}]}}; any other path is 404.
 */
public final class Football360Site implements HttpHandler {
    private final List<JsonObject> posts = new ArrayList<>();

    public synchronized void addPost(String title, String link, String thumbnail, long startSeconds) {
        JsonObject live = new JsonObject();
        live.addProperty("thumbnail", thumbnail);
        live.addProperty("start_time", startSeconds);
        JsonObject post = new JsonObject();
        post.addProperty("title", title);
        post.addProperty("link", link);
        post.add("live_detail", live);
        posts.add(post);
    }

    @Override
    public synchronized void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath().replaceFirst("^/[^/]+/", "");
        if (!path.equals("api/cms/v2/sections/live_streamgame/section_by_posts/")) {
            ApiServer.answer(exchange, 404, "{\"error\":\"not_found\"}");
            return;
        }
        int offset = 0;
        int limit = 20;
        String query = exchange.getRequestURI().getQuery();
        for (String pair : (query == null ? "" : query).split("&")) {
            if (pair.startsWith("offset=")) {
                offset = Integer.parseInt(pair.substring(7));
            } else if (pair.startsWith("limit=")) {
                limit = Integer.parseInt(pair.substring(6));
            }
        }
        JsonArray page = new JsonArray();
        for (int i = Math.max(0, offset); i < posts.size() && page.size() < limit; i++) {
            page.add(posts.get(i));
        }
        JsonObject data = new JsonObject();
        data.add("posts", page);
        JsonObject root = new JsonObject();
        root.add("data", data);
        ApiServer.answer(exchange, 200, root.toString());
    }
}
