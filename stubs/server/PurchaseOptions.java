package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;
import java.security.SecureRandom;
import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Part of the API server stand-in: what a signed-in account may buy, mounted at "api/v1/user/me/purchase-options".
 * The test opens an account (the stand-in hands out its access token, as the sign-in exchange would; no account
 * has a subscription) and adds the plans on sale (product code, plan code, price, currency). GET
 * api/v1/user/me/purchase-options?platform=... (the account's token as Bearer, else 401; no platform, 422) answers
 * {"success":true,"purchase_options":{"products":[{"product_code","plans":[{"plan_code","price_amount","currency",
 * "purchase_methods":[{"type","enabled":true,"checkout_url"}]}]}],
 * "subscription_state":{"status":"none","active":false}}}; a plan sold by "external_checkout" gets a checkout link
 * made for the calling account (this server's checkout/{plan_code}?account={user id}), one sold by "manual_support"
 * (through the support chat) none.
 */
public final class PurchaseOptions implements HttpHandler {
    private final SecureRandom random = new SecureRandom();
    private final Map<String, String> userByToken = new HashMap<>();
    private final Map<String, JsonArray> plansByProduct = new LinkedHashMap<>();

    /** A signed-in account with no subscription; returns its access token. */
    public synchronized String openAccount(String userId) {
        byte[] bytes = new byte[24];
        random.nextBytes(bytes);
        String token = Base64.getUrlEncoder().withoutPadding().encodeToString(bytes);
        userByToken.put(token, userId);
        return token;
    }

    /** A plan on sale under a product, bought through a checkout link. */
    public synchronized void addPlan(String productCode, String planCode, String price, String currency) {
        addPlan(productCode, planCode, price, currency, "external_checkout");
    }

    /** A plan on sale under a product, bought the given way ("external_checkout" has a link; "manual_support" none). */
    public synchronized void addPlan(String productCode, String planCode, String price, String currency, String method) {
        JsonObject plan = new JsonObject();
        plan.addProperty("method", method);
        plan.addProperty("plan_code", planCode);
        plan.addProperty("price_amount", price);
        plan.addProperty("currency", currency);
        plansByProduct.computeIfAbsent(productCode, p -> new JsonArray()).add(plan);
    }

    @Override
    public synchronized void handle(HttpExchange exchange) throws IOException {
        String userId = userByToken.get(ApiServer.bearer(exchange).trim());
        String query = exchange.getRequestURI().getRawQuery();
        if (userId == null) {
            ApiServer.answer(exchange, 401, "{\"success\":false,\"error\":\"unauthorized\"}");
            return;
        }
        if (!"GET".equals(exchange.getRequestMethod()) || query == null || !query.matches("(.*&)?platform=[a-z_]+(&.*)?")) {
            ApiServer.answer(exchange, 422, "{\"success\":false,\"error\":\"validation_error\"}");
            return;
        }
        String checkoutBase = "http://" + exchange.getRequestHeaders().getFirst("Host") + "/checkout/";
        JsonArray products = new JsonArray();
        for (Map.Entry<String, JsonArray> entry : plansByProduct.entrySet()) {
            JsonArray plans = new JsonArray();
            for (JsonElement stored : entry.getValue()) {
                JsonObject plan = stored.getAsJsonObject().deepCopy();
                JsonObject method = new JsonObject();
                method.addProperty("type", plan.remove("method").getAsString());
                method.addProperty("enabled", true);
                method.addProperty("checkout_url", "external_checkout".equals(method.get("type").getAsString())
                        ? checkoutBase + plan.get("plan_code").getAsString() + "?account=" + userId : "");
                JsonArray methods = new JsonArray();
                methods.add(method);
                plan.add("purchase_methods", methods);
                plans.add(plan);
            }
            JsonObject product = new JsonObject();
            product.addProperty("product_code", entry.getKey());
            product.add("plans", plans);
            products.add(product);
        }
        JsonObject state = new JsonObject();
        state.addProperty("status", "none");
        state.addProperty("active", false);
        JsonObject options = new JsonObject();
        options.add("products", products);
        options.add("subscription_state", state);
        JsonObject root = new JsonObject();
        root.addProperty("success", true);
        root.add("purchase_options", options);
        ApiServer.answer(exchange, 200, root.toString());
    }
}
