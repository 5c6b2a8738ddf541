package server;

import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;

/**
 * Part of the API server stand-in: a signed-in account's Telegram activation in the {@link AccountStore}, mounted at
 * "api/v1/user/me/activation". Every request needs the account's token as Bearer (else 401). GET
 * api/v1/user/me/activation and POST api/v1/user/me/activation/refresh answer the activation's state,
 * {"success":true,"data":{"status","method":"social_telegram","is_active","required":true}}: "inactive", or
 * "pending" once POST api/v1/user/me/activation/telegram/start has started it, which answers the same with the bot link
 * it hands out, "bot_url":"https://t.me/{bot}?start={code}", the code being the account's own. The account stays
 * pending until it opens the bot link (no bot stands in here); an account that a test holds "active" has done the bot's
 * second step as well, "legacy_code":{"enabled":true,"verified":true,"verified_at"} (the app counts an activation
 * only with both). Every other path is 404.
 */
public final class SocialActivation implements HttpHandler {
    private final AccountStore store;
    private final String bot;

    public SocialActivation(AccountStore store, String bot) {
        this.store = store;
        this.bot = bot;
    }

    /** The link the account's activation start hands out. */
    public String botUrl(String userId) {
        return "https://t.me/" + bot + "?start=link-" + userId;
    }

    /** The account's activation as its calls (and the account state) answer it. */
    static JsonObject activation(AccountStore.Account account) {
        JsonObject data = new JsonObject();
        data.addProperty("status", account.activationStatus);
        data.addProperty("method", "social_telegram");
        data.addProperty("is_active", "active".equals(account.activationStatus));
        data.addProperty("required", true);
        if ("active".equals(account.activationStatus)) {
            JsonObject code = new JsonObject();
            code.addProperty("enabled", true);
            code.addProperty("verified", true);
            code.addProperty("verified_at", "2026-12-18T00:00:00Z");
            data.add("legacy_code", code);
        }
        return data;
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath().replaceFirst("^/", "").replaceFirst("/$", "");
        String method = exchange.getRequestMethod();
        exchange.getRequestBody().readAllBytes();
        synchronized (store) {
            AccountStore.Account account = store.caller(exchange);
            if (account == null) {
                return;
            }
            boolean start = "POST".equals(method) && path.equals("api/v1/user/me/activation/telegram/start");
            if (!start && !("GET".equals(method) && path.equals("api/v1/user/me/activation"))
                    && !("POST".equals(method) && path.equals("api/v1/user/me/activation/refresh"))) {
                ApiServer.answer(exchange, 404, "{\"success\":false,\"error\":\"not_found\"}");
                return;
            }
            if (start) {
                account.activationStatus = "pending";
            }
            JsonObject data = activation(account);
            if (start) {
                data.addProperty("bot_url", botUrl(account.id));
            }
            JsonObject root = new JsonObject();
            root.addProperty("success", true);
            root.add("data", data);
            ApiServer.answer(exchange, 200, root.toString());
        }
    }
}
