package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.Headers;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Part of the API server stand-in: the signed-in account's devices, mounted at "api/v1/user/me/devices". The test opens
 * an account (a user id and its device limit; the stand-in hands out the account's access token, as the sign-in
 * exchange would) and adds devices signed in elsewhere. Every request needs the account's token as Bearer (else 401).
 * GET api/v1/user/me/devices registers the calling install (X-Install-UUID, X-Device-Name, X-App-Platform,
 * X-App-Version) as one of the account's devices when it is new, and answers
 * {"success":true,"max_devices":n,"devices":[{"id","device_name","platform","app_version","last_seen_at",
 * "is_current_device"}]}; POST api/v1/user/me/devices/deactivate {"device_ids":[...]} signs those devices out and
 * answers the remaining list the same way; the calling device or an id the account does not have is 422.
 */
public final class UserDevices implements HttpHandler {
    private final SecureRandom random = new SecureRandom();
    private final Map<String, JsonObject> accounts = new HashMap<>();
    private long lastDeviceId;

    /** A signed-in account with its device limit; returns the account's access token. */
    public synchronized String openAccount(String userId, int maxDevices) {
        byte[] bytes = new byte[24];
        random.nextBytes(bytes);
        String token = Base64.getUrlEncoder().withoutPadding().encodeToString(bytes);
        JsonObject account = new JsonObject();
        account.addProperty("user_id", userId);
        account.addProperty("max_devices", maxDevices);
        account.add("devices", new JsonArray());
        accounts.put(token, account);
        return token;
    }

    /** A device where the account is signed in too. */
    public synchronized void addDevice(String token, String name, String platform, String installUuid) {
        JsonObject device = new JsonObject();
        device.addProperty("id", ++lastDeviceId);
        device.addProperty("install_uuid", installUuid);
        device.addProperty("device_name", name);
        device.addProperty("platform", platform);
        device.addProperty("app_version", "");
        device.addProperty("last_seen_at", "2026-12-01T10:00:00Z");
        accounts.get(token).getAsJsonArray("devices").add(device);
    }

    /** The names of the account's devices now signed in. */
    public synchronized List<String> deviceNames(String token) {
        List<String> names = new ArrayList<>();
        for (JsonElement device : accounts.get(token).getAsJsonArray("devices")) {
            names.add(device.getAsJsonObject().get("device_name").getAsString());
        }
        return names;
    }

    @Override
    public synchronized void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath().replaceFirst("^/", "").replaceFirst("/$", "");
        Headers headers = exchange.getRequestHeaders();
        JsonObject account = accounts.get(ApiServer.bearer(exchange).trim());
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        if (account == null) {
            ApiServer.answer(exchange, 401, "{\"success\":false,\"error\":\"unauthorized\"}");
            return;
        }
        String install = headers.getFirst("X-Install-UUID") == null ? "" : headers.getFirst("X-Install-UUID");
        JsonArray devices = account.getAsJsonArray("devices");
        if ("GET".equals(exchange.getRequestMethod()) && path.equals("api/v1/user/me/devices")) {
            if (find(devices, "install_uuid", install) == null) {
                JsonObject device = new JsonObject();
                device.addProperty("id", ++lastDeviceId);
                device.addProperty("install_uuid", install);
                device.addProperty("device_name", String.valueOf(headers.getFirst("X-Device-Name")));
                device.addProperty("platform", String.valueOf(headers.getFirst("X-App-Platform")));
                device.addProperty("app_version", String.valueOf(headers.getFirst("X-App-Version")));
                device.addProperty("last_seen_at", "2026-12-19T00:00:00Z");
                devices.add(device);
            }
        } else if ("POST".equals(exchange.getRequestMethod()) && path.equals("api/v1/user/me/devices/deactivate")) {
            List<JsonObject> leaving = new ArrayList<>();
            for (JsonElement id : JsonParser.parseString(body).getAsJsonObject().getAsJsonArray("device_ids")) {
                JsonObject device = find(devices, "id", id.getAsString());
                if (device == null || install.equals(device.get("install_uuid").getAsString())) {
                    ApiServer.answer(exchange, 422, "{\"success\":false,\"error\":\"invalid_device\"}");
                    return;
                }
                leaving.add(device);
            }
            leaving.forEach(devices::remove);
        } else {
            ApiServer.answer(exchange, 404, "{\"success\":false,\"error\":\"not_found\"}");
            return;
        }
        JsonArray list = new JsonArray();
        for (JsonElement stored : devices) {
            JsonObject device = stored.getAsJsonObject().deepCopy();
            device.addProperty("is_current_device", install.equals(device.remove("install_uuid").getAsString()));
            list.add(device);
        }
        JsonObject root = new JsonObject();
        root.addProperty("success", true);
        root.addProperty("max_devices", account.get("max_devices").getAsInt());
        root.add("devices", list);
        ApiServer.answer(exchange, 200, root.toString());
    }

    private static JsonObject find(JsonArray devices, String key, String value) {
        for (JsonElement device : devices) {
            if (value.equals(device.getAsJsonObject().get(key).getAsString())) {
                return device.getAsJsonObject();
            }
        }
        return null;
    }
}
