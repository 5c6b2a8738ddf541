package server;

import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

/**
 * The country lookup of the server stand-in (ip-api's JSON lookup, which the splash screens ask; mount it at "ip-api"):
 * GET ip-api/json/ places the caller's address among the addresses whose place the test (or start.json's
 * "countries") gives. A placed address answers {"status":"success","country","countryCode","region","query"}, any
 * other {"status":"fail","message":"unknown address","query"}, as ip-api answers an address it cannot place ("query"
 * is the address). Any other path is 404.
 */
public final class CountryLookup implements HttpHandler {
    private final Map<String, JsonObject> places = new HashMap<>();

    /** The place of an address (such as "127.0.0.1"): the country's name, its two-letter code and the region's code. */
    public synchronized CountryLookup place(String address, String country, String countryCode, String region) {
        JsonObject place = new JsonObject();
        place.addProperty("country", country);
        place.addProperty("countryCode", countryCode);
        place.addProperty("region", region);
        places.put(address, place);
        return this;
    }

    @Override
    public synchronized void handle(HttpExchange exchange) throws IOException {
        exchange.getRequestBody().readAllBytes();
        if (!exchange.getRequestURI().getPath().matches("/ip-api/json/?")) {
            ApiServer.answer(exchange, 404, "{\"status\":\"fail\",\"message\":\"not found\"}");
            return;
        }
        String address = exchange.getRemoteAddress().getAddress().getHostAddress();
        JsonObject answer = places.containsKey(address) ? places.get(address).deepCopy() : new JsonObject();
        answer.addProperty("status", places.containsKey(address) ? "success" : "fail");
        if (!places.containsKey(address)) {
            answer.addProperty("message", "unknown address");
        }
        answer.addProperty("query", address);
        ApiServer.answer(exchange, 200, answer.toString());
    }
}
