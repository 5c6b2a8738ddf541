package server;

import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;
import java.security.SecureRandom;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;

/**
 * Part of the API server stand-in: a signed-in account's Telegram activation, mounted at
 * "api/v1/user/me/activation". The test names the activation bot and opens an account (the stand-in hands out its
 * access token, as the sign-in exchange would). POST api/v1/user/me/activation/telegram/start (the account's token as
 * Bearer, else 401) answers the activation as started, pending until the account opens the bot link:
 * {"success":true,"data":{"status":"pending","method":"social_telegram","bot_url":"https://t.me/{bot}?start={code}"}},
 * the code being the account's own; every other path is 404.
 */
public final class SocialActivation implements HttpHandler {
    private final SecureRandom random = new SecureRandom();
    private final String bot;
    private final Map<String, String> codeByToken = new HashMap<>();

    public SocialActivation(String bot) {
        this.bot = bot;
    }

    /** A signed-in account, not activated; returns its access token. */
    public synchronized String openAccount(String userId) {
        byte[] bytes = new byte[24];
        random.nextBytes(bytes);
        String token = Base64.getUrlEncoder().withoutPadding().encodeToString(bytes);
        codeByToken.put(token, "link-" + userId);
        return token;
    }

    /** The link the account's activation start hands out. */
    public synchronized String botUrl(String token) {
        return "https://t.me/" + bot + "?start=" + codeByToken.get(token);
    }

    @Override
    public synchronized void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath().replaceFirst("^/", "").replaceFirst("/$", "");
        String token = ApiServer.bearer(exchange).trim();
        exchange.getRequestBody().readAllBytes();
        if (!codeByToken.containsKey(token)) {
            ApiServer.answer(exchange, 401, "{\"success\":false,\"error\":\"unauthorized\"}");
            return;
        }
        if (!"POST".equals(exchange.getRequestMethod()) || !path.equals("api/v1/user/me/activation/telegram/start")) {
            ApiServer.answer(exchange, 404, "{\"success\":false,\"error\":\"not_found\"}");
            return;
        }
        JsonObject data = new JsonObject();
        data.addProperty("status", "pending");
        data.addProperty("method", "social_telegram");
        data.addProperty("bot_url", botUrl(token));
        JsonObject root = new JsonObject();
        root.addProperty("success", true);
        root.add("data", data);
        ApiServer.answer(exchange, 200, root.toString());
    }
}
