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
import java.util.ArrayList;
import java.util.List;

/**
 * Part of the API server stand-in: the signed-in account's devices in the {@link AccountStore}, mounted at
 * "api/v1/user/me/devices". A test may add devices signed in elsewhere. Every request needs the account's token as
 * Bearer (else 401). GET api/v1/user/me/devices registers the calling install (X-Install-UUID, X-Device-Name,
 * X-App-Platform, X-App-Version) as one of the account's devices when it is new, and answers
 * {"success":true,"max_devices":n,"devices":[{"id","device_name","platform","app_version","last_seen_at",
 * "is_current_device"}]}; POST api/v1/user/me/devices/deactivate {"device_ids":[...]} signs those devices out and
 * answers the remaining list the same way; the calling device or an id the account does not have is 422.
 */
public final class UserDevices implements HttpHandler {
    private final AccountStore store;

    public UserDevices(AccountStore store) {
        this.store = store;
    }

    /** A device where the account is signed in too. */
    public void addDevice(String userId, String name, String platform, String installUuid) {
        synchronized (store) {
            store.addDevice(store.account(userId), installUuid, name, platform, "").addProperty("last_seen_at", "2026-12-01T10:00:00Z");
        }
    }

    /** The names of the account's devices now signed in. */
    public List<String> deviceNames(String userId) {
        synchronized (store) {
            List<String> names = new ArrayList<>();
            for (JsonObject device : store.account(userId).devices) {
                names.add(device.get("device_name").getAsString());
            }
            return names;
        }
    }

    /** The account's devices as the list answers them, the calling install's marked current. */
    static JsonArray list(AccountStore.Account account, String install) {
        JsonArray list = new JsonArray();
        for (JsonObject stored : account.devices) {
            JsonObject device = stored.deepCopy();
            device.addProperty("is_current_device", install.equals(device.remove("install_uuid").getAsString()));
            list.add(device);
        }
        return list;
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath().replaceFirst("^/", "").replaceFirst("/$", "");
        Headers headers = exchange.getRequestHeaders();
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        synchronized (store) {
            AccountStore.Account account = store.caller(exchange);
            if (account == null) {
                return;
            }
            String install = headers.getFirst("X-Install-UUID") == null ? "" : headers.getFirst("X-Install-UUID");
            List<JsonObject> devices = account.devices;
            if ("GET".equals(exchange.getRequestMethod()) && path.equals("api/v1/user/me/devices")) {
                store.addDevice(account, install, String.valueOf(headers.getFirst("X-Device-Name")),
                        String.valueOf(headers.getFirst("X-App-Platform")), String.valueOf(headers.getFirst("X-App-Version")));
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
                devices.removeAll(leaving);
            } else {
                ApiServer.answer(exchange, 404, "{\"success\":false,\"error\":\"not_found\"}");
                return;
            }
            JsonObject root = new JsonObject();
            root.addProperty("success", true);
            root.addProperty("max_devices", account.maxDevices);
            root.add("devices", list(account, install));
            ApiServer.answer(exchange, 200, root.toString());
        }
    }

    private static JsonObject find(List<JsonObject> devices, String key, String value) {
        for (JsonObject device : devices) {
            if (value.equals(device.get(key).getAsString())) {
                return device;
            }
        }
        return null;
    }
}
