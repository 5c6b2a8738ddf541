package server;

import static server.ApiServer.answer;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;
import java.nio.charset.StandardCharsets;

/**
 * Part of the API server stand-in, mounted at "api/v1/device-tokens": each install's push (FCM) token, kept in the
 * {@link AccountStore}. Every request needs a token as Bearer (else 401). POST .../register
 * {"install_uuid","fcm_token","locale",...} keeps the token for the install, with the account signed in on it;
 * POST .../heartbeat (the same fields) renews the install's token, 404 when the install has not registered it;
 * both answer {"success":true}. Without an install or token 422; any other path 404.
 */
public final class DeviceTokens implements HttpHandler {
    private final AccountStore store;

    public DeviceTokens(AccountStore store) {
        this.store = store;
    }

    /** The push token the install registered, or null. */
    public String token(String installUuid) {
        synchronized (store) {
            JsonObject entry = store.pushTokens.get(installUuid);
            return entry == null ? null : entry.get("fcm_token").getAsString();
        }
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath().replaceFirst("^/", "").replaceFirst("/$", "");
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        if (ApiServer.bearer(exchange).isBlank()) {
            answer(exchange, 401, "{\"success\":false,\"error\":\"unauthorized\"}");
            return;
        }
        boolean register = path.equals("api/v1/device-tokens/register");
        if (!"POST".equals(exchange.getRequestMethod()) || !register && !path.equals("api/v1/device-tokens/heartbeat")) {
            answer(exchange, 404, "{\"success\":false,\"error\":\"not_found\"}");
            return;
        }
        JsonObject request = body.isBlank() ? new JsonObject() : JsonParser.parseString(body).getAsJsonObject();
        String install = AccountServer.text(request, "install_uuid");
        String token = AccountServer.text(request, "fcm_token");
        if (install.isBlank() || token.isBlank()) {
            answer(exchange, 422, "{\"success\":false,\"error\":\"validation_error\"}");
            return;
        }
        synchronized (store) {
            if (!register && store.pushTokens.get(install) == null) {
                answer(exchange, 404, "{\"success\":false,\"error\":\"device_token_not_found\"}");
                return;
            }
            AccountStore.Account account = store.onInstall(install);
            JsonObject entry = new JsonObject();
            entry.addProperty("fcm_token", token);
            entry.addProperty("locale", AccountServer.text(request, "locale"));
            entry.addProperty("account", account == null ? "" : account.id);
            store.pushTokens.put(install, entry);
        }
        answer(exchange, 200, "{\"success\":true}");
    }
}
