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
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Part of the API server stand-in: a title's comments and reactions. Mount it at
 * "api/v1/vod/contents/{code}/comments" and "api/v1/vod/contents/{code}/reactions" for each title a test uses (VodServer,
 * at "api/v1/vod", keeps serving the title itself). GET .../comments lists the title's comments, newest first, with
 * meta.total; POST .../comments ({"comment_body", "is_spoiler", "locale"}) adds the comment of the account that the
 * bearer token belongs to (in the AccountStore; a token of no account is 401, a body under 2 characters
 * 422), under the account's name (user.name, which the app's comment rows show), and answers it under "data";
 * GET .../reactions gives the like and dislike counts and the caller's own reaction; POST
 * .../reactions?reaction=like|dislike|none sets the caller's (one per install, X-Install-UUID) and answers the new
 * counts. A request without a bearer token is 401, anything else 404. Requests are logged as "METHOD path".
 */
public final class VodFeedback implements HttpHandler {
    private final Map<String, List<JsonObject>> comments = new LinkedHashMap<>();
    /** title code -> install -> "like" / "dislike" */
    private final Map<String, Map<String, String>> reactions = new LinkedHashMap<>();
    private final List<String> requests = new ArrayList<>();
    private final AccountStore accounts;

    /** The accounts whose tokens may post comments. */
    public VodFeedback(AccountStore accounts) {
        this.accounts = accounts;
    }

    /** A comment someone left on the title. */
    public synchronized JsonObject addComment(String code, String author, String body) {
        JsonObject user = new JsonObject();
        user.addProperty("name", author);
        JsonObject comment = new JsonObject();
        comment.addProperty("id", comments.values().stream().mapToInt(List::size).sum() + 1);
        comment.add("user", user);
        comment.addProperty("body", body);
        comment.addProperty("created_at", "2026-12-18");
        comments.computeIfAbsent(code, k -> new ArrayList<>()).add(0, comment);
        return comment;
    }

    /** Another install's reaction to the title. */
    public synchronized void react(String code, String install, String reaction) {
        reactions.computeIfAbsent(code, k -> new LinkedHashMap<>()).put(install, reaction);
    }

    public synchronized List<String> requests() {
        return new ArrayList<>(requests);
    }

    @Override
    public synchronized void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath().replaceFirst("^/", "");
        String method = exchange.getRequestMethod();
        requests.add(method + " " + path);
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        if (ApiServer.bearer(exchange).isEmpty()) {
            answer(exchange, 401, "{\"success\":false,\"error\":\"unauthorized\"}");
            return;
        }
        String[] parts = path.replaceFirst("^api/v1/vod/contents/", "").split("/");
        String code = parts.length == 2 ? URLDecoder.decode(parts[0], StandardCharsets.UTF_8) : "";
        String what = parts.length == 2 ? parts[1] : "";
        JsonObject root = new JsonObject();
        root.addProperty("success", true);
        if ("comments".equals(what) && "GET".equals(method)) {
            JsonArray list = new JsonArray();
            comments.getOrDefault(code, List.of()).forEach(c -> list.add(c.deepCopy()));
            JsonObject meta = new JsonObject();
            meta.addProperty("total", list.size());
            root.add("data", list);
            root.add("meta", meta);
        } else if ("comments".equals(what) && "POST".equals(method)) {
            AccountStore.Account account = accounts.byToken(ApiServer.bearer(exchange));
            String author = account == null ? null : account.name;
            JsonObject posted = JsonParser.parseString(body.isEmpty() ? "{}" : body).getAsJsonObject();
            String text = posted.has("comment_body") ? posted.get("comment_body").getAsString().trim() : "";
            if (author == null || text.length() < 2) {
                answer(exchange, author == null ? 401 : 422, "{\"success\":false,\"error\":\""
                        + (author == null ? "unauthorized" : "validation_error") + "\"}");
                return;
            }
            root.add("data", addComment(code, author, text).deepCopy());
        } else if ("reactions".equals(what) && ("GET".equals(method) || "POST".equals(method))) {
            String install = String.valueOf(exchange.getRequestHeaders().getFirst("X-Install-UUID"));
            Map<String, String> byInstall = reactions.computeIfAbsent(code, k -> new LinkedHashMap<>());
            if ("POST".equals(method)) {
                String reaction = query(exchange, "reaction");
                if ("like".equals(reaction) || "dislike".equals(reaction)) {
                    byInstall.put(install, reaction);
                } else if ("none".equals(reaction)) {
                    byInstall.remove(install);
                } else {
                    answer(exchange, 422, "{\"success\":false,\"error\":\"validation_error\"}");
                    return;
                }
            }
            JsonObject data = new JsonObject();
            data.addProperty("likes", byInstall.values().stream().filter("like"::equals).count());
            data.addProperty("dislikes", byInstall.values().stream().filter("dislike"::equals).count());
            data.addProperty("user_reaction", byInstall.getOrDefault(install, "none"));
            root.add("data", data);
        } else {
            answer(exchange, 404, "{\"success\":false,\"error\":\"not_found\"}");
            return;
        }
        answer(exchange, 200, root.toString());
    }

    static String query(HttpExchange exchange, String name) {
        String query = exchange.getRequestURI().getRawQuery();
        for (String pair : query == null ? new String[0] : query.split("&")) {
            String[] kv = pair.split("=", 2);
            if (kv.length == 2 && name.equals(kv[0])) {
                return URLDecoder.decode(kv[1], StandardCharsets.UTF_8);
            }
        }
        return null;
    }
}
