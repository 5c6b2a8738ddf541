package server;

import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The direct-update host of the server stand-in (mount it at "direct-update"; the app asks it over https, so point
 * it at the stand-in's secureUrl()): GET direct-update/api/v1/public/android/direct-update?version_code=&amp;version_name=&amp;locale=
 * answers {"success":true,"data":{...}} in the shape the app's update check reads. The release that the test (or
 * start.json's "update") offers (latest_version_code, latest_version_name, minimum_supported_version_code,
 * force_update, apk_size_bytes, apk_sha256, release_notes, published_at) is an update for a caller whose version_code
 * is below its latest_version_code: "enabled", "update_available" and its "apk_url" on this host (the APK itself is
 * not served). With no release, or for a caller already at it, the answer is enabled with no update. Any other path
 * is 404, a missing version_code 400.
 */
public final class DirectUpdate implements HttpHandler {
    private static final Pattern VERSION_CODE = Pattern.compile("(^|&)version_code=(\\d+)");
    private JsonObject release;

    public synchronized void offer(JsonObject release) {
        this.release = release.deepCopy();
    }

    @Override
    public synchronized void handle(HttpExchange exchange) throws IOException {
        exchange.getRequestBody().readAllBytes();
        if (!exchange.getRequestURI().getPath().equals("/direct-update/api/v1/public/android/direct-update")) {
            ApiServer.answer(exchange, 404, "{\"success\":false,\"error\":\"not_found\"}");
            return;
        }
        String query = exchange.getRequestURI().getQuery();
        Matcher caller = VERSION_CODE.matcher(query == null ? "" : query);
        if (!caller.find()) {
            ApiServer.answer(exchange, 400, "{\"success\":false,\"error\":\"version_code_required\"}");
            return;
        }
        JsonObject data = new JsonObject();
        if (release != null && Long.parseLong(caller.group(2)) < release.get("latest_version_code").getAsLong()) {
            data = release.deepCopy();
            data.addProperty("update_available", true);
            data.addProperty("apk_url", "https://" + exchange.getRequestHeaders().getFirst("Host")
                    + "/direct-update/apk/" + release.get("latest_version_code").getAsLong() + ".apk");
        } else {
            data.addProperty("update_available", false);
        }
        data.addProperty("enabled", true);
        JsonObject root = new JsonObject();
        root.addProperty("success", true);
        root.add("data", data);
        ApiServer.answer(exchange, 200, root.toString());
    }
}
