package server;

import static server.ApiServer.answer;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;

/**
 * Part of the API server stand-in, mounted with {@link #mount} under "api/v1/user/me" and "avatars": the signed-in
 * account's profile in the {@link AccountStore}. Every api path needs the user token as Bearer (else 401).
 * GET api/v1/user/me answers {"success":true,"user":{"id","email","name","avatar_url","account_type",
 * "is_device_guest","max_devices","devices_count","capabilities":{"can_sync_google_play_purchases"}}}; POST
 * api/v1/user/me {"name"} renames the account (a name under 2 letters is 422) and answers the same. Beside the user,
 * GET api/v1/user/me of an account that holds VIP Plus (see PurchaseOptions.grantSubscription) carries its
 * "vip_plus_profile": {"status":"active","has_access":true,"is_ready":true,"ends_at","display_name", and its line on the
 * IPTV panel here: "portal_url":"{this server}/panel","username","password"}; other accounts get none.
 * GET api/v1/user/me/account-state answers the user with the account's subscription "summary", "capabilities" (as
 * PurchaseOptions gives them) and "activation" (as SocialActivation gives it).
 * POST api/v1/user/me/avatar (multipart/form-data, the picture in part "avatar", its type in X-Avatar-Mime; at most
 * 1 MiB, else 422) keeps the picture and POST api/v1/user/me/avatar/remove drops it; both answer the user, whose
 * avatar_url (GET avatars/{user id}?v=n, no token needed) serves the picture while it is kept (404 after).
 */
public final class UserProfile implements HttpHandler {
    private final AccountStore store;

    public UserProfile(AccountStore store) {
        this.store = store;
    }

    /** Mounts this part at its paths. */
    public void mount(ApiServer server) {
        server.mount("api/v1/user/me", this);
        server.mount("avatars", this);
    }

    /** The account as the sign-in and the profile calls answer it. */
    static JsonObject user(HttpExchange exchange, AccountStore.Account account) {
        JsonObject user = new JsonObject();
        user.addProperty("id", account.id);
        user.addProperty("email", account.email);
        user.addProperty("name", account.name);
        user.addProperty("avatar_url", account.avatar == null ? ""
                : "http://" + exchange.getRequestHeaders().getFirst("Host") + "/avatars/" + account.id + "?v=" + account.avatarVersion);
        user.addProperty("account_type", account.guest ? "device_guest" : "email");
        user.addProperty("is_device_guest", account.guest);
        user.addProperty("max_devices", account.maxDevices);
        user.addProperty("devices_count", account.devices.size());
        JsonObject capabilities = new JsonObject();
        capabilities.addProperty("can_sync_google_play_purchases", !account.guest);
        user.add("capabilities", capabilities);
        return user;
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath().replaceFirst("^/", "").replaceFirst("/$", "");
        String method = exchange.getRequestMethod();
        byte[] body = exchange.getRequestBody().readAllBytes();
        synchronized (store) {
            if (path.startsWith("avatars/")) {
                AccountStore.Account account = store.account(path.substring("avatars/".length()));
                if (account == null || account.avatar == null) {
                    answer(exchange, 404, "{\"success\":false,\"error\":\"not_found\"}");
                    return;
                }
                exchange.getResponseHeaders().set("Content-Type", account.avatarMime);
                exchange.sendResponseHeaders(200, account.avatar.length);
                try (OutputStream out = exchange.getResponseBody()) {
                    out.write(account.avatar);
                }
                return;
            }
            AccountStore.Account account = store.caller(exchange);
            if (account == null) {
                return;
            }
            JsonObject root = new JsonObject();
            root.addProperty("success", true);
            if (path.equals("api/v1/user/me") && "POST".equals(method)) {
                String name = AccountServer.text(JsonParser.parseString(new String(body, StandardCharsets.UTF_8))
                        .getAsJsonObject(), "name").trim();
                if (name.length() < 2) {
                    answer(exchange, 422, "{\"success\":false,\"error\":\"validation_error\"}");
                    return;
                }
                account.name = name;
            } else if (path.equals("api/v1/user/me/account-state") && "GET".equals(method)) {
                root.add("summary", PurchaseOptions.summary(account));
                root.add("capabilities", PurchaseOptions.capabilities(account));
                root.add("activation", SocialActivation.activation(account));
            } else if (path.equals("api/v1/user/me/avatar") && "POST".equals(method)) {
                byte[] picture = avatarPart(body);
                if (picture.length == 0 || picture.length > 1048576) {
                    answer(exchange, 422, "{\"success\":false,\"error\":\"avatar_validation_error\"}");
                    return;
                }
                account.avatar = picture;
                account.avatarMime = String.valueOf(exchange.getRequestHeaders().getFirst("X-Avatar-Mime"));
                account.avatarVersion++;
            } else if (path.equals("api/v1/user/me/avatar/remove") && "POST".equals(method)) {
                account.avatar = null;
            } else if (!path.equals("api/v1/user/me") || !"GET".equals(method)) {
                answer(exchange, 404, "{\"success\":false,\"error\":\"not_found\"}");
                return;
            } else if (account.subscription != null && account.subscription.has("panel_username")) {
                JsonObject vipPlus = new JsonObject();
                vipPlus.addProperty("status", "active");
                vipPlus.addProperty("has_access", true);
                vipPlus.addProperty("is_ready", true);
                vipPlus.addProperty("ends_at", account.subscription.get("ends_at").getAsString());
                vipPlus.addProperty("display_name", account.name);
                vipPlus.addProperty("portal_url", "http://" + exchange.getRequestHeaders().getFirst("Host") + "/panel");
                vipPlus.addProperty("username", account.subscription.get("panel_username").getAsString());
                vipPlus.addProperty("password", account.subscription.get("panel_password").getAsString());
                root.add("vip_plus_profile", vipPlus);
            }
            root.add("user", user(exchange, account));
            answer(exchange, 200, root.toString());
        }
    }

    /** The bytes of the multipart body's part (between its blank line and the closing boundary). */
    private static byte[] avatarPart(byte[] body) {
        String text = new String(body, StandardCharsets.ISO_8859_1);
        int start = text.indexOf("\r\n\r\n");
        int end = text.lastIndexOf("\r\n--");
        return start < 0 || end < start ? new byte[0] : text.substring(start + 4, end).getBytes(StandardCharsets.ISO_8859_1);
    }
}
