package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the IPTV panel that serves the VIP Plus playlists (the panel has no host in the tree), mounted at "panel"
 * on the API server stand-in. The test (or start.json) adds the panel's entries: a name, a group ("Iran | News",
 * "Movies | USA", "Persian Series", ...) and a stream address. GET panel/get.php?username&password&type=m3u_plus&output=
 * answers the line of an account of the {@link AccountStore} that holds VIP Plus (the user name and password its grant
 * opened, see PurchaseOptions.grantSubscription) with an M3U playlist of every entry, one
 * "#EXTINF:-1 tvg-name="{name}" tvg-logo="" group-title="{group}",{name}" line and its stream each; other credentials
 * are refused (403), other paths 404.
 */
public final class IptvPanel implements HttpHandler {
    private final AccountStore store;
    private final List<String[]> entries = new ArrayList<>();

    public IptvPanel(AccountStore store) {
        this.store = store;
    }

    /** An entry of every line's playlist. */
    public synchronized void addEntry(String name, String group, String stream) {
        entries.add(new String[]{name, group, stream});
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        exchange.getRequestBody().readAllBytes();
        if (!exchange.getRequestURI().getPath().equals("/panel/get.php")) {
            ApiServer.answer(exchange, 404, "{\"error\":\"not_found\"}");
            return;
        }
        boolean line;
        synchronized (store) {
            AccountStore.Account account = store.account(VodFeedback.query(exchange, "username"));
            line = account != null && account.subscription != null && account.subscription.has("panel_password")
                    && account.subscription.get("panel_password").getAsString().equals(VodFeedback.query(exchange, "password"));
        }
        if (!line) {
            ApiServer.answer(exchange, 403, "{\"error\":\"forbidden\"}");
            return;
        }
        StringBuilder playlist = new StringBuilder("#EXTM3U\n");
        synchronized (this) {
            for (String[] entry : entries) {
                playlist.append("#EXTINF:-1 tvg-name=\"").append(entry[0]).append("\" tvg-logo=\"\" group-title=\"")
                        .append(entry[1]).append("\",").append(entry[0]).append('\n').append(entry[2]).append('\n');
            }
        }
        byte[] bytes = playlist.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "audio/x-mpegurl");
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
