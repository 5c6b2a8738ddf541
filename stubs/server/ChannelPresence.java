package server;

import static server.ApiServer.answer;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.UUID;

/**
 * Part of the API server stand-in, mounted at "api/v1/channels/presence": who watches which live channel or station,
 * kept in the {@link AccountStore}'s presence sessions. Every request needs a token as Bearer (else 401) and names
 * {"channel_unique_code","session_uuid","install_uuid"}. POST .../start opens the install's session on the channel,
 * POST .../heartbeat keeps it open (and opens it again when the server no longer has it), POST .../stop ends it; each
 * answers {"success":true,"data":{"session_uuid","online_now"}}, online_now being how many installs watch that channel
 * now. A request without a channel or session is 422; any other path 404.
 */
public final class ChannelPresence implements HttpHandler {
    private final AccountStore store;

    public ChannelPresence(AccountStore store) {
        this.store = store;
    }

    /** Another install watches the channel (as its own start would say). */
    public void watch(String channel, String installUuid) {
        synchronized (store) {
            open(UUID.randomUUID().toString(), channel, installUuid);
        }
    }

    /** The installs watching the channel now. */
    public List<String> watching(String channel) {
        synchronized (store) {
            return store.presence.values().stream().filter(s -> s.get("channel").getAsString().equals(channel))
                    .map(s -> s.get("install_uuid").getAsString()).distinct().toList();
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
        String action = path.replaceFirst("^api/v1/channels/presence/", "");
        if (!"POST".equals(exchange.getRequestMethod()) || !List.of("start", "heartbeat", "stop").contains(action)) {
            answer(exchange, 404, "{\"success\":false,\"error\":\"not_found\"}");
            return;
        }
        JsonObject request = body.isBlank() ? new JsonObject() : JsonParser.parseString(body).getAsJsonObject();
        String channel = AccountServer.text(request, "channel_unique_code");
        String session = AccountServer.text(request, "session_uuid");
        if (channel.isBlank() || session.isBlank()) {
            answer(exchange, 422, "{\"success\":false,\"error\":\"validation_error\"}");
            return;
        }
        JsonObject data = new JsonObject();
        synchronized (store) {
            if (action.equals("stop")) {
                store.presence.remove(session);
            } else {
                open(session, channel, AccountServer.text(request, "install_uuid"));
            }
            data.addProperty("session_uuid", session);
            data.addProperty("online_now", watching(channel).size());
        }
        JsonObject root = new JsonObject();
        root.addProperty("success", true);
        root.add("data", data);
        answer(exchange, 200, root.toString());
    }

    private void open(String session, String channel, String installUuid) {
        JsonObject watcher = new JsonObject();
        watcher.addProperty("channel", channel);
        watcher.addProperty("install_uuid", installUuid);
        store.presence.put(session, watcher);
    }
}
