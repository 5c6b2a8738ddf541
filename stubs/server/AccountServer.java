package server;

import static server.ApiServer.answer;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Part of the API server stand-in, mounted with {@link #mount} under "api/v1/user/auth", "api/v1/user/logout" and
 * "api/v1/tv/auth": sign-in, sign-out and TV pairing, on the accounts of the {@link AccountStore}.
 * POST api/v1/user/auth/device-guest (an install token as Bearer, the install_uuid in the body) signs the install in
 * as its own guest account (one per install_uuid) and grants a user access token.
 * POST api/v1/user/auth/exchange {"id_token","name"?,"platform","install_uuid","device_name","app_version"} reads
 * the Firebase ID token's claims (sub, email, firebase.sign_in_provider; 401 invalid_firebase_session when it has
 * none), opens the e-mail's account when it has none (named by "name", else by the address) and signs the install
 * in as one of its devices: {"success":true,"access_token","provider","user":{...}}. A new install beyond the
 * account's device limit gets 409 {"success":false,"code":"device_limit_reached","resolution_token","max_devices",
 * "required_deactivations","current_device","devices"}, and POST api/v1/user/auth/resolve-device-limit
 * {"resolution_token","device_ids"} signs those devices out and the waiting install in, with the same answer as the
 * exchange (an unknown token 410, too few or unknown devices 422).
 * POST api/v1/user/logout (the user token as Bearer, {"fcm_token"}?) signs that token and the calling install
 * (X-Install-UUID) out: {"success":true}.
 * POST api/v1/tv/auth/sessions/approve-code (a user access token as Bearer, {"user_code"}) approves a code that a
 * TV opened with {@link #openTvCode}; an unknown or already approved code is 404.
 */
public final class AccountServer implements HttpHandler {
    private final AccountStore store;
    private final Map<String, String> tvCodes = new HashMap<>();
    /** Installs waiting for a device-limit resolution, by resolution token: {"user_id", the device fields}. */
    private final Map<String, JsonObject> waiting = new HashMap<>();

    public AccountServer(AccountStore store) {
        this.store = store;
    }

    /** Mounts this part at its paths; the server's bootstrap reads the signed-in accounts from the same store. */
    public void mount(ApiServer server) {
        List.of("api/v1/user/auth", "api/v1/user/logout", "api/v1/tv/auth").forEach(path -> server.mount(path, this));
        server.useAccounts(store);
    }

    /** A TV shows this code and waits for a signed-in phone to approve it. */
    public void openTvCode(String code) {
        synchronized (store) {
            tvCodes.put(code, null);
        }
    }

    /** The user id that approved the code, or null while it waits. */
    public String approvedBy(String code) {
        synchronized (store) {
            return tvCodes.get(code);
        }
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath().replaceFirst("^/", "");
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        String bearer = ApiServer.bearer(exchange).trim();
        synchronized (store) {
            try {
                JsonObject request = body.isBlank() ? new JsonObject() : JsonParser.parseString(body).getAsJsonObject();
                if (!"POST".equals(exchange.getRequestMethod())) {
                    answer(exchange, 405, error("method_not_allowed"));
                } else if (path.equals("api/v1/user/auth/device-guest")) {
                    deviceGuest(exchange, bearer, request);
                } else if (path.equals("api/v1/user/auth/exchange")) {
                    exchangeIdToken(exchange, request);
                } else if (path.equals("api/v1/user/auth/resolve-device-limit")) {
                    resolveDeviceLimit(exchange, request);
                } else if (path.equals("api/v1/user/logout")) {
                    AccountStore.Account account = store.byToken(bearer);
                    String install = String.valueOf(exchange.getRequestHeaders().getFirst("X-Install-UUID"));
                    if (account != null) {
                        account.devices.removeIf(device -> device.get("install_uuid").getAsString().equals(install));
                    }
                    store.signOut(bearer);
                    answer(exchange, 200, "{\"success\":true}");
                } else if (path.equals("api/v1/tv/auth/sessions/approve-code")) {
                    approveCode(exchange, bearer, request);
                } else {
                    answer(exchange, 404, error("not_found"));
                }
            } catch (RuntimeException e) {
                answer(exchange, 400, error("bad_request"));
            }
        }
    }

    private void deviceGuest(HttpExchange exchange, String installToken, JsonObject request) throws IOException {
        String uuid = text(request, "install_uuid");
        if (installToken.isEmpty()) {
            answer(exchange, 401, error("installation_token_required"));
            return;
        }
        if (uuid.isEmpty()) {
            answer(exchange, 422, error("validation_error"));
            return;
        }
        AccountStore.Account guest = store.guest(uuid);
        JsonObject user = new JsonObject();
        user.addProperty("id", guest.id);
        user.addProperty("is_device_guest", true);
        JsonObject root = new JsonObject();
        root.addProperty("success", true);
        root.addProperty("access_token", store.signIn(guest));
        root.addProperty("provider", "device_guest");
        root.add("user", user);
        answer(exchange, 200, root.toString());
    }

    private void exchangeIdToken(HttpExchange exchange, JsonObject request) throws IOException {
        JsonObject claims;
        try {
            String[] parts = text(request, "id_token").split("\\.");
            claims = JsonParser.parseString(new String(Base64.getUrlDecoder().decode(parts[1]), StandardCharsets.UTF_8))
                    .getAsJsonObject();
        } catch (RuntimeException e) {
            claims = new JsonObject();
        }
        String email = text(claims, "email");
        if (text(claims, "sub").isEmpty() || email.isEmpty()) {
            answer(exchange, 401, error("invalid_firebase_session"));
            return;
        }
        String name = text(request, "name");
        AccountStore.Account account = store.open(email, name.isEmpty() ? email.substring(0, email.indexOf('@')) : name);
        String install = text(request, "install_uuid");
        JsonObject device = new JsonObject();
        for (String field : List.of("install_uuid", "device_name", "platform", "app_version")) {
            device.addProperty(field, text(request, field));
        }
        device.addProperty("provider", claims.has("firebase") ? text(claims.getAsJsonObject("firebase"), "sign_in_provider") : "");
        boolean known = account.devices.stream().anyMatch(d -> d.get("install_uuid").getAsString().equals(install));
        if (!known && account.devices.size() >= account.maxDevices) {
            String resolution = store.newCode(24);
            device.addProperty("user_id", account.id);
            waiting.put(resolution, device);
            JsonObject root = new JsonObject();
            root.addProperty("success", false);
            root.addProperty("code", "device_limit_reached");
            root.addProperty("resolution_token", resolution);
            root.addProperty("max_devices", account.maxDevices);
            root.addProperty("required_deactivations", account.devices.size() - account.maxDevices + 1);
            JsonObject current = new JsonObject();
            current.addProperty("device_name", text(request, "device_name"));
            current.addProperty("app_version", text(request, "app_version"));
            root.add("current_device", current);
            root.add("devices", UserDevices.list(account, install));
            answer(exchange, 409, root.toString());
            return;
        }
        answer(exchange, 200, session(exchange, account, device).toString());
    }

    private void resolveDeviceLimit(HttpExchange exchange, JsonObject request) throws IOException {
        JsonObject device = waiting.get(text(request, "resolution_token"));
        if (device == null) {
            answer(exchange, 410, error("resolution_expired"));
            return;
        }
        AccountStore.Account account = store.account(device.get("user_id").getAsString());
        List<JsonObject> leaving = new ArrayList<>();
        for (JsonElement id : request.has("device_ids") ? request.getAsJsonArray("device_ids") : new JsonArray()) {
            account.devices.stream().filter(d -> d.get("id").getAsString().equals(id.getAsString())).forEach(leaving::add);
        }
        if (leaving.isEmpty() || account.devices.size() - leaving.size() >= account.maxDevices) {
            answer(exchange, 422, error("validation_error"));
            return;
        }
        account.devices.removeAll(leaving);
        waiting.remove(text(request, "resolution_token"));
        answer(exchange, 200, session(exchange, account, device).toString());
    }

    /** Signs the device in to the account: the answer of the exchange. */
    private JsonObject session(HttpExchange exchange, AccountStore.Account account, JsonObject device) {
        store.addDevice(account, text(device, "install_uuid"), text(device, "device_name"), text(device, "platform"),
                text(device, "app_version"));
        JsonObject root = new JsonObject();
        root.addProperty("success", true);
        root.addProperty("access_token", store.signIn(account));
        root.addProperty("provider", text(device, "provider"));
        root.add("user", UserProfile.user(exchange, account));
        return root;
    }

    private void approveCode(HttpExchange exchange, String token, JsonObject request) throws IOException {
        AccountStore.Account account = store.byToken(token);
        if (account == null) {
            answer(exchange, 401, error("unauthorized"));
            return;
        }
        String code = text(request, "user_code");
        if (!tvCodes.containsKey(code) || tvCodes.get(code) != null) {
            answer(exchange, 404, error("code_not_found"));
            return;
        }
        tvCodes.put(code, account.id);
        JsonObject root = new JsonObject();
        root.addProperty("success", true);
        answer(exchange, 200, root.toString());
    }

    /** The field's text, or "" when the object has none. */
    static String text(JsonObject object, String field) {
        return object.has(field) && object.get(field).isJsonPrimitive() ? object.get(field).getAsString() : "";
    }

    private static String error(String code) {
        JsonObject root = new JsonObject();
        root.addProperty("success", false);
        root.addProperty("code", code);
        return root.toString();
    }
}
