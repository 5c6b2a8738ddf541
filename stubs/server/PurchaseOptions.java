package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Part of the API server stand-in: what a signed-in account of the {@link AccountStore} may buy and what it holds,
 * mounted with {@link #mount} under "api/v1/user/me/" at purchase-options, subscription-summary, capabilities,
 * stripe and google-play. No account holds a subscription unless a test's own call grants one
 * ({@link #grantSubscription}), and no payment ever completes. Every request needs the account's token as Bearer
 * (else 401). The test (or start.json) adds the plans on sale (product code, plan code, price, currency, and how
 * it is sold: "stripe_checkout", through a checkout link made for the account, or "manual_support", through the
 * support chat).
 * GET .../purchase-options?platform=... (no platform, 422) answers {"success":true,"purchase_options":{"products":
 * [{"product_code","plans":[{"plan_code","price_amount","currency","purchase_methods":[{"type","enabled":true,
 * "requires_session"}]}]}],"subscription_state":{"status":"none"|"active","active","active_subscription"?,
 * "stripe_management":{"can_open_portal"}}}}.
 * GET .../subscription-summary answers {"success":true,"summary":{"has_general_premium","has_vip_plus",
 * "has_any_active_subscription","items":[{"product":{"code"},"current_entitlement":{"plan_code","status",
 * "is_active","source_type"}}]}}, GET .../capabilities {"success":true,"capabilities":{"has_any_paid_subscription",
 * "has_vip_plus","features":{...},"can_sync_google_play_purchases"}}.
 * POST .../stripe/checkout-session {"plan_code"} makes the account's checkout link for a plan sold by Stripe,
 * {"success":true,"checkout":{"checkout_url":"{this server}/checkout/{plan_code}?account={user id}"}} (a guest 403, a
 * plan not sold so 422); POST .../stripe/billing-portal-session answers {"success":true,"portal":{"portal_url"}} for
 * an account whose subscription came through Stripe, else 409.
 * POST .../google-play/sync {"purchases":[...]} verifies none of them (no store stands in): {"success":true,
 * "google_play_sync":{"summary","capabilities","results":[{"success":false,"error_code":"purchase_not_verified"}]}}.
 */
public final class PurchaseOptions implements HttpHandler {
    private static final List<String> PATHS = List.of("purchase-options", "subscription-summary", "capabilities",
            "stripe", "google-play");
    private final AccountStore store;
    private final Map<String, JsonArray> plansByProduct = new LinkedHashMap<>();

    public PurchaseOptions(AccountStore store) {
        this.store = store;
    }

    /** Mounts this part at its paths under api/v1/user/me/. */
    public void mount(ApiServer server) {
        PATHS.forEach(path -> server.mount("api/v1/user/me/" + path, this));
    }

    /** A plan on sale under a product, bought through a Stripe checkout link made for the account. */
    public void addPlan(String productCode, String planCode, String price, String currency) {
        addPlan(productCode, planCode, price, currency, "stripe_checkout");
    }

    /** A plan on sale under a product, bought the given way ("stripe_checkout" or "manual_support"). */
    public void addPlan(String productCode, String planCode, String price, String currency, String method) {
        JsonObject plan = new JsonObject();
        plan.addProperty("method", method);
        plan.addProperty("plan_code", planCode);
        plan.addProperty("price_amount", price);
        plan.addProperty("currency", currency);
        synchronized (store) {
            plansByProduct.computeIfAbsent(productCode, p -> new JsonArray()).add(plan);
        }
    }

    /** The account holds this plan from now on, bought through the source ("stripe", "google_play", ...), until the end of
     *  the plan's months (its code's "_{n}m", else one). VIP Plus ("personal_iptv") also opens the account's own line on
     *  the IPTV panel ({@link IptvPanel}): its user name is the account's id, its password a new code. */
    public void grantSubscription(String userId, String productCode, String planCode, String source) {
        JsonObject subscription = new JsonObject();
        subscription.addProperty("product_code", productCode);
        subscription.addProperty("plan_code", planCode);
        subscription.addProperty("source", source);
        int months = planCode.matches(".*_\\d+m") ? Integer.parseInt(planCode.replaceAll(".*_(\\d+)m", "$1")) : 1;
        subscription.addProperty("ends_at", java.time.LocalDate.now(java.time.ZoneOffset.UTC).plusMonths(months) + "T00:00:00Z");
        if ("personal_iptv".equals(productCode)) {
            subscription.addProperty("panel_username", userId);
            subscription.addProperty("panel_password", store.newCode(9));
        }
        synchronized (store) {
            store.account(userId).subscription = subscription;
        }
    }

    /** The account's subscription summary, as the summary and the account state answer it. */
    static JsonObject summary(AccountStore.Account account) {
        JsonObject held = account.subscription;
        boolean vipPlus = held != null && "personal_iptv".equals(held.get("product_code").getAsString());
        JsonObject summary = new JsonObject();
        summary.addProperty("has_general_premium", held != null);
        summary.addProperty("has_vip_plus", vipPlus);
        summary.addProperty("has_any_active_subscription", held != null);
        JsonArray items = new JsonArray();
        if (held != null) {
            JsonObject product = new JsonObject();
            product.addProperty("code", held.get("product_code").getAsString());
            JsonObject entitlement = new JsonObject();
            entitlement.addProperty("plan_code", held.get("plan_code").getAsString());
            entitlement.addProperty("status", "active");
            entitlement.addProperty("is_active", true);
            entitlement.addProperty("source_type", held.get("source").getAsString());
            JsonObject item = new JsonObject();
            item.add("product", product);
            item.add("current_entitlement", entitlement);
            items.add(item);
        }
        summary.add("items", items);
        return summary;
    }

    /** What the account may use, as the capabilities and the account state answer it. */
    static JsonObject capabilities(AccountStore.Account account) {
        JsonObject summary = summary(account);
        boolean paid = summary.get("has_general_premium").getAsBoolean();
        boolean vipPlus = summary.get("has_vip_plus").getAsBoolean();
        JsonObject features = new JsonObject();
        features.addProperty("general_vip_content", paid);
        features.addProperty("vip_plus_streaming", vipPlus);
        features.addProperty("personal_iptv", vipPlus);
        JsonObject capabilities = new JsonObject();
        capabilities.addProperty("has_any_paid_subscription", paid);
        capabilities.addProperty("has_vip_plus", vipPlus);
        capabilities.add("features", features);
        capabilities.addProperty("can_sync_google_play_purchases", !account.guest);
        return capabilities;
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath().replaceFirst("^/api/v1/user/me/", "").replaceFirst("/$", "");
        String query = exchange.getRequestURI().getRawQuery();
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        String route = exchange.getRequestMethod() + " " + path;
        String base = "http://" + exchange.getRequestHeaders().getFirst("Host") + "/";
        synchronized (store) {
            AccountStore.Account account = store.caller(exchange);
            JsonObject root = new JsonObject();
            root.addProperty("success", true);
            if (account == null) {
                return;
            } else if (route.equals("GET purchase-options")) {
                if (query == null || !query.matches("(.*&)?platform=[a-z_]+(&.*)?")) {
                    ApiServer.answer(exchange, 422, "{\"success\":false,\"error\":\"validation_error\"}");
                    return;
                }
                root.add("purchase_options", options(account));
            } else if (route.equals("GET subscription-summary")) {
                root.add("summary", summary(account));
            } else if (route.equals("GET capabilities")) {
                root.add("capabilities", capabilities(account));
            } else if (route.equals("POST stripe/checkout-session")) {
                String planCode = AccountServer.text(JsonParser.parseString(body).getAsJsonObject(), "plan_code");
                if (account.guest || !soldByStripe(planCode)) {
                    ApiServer.answer(exchange, account.guest ? 403 : 422, "{\"success\":false,\"error\":\"checkout_not_allowed\"}");
                    return;
                }
                JsonObject checkout = new JsonObject();
                checkout.addProperty("checkout_url", base + "checkout/" + planCode + "?account=" + account.id);
                root.add("checkout", checkout);
            } else if (route.equals("POST stripe/billing-portal-session")) {
                if (!stripeCustomer(account)) {
                    ApiServer.answer(exchange, 409, "{\"success\":false,\"error\":\"no_stripe_subscription\"}");
                    return;
                }
                JsonObject portal = new JsonObject();
                portal.addProperty("portal_url", base + "billing-portal?account=" + account.id);
                root.add("portal", portal);
            } else if (route.equals("POST google-play/sync")) {
                JsonObject request = JsonParser.parseString(body).getAsJsonObject();
                JsonArray results = new JsonArray();
                for (JsonElement ignored : request.has("purchases") ? request.getAsJsonArray("purchases") : new JsonArray()) {
                    results.add(JsonParser.parseString("{\"success\":false,\"error_code\":\"purchase_not_verified\"}"));
                }
                JsonObject sync = new JsonObject();
                sync.add("summary", summary(account));
                sync.add("capabilities", capabilities(account));
                sync.add("results", results);
                root.add("google_play_sync", sync);
            } else {
                ApiServer.answer(exchange, 404, "{\"success\":false,\"error\":\"not_found\"}");
                return;
            }
            ApiServer.answer(exchange, 200, root.toString());
        }
    }

    private JsonObject options(AccountStore.Account account) {
        JsonArray products = new JsonArray();
        for (Map.Entry<String, JsonArray> entry : plansByProduct.entrySet()) {
            JsonArray plans = new JsonArray();
            for (JsonElement stored : entry.getValue()) {
                JsonObject plan = stored.getAsJsonObject().deepCopy();
                JsonObject method = new JsonObject();
                method.addProperty("type", plan.remove("method").getAsString());
                method.addProperty("enabled", true);
                method.addProperty("requires_session", "stripe_checkout".equals(method.get("type").getAsString()));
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
        JsonObject stripe = new JsonObject();
        stripe.addProperty("can_open_portal", stripeCustomer(account));
        JsonObject state = new JsonObject();
        state.addProperty("status", account.subscription == null ? "none" : "active");
        state.addProperty("active", account.subscription != null);
        if (account.subscription != null) {
            JsonObject active = summary(account).getAsJsonArray("items").get(0).getAsJsonObject()
                    .getAsJsonObject("current_entitlement").deepCopy();
            active.addProperty("product_code", account.subscription.get("product_code").getAsString());
            state.add("active_subscription", active);
        }
        state.add("stripe_management", stripe);
        JsonObject options = new JsonObject();
        options.add("products", products);
        options.add("subscription_state", state);
        return options;
    }

    private boolean soldByStripe(String planCode) {
        for (JsonArray plans : plansByProduct.values()) {
            for (JsonElement plan : plans) {
                JsonObject stored = plan.getAsJsonObject();
                if (stored.get("plan_code").getAsString().equals(planCode)
                        && "stripe_checkout".equals(stored.get("method").getAsString())) {
                    return true;
                }
            }
        }
        return false;
    }

    private static boolean stripeCustomer(AccountStore.Account account) {
        return account.subscription != null && "stripe".equals(account.subscription.get("source").getAsString());
    }
}
