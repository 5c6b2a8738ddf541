package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;

/**
 * The host of the version text that the start screen (MainActivity) reads and the older TV's channel grid compares
 * with the user's code, part of the server stand-in (mount it at "app-backend"): GET app-backend/api/check_version.txt
 * answers the text the test (or start.json's "version_text") sets, as plain text; any other path is 404.
 */
public final class VersionText implements HttpHandler {
    private String text = "";

    public synchronized void setText(String text) {
        this.text = text;
    }

    @Override
    public synchronized void handle(HttpExchange exchange) throws IOException {
        exchange.getRequestBody().readAllBytes();
        if (!exchange.getRequestURI().getPath().equals("/app-backend/api/check_version.txt")) {
            ApiServer.answer(exchange, 404, "{\"success\":false,\"error\":\"not_found\"}");
            return;
        }
        byte[] body = text.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "text/plain; charset=utf-8");
        exchange.sendResponseHeaders(200, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
